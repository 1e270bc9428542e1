/*
 * Drives the nearby-hospital, health news, community and main-tab screens under Robolectric and
 * checks what they load or start. It checks the URL last loaded into each WebView, the extras and
 * data of started intents, titles and the selected tab. A web page is found as the root view of
 * the fragment in a container, which holds for WebViewFragment, whose view is the WebView itself.
 */
package com.quatenex.patient;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenex.patient.healthbroadcast.HealthBroadcast;
import com.quatenex.patient.healthbroadcast.HealthBroadcastActivity;
import com.quatenex.patient.healthbroadcast.HealthBroadcastDetailActivity;
import com.quatenex.patient.hospital.location.HospitalNearByListActivity;
import com.quatenex.patient.hospital.location.HospitalNearByNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.dalnevan.frameworks.app.ListFragment;

import static com.quatenex.patient.TestUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nearby hospitals, health news, the community and the health tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {

    private static WebView webView(android.support.v4.app.FragmentActivity activity, int container) {
        return (WebView) activity.getSupportFragmentManager().findFragmentById(container).getView();
    }

    @Test
    public void nearbyHospitalsAreListedWithTheWayThereAndThePhone() {
        // Set before the screen is created, so the screen reads this fixed location.
        System.setProperty("baidu.location", "31.19,121.45,上海");
        HospitalNearByListActivity screen = Robolectric.setupActivity(HospitalNearByListActivity.class);
        final ListView list = ((ListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        waitUntil(() -> list.getAdapter().getCount() == 5);
        // Position 2 is the third of the five hospitals.
        View hospital = list.getAdapter().getView(2, null, list);
        assertEquals("肿瘤医院", ((TextView) hospital.findViewById(R.id.tv_hospital_name)).getText().toString());

        hospital.findViewById(R.id.btn_hospital_location).performClick();
        Intent way = shadowOf(screen).getNextStartedActivity();
        // The way-there URL travels under Uri.class.getName(), the same key WebViewActivity reads.
        Uri marker = Uri.parse(way.getStringExtra(Uri.class.getName()));
        assertEquals("31.192,121.449", marker.getQueryParameter("location"));
        // The navigation screen is built from that same intent. Its WebView is looked up as the
        // first child of the title bar's content area.
        HospitalNearByNavigationActivity navigation = Robolectric.buildActivity(HospitalNearByNavigationActivity.class, way).setup().get();
        assertEquals("到这里", navigation.getTitle().toString());
        assertEquals(marker.toString(), shadowOf((WebView) ((ViewGroup) navigation.findViewById(me.dalnevan.frameworks.R.id.title_bar_content)).getChildAt(0)).getLastLoadedUrl());

        hospital.findViewById(R.id.btn_hospital_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The phone button starts an ACTION_CALL intent, not a dial screen, with the number as a
        // tel: URI.
        assertEquals("tel:02100000002", call.getDataString());
    }

    @Test
    public void healthNewsAndCommunityShowTheirPages() {
        HealthBroadcastActivity news = Robolectric.setupActivity(HealthBroadcastActivity.class);
        assertEquals("健康播报", news.getTitle().toString());
        assertEquals("http://portal.example/news/index", shadowOf(webView(news, R.id.container)).getLastLoadedUrl());

        HealthBroadcast item = new HealthBroadcast();
        item.id = 31;
        HealthBroadcastDetailActivity detail = Robolectric.buildActivity(HealthBroadcastDetailActivity.class,
                new Intent().putExtra(HealthBroadcast.class.getName(), item)).setup().get();
        // The detail page's URL ends with the passed item's id, 31.
        assertEquals("http://portal.example/news/show/id/31", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());

        CommunityActivity community = Robolectric.setupActivity(CommunityActivity.class);
        assertEquals("病友社区", community.getTitle().toString());
        assertEquals("http://m.patient-community.example/", shadowOf(webView(community, R.id.container)).getLastLoadedUrl());
    }

    @Test
    public void healthManagementAndNewsTabsShowTheirPages() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabs);
        tabs.getChildAt(3).performClick();
        // Lets pending main-looper work, such as a fragment switch, run before the title and
        // container are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("健康管理", main.getTitle().toString());
        // The health-management tab shows a static preview image rather than a page, and the
        // fragment's root view is that ImageView.
        ImageView preview = (ImageView) main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals(R.drawable.preview_health_monitor, shadowOf(preview.getDrawable()).getCreatedFromResId());
        assertTrue(tabs.getChildAt(3).isSelected());

        tabs.getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("播报", main.getTitle().toString());
        // Switching to tab 2 replaces the container's content with the news index page.
        assertEquals("http://portal.example/news/index", shadowOf(webView(main, R.id.container)).getLastLoadedUrl());
    }
}
