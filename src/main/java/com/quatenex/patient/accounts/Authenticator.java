/*
 * Plugs the app's account type into the AccountManager. A request that needs the user is answered
 * with a Bundle holding an Intent for LoginActivity, built by loginIntent. That Intent carries the
 * caller's response, so the screen can answer the request itself. getAuthToken skips the screen
 * when the AccountManager already holds a token. hasFeatures answers false, editProperties is not
 * supported, and no token label is given.
 */
package com.quatenex.patient.accounts;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The app's account type: new accounts, expired tokens and credential checks all go through the
 * login screen.
 */
public class Authenticator extends AbstractAccountAuthenticator {
    private final Context context;

    public Authenticator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Extras: the token type, null from confirmCredentials; the username, only when one is known;
     * and the confirmCredentials flag, only when confirm is true.
     */
    private Bundle loginIntent(AccountAuthenticatorResponse response, String authTokenType, String username, boolean confirm) {
        Intent intent = new Intent(context, LoginActivity.class)
                .putExtra(AccountBaseActivity.PARAM_AUTHTOKEN_TYPE, authTokenType)
                .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        if (username != null) {
            intent.putExtra(AccountBaseActivity.PARAM_USERNAME, username);
        }
        if (confirm) {
            intent.putExtra("confirmCredentials", true);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        return loginIntent(response, authTokenType, null, false);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        // peekAuthToken reads only the token already stored in the AccountManager for this account
        // and type.
        String token = AccountManager.get(context).peekAuthToken(account, authTokenType);
        // Null and empty both count as no token and send the user to the login screen with the
        // account name passed along.
        if (TextUtils.isEmpty(token)) {
            return loginIntent(response, authTokenType, account.name, false);
        }
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return loginIntent(response, null, account.name, true);
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return loginIntent(response, authTokenType, account.name, false);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle bundle = new Bundle();
        // Always false, whatever features are asked for.
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return bundle;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }
}
