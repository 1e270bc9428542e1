/*
 * Drives the login activity through Robolectric as a user would, by typing into fields and
 * clicking buttons. Afterwards it checks what the AccountManager, the local database and the
 * backend hold. Each test starts the screen from the intent the Authenticator returns for a new
 * account, and each makes its users with a fresh phone number from TestAccounts. Steps that wait
 * on the network go through waitUntil, which runs the main looper for up to ten seconds. Steps
 * that end at once, such as local validation, are asserted right after the click.
 */
package com.quatenex.patient.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

import com.quatenex.patient.R;
import com.quatenex.patient.model.User;
import com.quatenex.patient.wxapi.WXEntryActivity;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import me.dalnevan.frameworks.accounts.AccountUtils;

import static com.quatenex.patient.TestUi.click;
import static com.quatenex.patient.TestUi.text;
import static com.quatenex.patient.TestUi.toast;
import static com.quatenex.patient.TestUi.type;
import static com.quatenex.patient.TestUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in, registering and finding the password, as the account authenticator's login screen
 * runs them against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountManager accountManager = AccountManager.get(app);

    /** The login screen, started from the intent the authenticator answers for a new account. */
    private LoginActivity loginScreen() {
        // The bundle from addAccount carries the login screen's intent under KEY_INTENT; the null
        // arguments are the response, required features and options.
        Bundle answer = new Authenticator(app).addAccount(null, AccountUtils.ACCOUNT_TYPE, AccountUtils.ACCOUNT_TYPE, null, null);
        Intent intent = answer.getParcelable(AccountManager.KEY_INTENT);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Asks for the code, and types the one the server texted (the fragment keeps it to compare). */
    private static void typeTheTextedCode(LoginActivity activity) {
        click(activity, R.id.btn_verify_code);
        final RegisterActivity.RegisterFragment codeStep = (RegisterActivity.RegisterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // verifyCode stays null until the server's answer arrives, so polling it is how the test
        // knows the code can be typed.
        waitUntil(() -> codeStep.verifyCode != null);
        type(activity, R.id.et_verify_code, codeStep.verifyCode);
    }

    /**
     * Null means no account of the app's type has this phone as its name, which the refusal tests
     * assert.
     */
    private Account account(String phone) {
        for (Account account : accountManager.getAccountsByType(AccountUtils.ACCOUNT_TYPE)) {
            if (account.name.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    private static User login(String phone, String password) {
        User user = new User();
        user.phone = phone;
        user.password = password;
        // Blocks for the first emitted user; a refused login is thrown from here rather than
        // returned.
        return BocaiAccountService.login(user).toBlocking().first();
    }

    @Test
    public void logInStoresTheAccountWithItsToken() {
        String phone = TestAccounts.newPhone();
        TestAccounts.register(phone, "pass12");
        LoginActivity activity = loginScreen();
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_password, "pass12");
        click(activity, R.id.btn_login);

        // The login screen finishes only after the account is stored, so every check below runs on
        // that finished state.
        waitUntil(activity::isFinishing);
        String token = accountManager.peekAuthToken(account(phone), AccountUtils.ACCOUNT_TYPE);
        // The token kept in the AccountManager must be the same one the screen returns in its
        // result intent.
        assertEquals(token, shadowOf(activity).getResultIntent().getStringExtra(AccountManager.KEY_AUTHTOKEN));
        assertEquals(phone, new Select().from(User.class).querySingle().phone);
        assertEquals(new Select().from(User.class).querySingle().hxid, com.easemob.chat.EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void refusedLoginKeepsTheScreenAndAddsNoAccount() {
        String phone = TestAccounts.newPhone();
        TestAccounts.register(phone, "pass12");
        LoginActivity activity = loginScreen();
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_password, "other1");
        click(activity, R.id.btn_login);

        waitUntil(toast("手机号或密码错误"));
        assertFalse(activity.isFinishing());
        assertNull(account(phone));
    }

    @Test
    public void registerFromTheLoginScreenEndsLoggedIn() {
        LoginActivity activity = loginScreen();
        click(activity, R.id.tv_register);
        String phone = TestAccounts.newPhone();
        type(activity, R.id.et_phone, phone);
        ((RadioButton) activity.findViewById(R.id.rb_agree)).setChecked(true);
        typeTheTextedCode(activity);
        // Each btn_right click moves on one step: first to the name, then to the password.
        click(activity, R.id.btn_right);
        type(activity, R.id.et_name, "新用户");
        click(activity, R.id.btn_right);
        type(activity, R.id.et_password, "pass34");
        type(activity, R.id.et_password2, "pass34");
        click(activity, R.id.btn_complete);

        waitUntil(activity::isFinishing);
        assertTrue(accountManager.peekAuthToken(account(phone), AccountUtils.ACCOUNT_TYPE) != null);
        // Logging in with the new password shows that the backend holds both that password and the
        // typed name.
        assertEquals("新用户", login(phone, "pass34").name);
    }

    @Test
    public void registrationRulesStopAtTheStepThatBreaksThem() {
        LoginActivity activity = loginScreen();
        click(activity, R.id.tv_register);
        type(activity, R.id.et_phone, TestAccounts.newPhone());
        // With the agreement unchecked, the refusal toast is shown right away, so no waiting is
        // needed before the assert.
        click(activity, R.id.btn_verify_code);
        assertEquals("你必须同意协议", ShadowToast.getTextOfLatestToast());

        // A code the server never sent must be rejected on the field itself when moving on.
        type(activity, R.id.et_verify_code, "000000");
        click(activity, R.id.btn_right);
        assertEquals("验证码错误", ((EditText) activity.findViewById(R.id.et_verify_code)).getError().toString());

        // The password step is swapped in directly with commitNow so its fields exist before
        // typing; reaching it through the code step would need a valid code.
        RegisterActivity2.RegisterFragment2 passwordStep = new RegisterActivity2.RegisterFragment2();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, passwordStep).commitNow();
        type(activity, R.id.et_password, "pass34");
        type(activity, R.id.et_password2, "pass35");
        click(activity, R.id.btn_complete);
        assertEquals("两次输入的密码不一致", ((EditText) activity.findViewById(R.id.et_password2)).getError().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void foundPasswordWorksAtTheNextLogin() {
        String phone = TestAccounts.newPhone();
        TestAccounts.register(phone, "old123");
        LoginActivity activity = loginScreen();
        click(activity, R.id.tv_find_password);
        assertEquals("找回密码", activity.getTitle().toString());
        type(activity, R.id.et_phone, phone);
        typeTheTextedCode(activity);
        click(activity, R.id.btn_right);
        assertEquals("完成", text(activity, R.id.btn_complete));
        type(activity, R.id.et_password, "new456");
        type(activity, R.id.et_password2, "new456");
        click(activity, R.id.btn_complete);

        waitUntil(activity::isFinishing);
        assertEquals(phone, login(phone, "new456").phone);
    }

    @Test
    public void changedPhoneKeepsTheAccountAndARefusedChangeLeavesItAsItWas() {
        User user = TestAccounts.loggedIn();
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        try {
            // Changing to the user's own phone is expected to be refused; the refusal arrives as a
            // RuntimeException and is swallowed so the checks below still run.
            BocaiAccountService.updatePhone(activity, user.phone).toBlocking().first();
        } catch (RuntimeException refused) {
            // The phone is registered already.
        }
        // After a refusal the account keeps its name and its token.
        assertEquals(user.token, accountManager.peekAuthToken(account(user.phone), AccountUtils.ACCOUNT_TYPE));

        String phone = TestAccounts.newPhone();
        // A successful change renames the account. The new token sits under the new phone, the
        // password set by TestAccounts.loggedIn carries over, and no account is left under the old
        // phone.
        User changed = BocaiAccountService.updatePhone(activity, phone).toBlocking().first().data;
        assertEquals(changed.token, accountManager.peekAuthToken(account(phone), AccountUtils.ACCOUNT_TYPE));
        assertEquals("secret1", accountManager.getPassword(account(phone)));
        assertNull(account(user.phone));
    }

    @Test
    public void wechatCallbackScreenOpensAndCloses() {
        // The WeChat entry screen is expected to finish during its own setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
