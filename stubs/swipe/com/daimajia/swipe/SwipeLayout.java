// Stand-in for daimajia's AndroidSwipeLayout (not served by any registry): a FrameLayout whose top
// child slides left, by a horizontal drag or open(), to show the child below it; a tap is the
// list's item click.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private boolean swipeEnabled = true;
    private float downX;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    public void open() {
        if (getChildCount() > 1) {
            getSurfaceView().setTranslationX(-getChildAt(0).getWidth());
        }
    }

    public void close() {
        if (getChildCount() > 0) {
            getSurfaceView().setTranslationX(0);
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return swipeEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - downX;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > touchSlop) {
            if (dx < 0) {
                open();
            } else {
                close();
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && getParent() instanceof AdapterView) {
            // A tap is the list's item click, as on a plain row.
            AdapterView<?> list = (AdapterView<?>) getParent();
            int position = list.getPositionForView(this);
            list.performItemClick(this, position, list.getItemIdAtPosition(position));
        }
        return true;
    }
}
