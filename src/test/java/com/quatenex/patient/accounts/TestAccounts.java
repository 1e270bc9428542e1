/*
 * Makes backend users for tests. newPhone hands out distinct phone numbers, and register sends
 * them straight to the registration call. loggedIn also logs the user in and stores its account,
 * password and token in the AccountManager, where the app's services look for them.
 */
package com.quatenex.patient.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.quatenex.patient.model.User;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import me.dalnevan.frameworks.accounts.AccountUtils;
import me.dalnevan.frameworks.app.BaseApplication;
import me.dalnevan.frameworks.network.Response;

/**
 * Registers a new user on the backend stand-in and logs it in as the app's login screen does.
 */
public final class TestAccounts {
    /**
     * The start is the base plus a multiple of 100, at most 99,999,900, so numbers stay eleven
     * digits and a run can take 100 numbers before reaching another possible start.
     */
    private static final AtomicLong phones = new AtomicLong(13900000000L + System.nanoTime() % 1000000 * 100);

    public static String newPhone() {
        return String.valueOf(phones.incrementAndGet());
    }

    public static User register(String phone, String password) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("password", password);
        // substring(7) keeps the last four of the eleven digits, so a phone ending in 0123 gets
        // the name suffix 0123.
        body.put("name", "测试" + phone.substring(7));
        Response<User> response = BocaiAccountService.httpsBocaiService.register(body).toBlocking().first();
        // A refused registration throws with the server's message instead of returning a user.
        if (!response.isOk()) {
            throw new IllegalStateException(response.getMsg());
        }
        return response.data;
    }

    /** A registered user, logged in with its account in the AccountManager. */
    public static User loggedIn() {
        String phone = newPhone();
        register(phone, "secret1");
        User user = new User();
        user.phone = phone;
        user.password = "secret1";
        User loggedIn = BocaiAccountService.login(user).toBlocking().first();
        Account account = new Account(phone, AccountUtils.ACCOUNT_TYPE);
        AccountManager accountManager = AccountManager.get(BaseApplication.ApplicationContext);
        accountManager.addAccountExplicitly(account, "secret1", null);
        accountManager.setAuthToken(account, AccountUtils.ACCOUNT_TYPE, loggedIn.token);
        return loggedIn;
    }
}
