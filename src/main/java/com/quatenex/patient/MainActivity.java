/*
 * Hosts the main screen: a row of tab views in R.id.tabs and a container that holds one fragment
 * at a time. onCreate wires each tab child's click to showTab with that child's index. showTab
 * marks the child selected, clears the title bar buttons, then replaces the container's fragment
 * with a new instance of the matching TABS class. The index serves both as a child position and as
 * an index into TABS, so the tab children must line up with TABS order and number no more than its
 * length.
 */
package com.quatenex.patient;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.quatenex.patient.accounts.UserProfileFragment;
import com.quatenex.patient.clinic.ClinicExpertsFragment;
import com.quatenex.patient.module.BobaoFragment;
import com.quatenex.patient.module.clinic.HomeFragment;

import me.dalnevan.frameworks.app.TitleBarActivity;

/**
 * The launcher: five tabs, each a fragment that sets up the title bar for itself.
 */
public class MainActivity extends TitleBarActivity {
    /**
     * Order matters: entry i is the fragment shown for the i-th child of R.id.tabs.
     */
    private static final Class<?>[] TABS = {HomeFragment.class, ClinicExpertsFragment.class, BobaoFragment.class,
            HealthManagementFragment.class, UserProfileFragment.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ViewGroup tabs = (ViewGroup) findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Copied to a final local so each anonymous listener captures its own index.
            final int tab = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tabs, tab);
                }
            });
        }
        // After a restore the fragment manager brings back the fragment that was showing, so tab 0
        // is shown only on a fresh start.
        if (savedInstanceState == null) {
            showTab(tabs, 0);
        }
    }

    private void showTab(ViewGroup tabs, int tab) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == tab);
        }
        // Each tab sets the buttons it wants; the last tab's are cleared first.
        setLeftButtonEmpty();
        setRightButtonEmpty();
        getMidButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Bundle arguments = new Bundle();
        // Only the BobaoFragment tab gets an argument, keyed by Uri's class name; every other tab
        // gets an empty Bundle.
        if (TABS[tab] == BobaoFragment.class) {
            // The 播报 tab shows the health news page that HealthBroadcastActivity shows.
            arguments.putString(Uri.class.getName(), "http://portal.example/news/index");
        }
        // replace drops whatever fragment was in the container, so each tab switch builds a new
        // fragment rather than reusing the old one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, Fragment.instantiate(this, TABS[tab].getName(), arguments))
                .commit();
    }
}
