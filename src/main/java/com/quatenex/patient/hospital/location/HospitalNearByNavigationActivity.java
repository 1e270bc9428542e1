/*
 * Web view screen for the route to a nearby hospital; it only sets its title and back button and
 * leaves page handling to WebViewActivity.
 */
package com.quatenex.patient.hospital.location;

import android.os.Bundle;

import me.dalnevan.frameworks.app.WebViewActivity;

public class HospitalNearByNavigationActivity extends WebViewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        setTitle("到这里");
        setBackButton();
    }
}
