/*
 * Bound service through which the system reaches the Authenticator: onCreate builds one instance
 * and each onBind returns its binder.
 */
package com.quatenex.patient.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the app's Authenticator to the AccountManager.
 */
public class AuthenticatorService extends Service {
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
