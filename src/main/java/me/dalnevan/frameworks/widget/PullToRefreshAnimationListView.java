/*
 * A pull-to-refresh list whose inner list is an AnimationListView rather than a plain ListView.
 * Each constructor only forwards to the base class. The base calls createListView when it builds
 * its refreshable view, so that override alone decides the inner list type.
 */
package me.dalnevan.frameworks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Extends the {@link PullToRefreshListView} and supports list view animations.
 *
 */
public class PullToRefreshAnimationListView extends PullToRefreshListView {

  public PullToRefreshAnimationListView(Context context, PullToRefreshBase.Mode mode,
      PullToRefreshBase.AnimationStyle animStyle) {
    super(context, mode, animStyle);
  }

  public PullToRefreshAnimationListView(Context context, PullToRefreshBase.Mode mode) {
    super(context, mode);
  }

  public PullToRefreshAnimationListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PullToRefreshAnimationListView(Context context) {
    super(context);
  }

  @Override
  protected ListView createListView(Context context, AttributeSet attrs) {
    return new AnimationListView(context, attrs);
  }

}
