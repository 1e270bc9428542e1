/*
 * Screen that shows the patient community web page inside a single fragment, under a title bar
 * with a back button.
 */
package com.quatenex.patient;

import android.os.Bundle;
import android.view.View;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.app.WebViewFragment;

public class CommunityActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButton();
        setTitle("病友社区");
        setContentView(R.layout.activity_community);

        // On a fresh start there is no saved state, so the fragment is added here. After
        // recreation the fragment manager restores the existing fragment itself, and adding
        // another would stack a second web view.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }

    /**
     * Fragment that shows the community web page.
     */
    public static class PlaceholderFragment extends WebViewFragment {

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The URL loads only after super has built the view, because getWebView() needs the
            // web view to exist first.
            getWebView().loadUrl("http://m.patient-community.example/");
        }
    }
}
