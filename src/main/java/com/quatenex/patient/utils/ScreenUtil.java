/*
 * Reads the screen density once from the window manager, caches it in a static field, and uses it
 * to turn dp values into whole pixels.
 */
package com.quatenex.patient.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quatenex.patient.app.BocaiApplication;

/**
 * 获取屏幕信息
 */
public class ScreenUtil {

    /**
     * A negative value marks the density as not yet read, so the first getDensity call fills it
     * and later calls return the cached value.
     */
    private static float mDensity = -1;


    /**
     * 获得屏幕密度
     *
     * @return 屏幕密度
     */
    @SuppressWarnings("deprecation")
    public static synchronized float getDensity() {
        // The application context must be available before the first call, because the lookup goes
        // through it.
        if (mDensity < 0.0f) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) BocaiApplication.ApplicationContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            mDensity = metrics.density;
        }
        return mDensity;
    }

    /**
     * 转换dp到px
     *
     * @param dp dp单位的数值
     * @return px单位的数值
     */
    public static int dpToPx(float dp) {
        final float scale = getDensity();
        // Rounding up means any fraction becomes a full pixel, for example 3dp at density 1.5
        // gives 4.5 and then 5 px.
        return (int) Math.ceil(dp * scale);
    }
}
