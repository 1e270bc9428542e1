/*
 * Checks the launcher against the backend from TestBackend.start(), which returns the same server
 * on every call. The home sliders and buttons come from that server, and the location is posted to
 * its positions list on launch and again on return. Each test reads the list's size first, so only
 * posts made during the test count.
 */
package com.quatenex.patient;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import me.dalnevan.frameworks.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheHomeTabFromTheServerAndPostsTheLocation() {
        System.setProperty("baidu.location", "31.1,121.2,杭州");
        final int before = TestBackend.start().positions.size();
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ViewPager sliders = (ViewPager) activity.findViewById(com.quatenex.patient.R.id.slide_view_pager);

        TestUi.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sliders.getAdapter().getCount() == 2 && TestBackend.start().positions.size() > before;
            }
        });
        // The first post of this test sits at the old size's index, and its latitude of 31.1 is
        // the one set above.
        JsonObject position = TestBackend.start().positions.get(before);
        assertEquals(31.1, position.get("latitude").getAsDouble(), 1e-9);
        assertEquals(1, position.get("type").getAsInt());
        // btn_mid and btn_left resolve through the framework library's R imported above, while the
        // pager uses the app's R.
        assertEquals("咚咚", ((TextView) activity.findViewById(R.id.btn_mid)).getText().toString());
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.btn_left)).getText().toString());
    }

    @Test
    public void locationIsPostedAgainEachTimeTheAppComesBack() {
        final int before = TestBackend.start().positions.size();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestUi.waitUntil(() -> TestBackend.start().positions.size() == before + 1);
        main.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.resume();
        TestUi.waitUntil(() -> TestBackend.start().positions.size() == before + 2);
        // A pause and resume with no time between them must not post again, unlike the earlier
        // resume after a second-long pause.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before + 2, TestBackend.start().positions.size());
    }
}
