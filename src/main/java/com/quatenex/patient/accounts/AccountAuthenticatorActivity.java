/*
 * Lets a title bar screen act as the UI step of an AccountManager request. onCreate takes the
 * response carried in the starting intent, subclasses store a result Bundle, and finish reports
 * that result, or cancellation if none was set, once.
 */
package com.quatenex.patient.accounts;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import me.dalnevan.frameworks.app.TitleBarActivity;

/**
 * A title bar activity that answers the AccountManager request that started it: with the result
 * set by setAccountAuthenticatorResult, or as canceled.
 */
public class AccountAuthenticatorActivity extends TitleBarActivity {
    private AccountAuthenticatorResponse response;
    private Bundle result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (response != null) {
            // Tells the AccountManager the request is still being handled while this screen is
            // shown.
            response.onRequestContinued();
        }
    }

    public final void setAccountAuthenticatorResult(Bundle result) {
        this.result = result;
    }

    @Override
    public void finish() {
        if (response != null) {
            if (result != null) {
                response.onResult(result);
            } else {
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Cleared so a later finish call does not answer the same request a second time.
            response = null;
        }
        super.finish();
    }
}
