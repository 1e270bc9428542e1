// Stand-in for trinea's AutoScrollViewPager (not served by any registry): while started, it moves
// on one page each interval, back to the first after the last when cycle is on.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Touches do not pause scrolling in this stub, unlike trinea's pager, which by default stops auto
 * scroll while it is touched.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    private boolean cycle = true;
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 0) {
                int next = getCurrentItem() + 1;
                if (next < count) {
                    setCurrentItem(next);
                } else if (cycle) {
                    setCurrentItem(0);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(scroll);
        handler.postDelayed(scroll, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scroll);
    }
}
