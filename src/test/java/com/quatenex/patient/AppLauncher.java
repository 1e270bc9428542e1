/*
 * Runs the main activity under Robolectric and waits until the slider pager has at least one page.
 * It then prints the endpoint from the "bocai.endpoint" property, the text of every visible text
 * view on screen, and the title and detail URL of each Slider row in the database. It asserts
 * nothing; the printed output is its result.
 */
package com.quatenex.patient;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatenex.patient.module.home.Slider;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Starts the app's launcher against the backend stand-in and prints what the screen shows. Run by
 * the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ViewPager sliders = (ViewPager) activity.findViewById(R.id.slide_view_pager);
        TestUi.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sliders.getAdapter().getCount() > 0;
            }
        });
        System.out.println("== The launcher, with the backend stand-in at " + System.getProperty("bocai.endpoint"));
        print(activity.getWindow().getDecorView());
        for (Slider slider : new Select().from(Slider.class).queryList()) {
            System.out.println("slider page: " + slider.title + " -> " + slider.getDetailUrl());
        }
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped along with
     * its whole subtree, and text views with empty text print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
