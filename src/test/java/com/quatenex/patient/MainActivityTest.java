package com.quatenex.patient;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import me.dalnevan.frameworks.R;

import static org.junit.Assert.assertEquals;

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
        JsonObject position = TestBackend.start().positions.get(before);
        assertEquals(31.1, position.get("latitude").getAsDouble(), 1e-9);
        assertEquals(1, position.get("type").getAsInt());
        assertEquals("咚咚", ((TextView) activity.findViewById(R.id.btn_mid)).getText().toString());
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.btn_left)).getText().toString());
    }
}
