/*
 * Shows a web view fragment and sets the host's title after the view is created; the host activity
 * must be a TitleBarActivity or the cast fails.
 */
package com.quatenex.patient.module;

import android.os.Bundle;
import android.view.View;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.app.WebViewFragment;

public class BobaoFragment extends WebViewFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TitleBarActivity titleBarActivity = (TitleBarActivity) getActivity();

        titleBarActivity.setTitle("播报");
    }
}
