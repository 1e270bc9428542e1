/*
 * Checks, through Robolectric, what the framework's title bar host and base fragments do for the
 * app's screens. A fragment gets its services and views injected and writes its labels into the
 * title bar. Validation marks every bad field at once. The paging list fragment asks for pages as
 * the user pulls up and stops refreshing when there are no more.
 */
package com.quatenex.patient.accounts;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.quatenex.patient.R;

import me.dalnevan.frameworks.app.PullToRefreshPageListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

import static com.quatenex.patient.TestUi.click;
import static com.quatenex.patient.TestUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The framework's title bar activity and base fragment, as the app's screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void fragmentInATitleBarActivityIsInjectedBoundAndSetsTheBar() {
        RegisterActivity host = Robolectric.setupActivity(RegisterActivity.class);
        RegisterActivity.RegisterFragment fragment = (RegisterActivity.RegisterFragment) host.getSupportFragmentManager().findFragmentById(R.id.container);
        // getService, bocaiService and phoneText are all filled before any test code runs, so
        // injection happens during setup.
        assertNotNull(fragment.getService());
        assertNotNull(fragment.bocaiService);
        assertEquals(host.findViewById(R.id.et_phone), fragment.phoneText);
        assertEquals("快速注册", text(host, me.dalnevan.frameworks.R.id.btn_mid));
        assertEquals("返回", text(host, me.dalnevan.frameworks.R.id.btn_left));
        assertEquals("下一步", text(host, R.id.btn_right));
        assertEquals(View.VISIBLE, host.findViewById(R.id.btn_right).getVisibility());
        assertEquals(host, fragment.getTitlebarActivity());
    }

    @Test
    public void validationShowsEveryFieldsErrorAndGoesNoFurther() {
        RegisterActivity2 host = Robolectric.setupActivity(RegisterActivity2.class);
        // On the last registration step the right button is hidden, and completion goes through
        // btn_complete instead.
        assertEquals(View.INVISIBLE, host.findViewById(R.id.btn_right).getVisibility());
        click(host, R.id.btn_complete);
        assertNotNull(((EditText) host.findViewById(R.id.et_password)).getError());
        // Both fields get an error from one click, so validation does not stop at the first
        // failing field.
        assertNotNull(((EditText) host.findViewById(R.id.et_password2)).getError());
        assertFalse(host.isFinishing());
    }

    /**
     * Records every page number it is asked for and returns no subscription, so no loading really
     * starts; more is what hasMorePage reports.
     */
    public static class PagedList extends PullToRefreshPageListFragment {
        final List<Integer> pages = new ArrayList<>();
        boolean more = true;

        @Override
        public Subscription getPage(int page) {
            pages.add(page);
            return null;
        }

        @Override
        public boolean hasMorePage() {
            return more;
        }
    }

    @Test
    public void pullUpAsksForThePageAfterTheFirstAndEndsWhenThereIsNoMore() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PagedList list = new PagedList();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        list.onPullUpToRefresh(list.getPullToRefreshListView());
        // The list holds 0 from adding the fragment and 2 from the single pull-up.
        assertEquals(Arrays.asList(0, 2), list.pages);

        list.more = false;
        list.setRefreshing(false);
        assertTrue(list.isRefreshing());
        // With more set to false, the pull-up ends the refresh instead of asking for another page.
        list.onPullUpToRefresh(list.getPullToRefreshListView());
        assertFalse(list.isRefreshing());
    }
}
