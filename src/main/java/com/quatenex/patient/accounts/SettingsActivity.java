/*
 * Hosts SettingsFragment in the shared container layout. The fragment is added only when there is
 * no saved state, because after a restore the fragment manager brings back the one added earlier.
 */
package com.quatenex.patient.accounts;

import android.os.Bundle;

import com.quatenex.patient.R;

import me.dalnevan.frameworks.app.TitleBarActivity;

/**
 * Hosts SettingsFragment; answers RESULT_OK once the user has logged out.
 */
public class SettingsActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new SettingsFragment())
                    .commit();
        }
    }
}
