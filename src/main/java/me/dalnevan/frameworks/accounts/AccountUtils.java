package me.dalnevan.frameworks.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountsException;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

/**
 * The app's account in the AccountManager. The blocking calls must not run on the main thread.
 */
public class AccountUtils {
    public static final String ACCOUNT_TYPE = "com.quatenex.patient";

    /**
     * The first account of the app's type, or null.
     */
    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length == 0 ? null : accounts[0];
    }

    /**
     * The app's account; without one, the app's login screen is shown from the activity to add it.
     */
    public static Account getAccount(AccountManager accountManager, Activity activity) throws IOException, AccountsException {
        Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length > 0) {
            return accounts[0];
        }
        Bundle result = accountManager.addAccount(ACCOUNT_TYPE, ACCOUNT_TYPE, null, null, activity, null, null).getResult();
        return new Account(result.getString(AccountManager.KEY_ACCOUNT_NAME), ACCOUNT_TYPE);
    }

    public static void updateAccount(Account account, Activity activity) throws AuthenticatorException, OperationCanceledException, IOException {
        AccountManager.get(activity).updateCredentials(account, ACCOUNT_TYPE, null, activity, null, null).getResult();
    }
}
