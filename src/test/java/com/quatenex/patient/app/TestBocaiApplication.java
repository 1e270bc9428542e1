package com.quatenex.patient.app;

import com.quatenex.patient.TestBackend;

/**
 * Robolectric runs tests in this application: the app's own, pointed at the backend stand-in,
 * which starts before the object graph is built.
 */
public class TestBocaiApplication extends BocaiApplication {
    @Override
    public void onCreate() {
        TestBackend.start();
        super.onCreate();
    }
}
