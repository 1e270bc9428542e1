package com.quatenex.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds, while the app's network calls finish on their own
 * threads.
 */
public final class TestUi {

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view as a user would, once the previous click's debounce is over. */
    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on a list row: a touch down and up at its middle, given to the list. */
    public static void tap(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of the list fragment in the activity's container. */
    public static ListView list(Activity activity) {
        return ((me.dalnevan.frameworks.app.ListFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
    }

    public static Callable<Boolean> rows(ListView list, int count) {
        return () -> list.getAdapter() != null && list.getAdapter().getCount() == count;
    }

    public static Callable<Boolean> toast(String text) {
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Starts the activity the given one started last, with that intent. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first value of an observable that may deliver on the main looper. */
    public static <T> T await(Observable<T> observable) {
        final List<T> values = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        observable.subscribe(values::add, errors::add);
        waitUntil(() -> !values.isEmpty() || !errors.isEmpty());
        if (!errors.isEmpty()) {
            throw new AssertionError(errors.get(0));
        }
        return values.get(0);
    }

    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
