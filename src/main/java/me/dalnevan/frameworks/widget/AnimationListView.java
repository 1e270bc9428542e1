/*
 * A ListView subclass that adds no behaviour; it can only be built with attributes, as layout
 * inflation does.
 */
package me.dalnevan.frameworks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside PullToRefreshAnimationListView.
 */
public class AnimationListView extends ListView {
    public AnimationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
