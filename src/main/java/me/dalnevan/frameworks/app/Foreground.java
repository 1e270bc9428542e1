/*
 * Tracks whether any of the app's activities is resumed, using lifecycle callbacks that arrive on
 * the main thread. A resume cancels any pending check and reports foreground if the app was in the
 * background. A pause posts a check that reports background after 500 ms unless a resume comes
 * first, so moving between activities reports nothing.
 */
package me.dalnevan.frameworks.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app comes to the foreground (the first activity resumed after none
 * was) and when it goes to the background (no activity resumed again shortly after the last pause).
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static final long CHECK_DELAY = 500;
    /**
     * CopyOnWriteArrayList lets a listener be added while others are being notified, without a
     * ConcurrentModificationException.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean foreground;
    /**
     * Starts true with foreground false, so the first resume after init reports foreground.
     */
    private boolean paused = true;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (foreground && paused) {
                foreground = false;
                for (Listener listener : listeners) {
                    listener.onBecameBackground();
                }
            }
        }
    };

    /**
     * Each call registers a separate instance with its own state and listeners.
     */
    public static Foreground init(Application application) {
        Foreground foreground = new Foreground();
        application.registerActivityLifecycleCallbacks(foreground);
        return foreground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        handler.removeCallbacks(check);
        if (!foreground) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        handler.removeCallbacks(check);
        // Example: A pauses at 0 ms and B resumes at 200 ms, so the check is removed and nothing
        // is reported; after pressing home no resume follows, so the check runs at 500 ms.
        handler.postDelayed(check, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
