/*
 * Base activity for the account login flow that records credentials in the Android AccountManager
 * once a login or credential check succeeds. onCreate reads the user name, token type and confirm
 * flag from the launching intent. Subclasses and fragments fill the shared User through
 * getAccountUser, then call onAuthenticationResult, which chooses between finishLogin and
 * finishConfirmCredentials. Both paths store password and token, then hand a result bundle back to
 * the authenticator and to the caller through setResult.
 */
package com.quatenex.patient.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import com.quatenex.patient.model.User;

public class AccountBaseActivity extends AccountAuthenticatorActivity {

    public static final String ACCOUNT_TYPE = "com.quatenex.patient";
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_AUTHTOKEN_TYPE = "authtokenType";
    private static final String TAG = "AccountBaseActivity";
    private static final String PARAM_CONFIRMCREDENTIALS = "confirmCredentials";

    private final User user = new User();
    private String authTokenType;

    /**
     * account manager
     */
    private AccountManager accountManager;

    /**
     * whether only the credentials of an existing account are being confirmed
     */
    private Boolean confirmCredentials = false;

    /**
     * true when no user name was passed in, so a new account is added on login
     */
    protected boolean requestNewAccount = false;


    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        accountManager = AccountManager.get(this);
        final Intent intent = getIntent();

        // The user name extra is the phone number, which becomes the Account name in every
        // AccountManager call below.
        user.phone = intent.getStringExtra(PARAM_USERNAME);
        authTokenType = intent.getStringExtra(PARAM_AUTHTOKEN_TYPE);
        // No user name means a fresh login, so finishLogin must create the account rather than
        // update an existing one.
        requestNewAccount = user.phone == null;
        confirmCredentials = intent.getBooleanExtra(PARAM_CONFIRMCREDENTIALS, false);
    }

    public User getAccountUser(){
        return user;
    }

    /**
     * called when confirming user credentials
     *
     * @param result true if credentials were confirmed false otherwise
     */
    protected void finishConfirmCredentials(boolean result) {
        // Uses the phone, password and token that earlier steps stored in the shared user.
        final Account account = new Account(user.phone, ACCOUNT_TYPE);
        accountManager.setPassword(account, user.password);
        accountManager.setAuthToken(account, ACCOUNT_TYPE, user.token);

        final Intent intent = new Intent();
        intent.putExtra(AccountManager.KEY_BOOLEAN_RESULT, result);
        setAccountAuthenticatorResult(intent.getExtras());
        setResult(RESULT_OK, intent);
    }

    /**
     * Called when response is received from the server for user login call.
     */
    protected void finishLogin() {
        final Account account = new Account(user.phone, ACCOUNT_TYPE);

        if (requestNewAccount) {
            // addAccountExplicitly stores the password along with the account, so only an existing
            // account needs setPassword.
            accountManager.addAccountExplicitly(account, user.password, null);
        } else {
            accountManager.setPassword(account, user.password);
        }
        accountManager.setAuthToken(account, ACCOUNT_TYPE, user.token);

        final Intent intent = new Intent();
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, user.phone);
        intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE);
        // The token goes into the result only when the caller asked for the token type equal to
        // ACCOUNT_TYPE; otherwise only the name and type are returned.
        if (ACCOUNT_TYPE.equals(authTokenType)) {
            intent.putExtra(AccountManager.KEY_AUTHTOKEN, user.token);
        }
        setAccountAuthenticatorResult(intent.getExtras());
        setResult(RESULT_OK, intent);

    }

    public void onAuthenticationResult(boolean result) {

        // The finishing path is chosen only by the confirm flag read in onCreate.
        if (!confirmCredentials) {
            finishLogin();
        } else {
            finishConfirmCredentials(true);
        }
    }

}
