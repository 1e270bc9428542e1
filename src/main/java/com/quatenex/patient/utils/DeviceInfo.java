/*
 * Returns the platform's ANDROID_ID setting, read through the application's static Context, which
 * must already be set.
 */
package com.quatenex.patient.utils;

import android.provider.Settings;

import com.quatenex.patient.app.BocaiApplication;

/**
 * Identifies this device to the server.
 */
public class DeviceInfo {
    public static String getDeviceId() {
        return Settings.Secure.getString(BocaiApplication.ApplicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
