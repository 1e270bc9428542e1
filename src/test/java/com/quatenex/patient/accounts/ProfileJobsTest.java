/*
 * Runs the logged-in user's screens end to end through Robolectric: the profile tab of
 * MainActivity, the profile editor, settings, password change, top-up and payment records. Each
 * test first logs a fresh user in through TestAccounts, so the screens find an account and a token
 * in the AccountManager. A screen started from another is rebuilt from the intent the first one
 * recorded, and its results are handed back with receiveResult. Afterwards the test reads the
 * backend again through BocaiAccountService to check what was saved.
 */
package com.quatenex.patient.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quatenex.patient.MainActivity;
import com.quatenex.patient.R;
import com.quatenex.patient.TestGallery;
import com.quatenex.patient.model.User;
import com.quatenex.patient.money.PayRecordActivity;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.pingplusplus.android.PaymentActivity;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import me.dalnevan.frameworks.accounts.AccountUtils;
import me.dalnevan.frameworks.widget.DateFormEditText;

import static com.quatenex.patient.TestUi.click;
import static com.quatenex.patient.TestUi.started;
import static com.quatenex.patient.TestUi.text;
import static com.quatenex.patient.TestUi.type;
import static com.quatenex.patient.TestUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The logged-in user's screens, from the profile tab and the settings, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * A polling condition for waitUntil that holds once the view with this id shows exactly this
     * text.
     */
    private static Callable<Boolean> shows(final Activity activity, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        };
    }

    private static MainActivity profileTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabs);
        // The fifth child of the tab bar, at index 4, is the profile tab.
        tabs.getChildAt(4).performClick();
        return main;
    }

    @Test
    public void profileIsEditedWithANewAvatarAndSaved() throws Exception {
        final User user = TestAccounts.loggedIn();
        MainActivity main = profileTab();
        // The user's name appears only once the profile has loaded from the backend.
        waitUntil(shows(main, R.id.user_name, user.name));
        click(main, R.id.profile_info);
        final UserInfoActivity profile = started(main, UserInfoActivity.class);
        assertEquals(user.phone, text(profile, R.id.et_phone));

        click(profile, R.id.img_avatar);
        // Item 1 of the avatar dialog starts the gallery pick, as the ACTION_PICK check confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A picture that the gallery has no row for is not uploaded, and the screen stays.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传失败"));
        assertFalse(profile.isFinishing());
        click(profile, R.id.img_avatar);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        // TestGallery.picture registers the provider and returns id 1, which it has a row for, so
        // this upload carries the four bytes.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(TestGallery.picture(new byte[]{1, 2, 3, 4})));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上传完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        type(profile, R.id.user_name, "改名后");
        // Picked on the day that the zone's clocks skip midnight.
        DateTimeZone zone = DateTimeZone.getDefault();
        // The zone is swapped for the whole pick and save, then put back in the finally block, so
        // a failed assert cannot leave it set for other tests.
        DateTimeZone.setDefault(DateTimeZone.forID("America/Sao_Paulo"));
        try {
            click(profile, R.id.et_birthday);
            shadowOf(Looper.getMainLooper()).idle();
            DatePickerDialog picker = (DatePickerDialog) profile.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.et_birthday));
            picker.setCloseOnSingleTapDay(true);
            // Month 9 shows as 10 in the field, so the picker counts months from zero.
            picker.onDayOfMonthSelected(2015, 9, 18);
            assertEquals("2015-10-18", text(profile, R.id.et_birthday));
            click(profile, R.id.btn_right);
            waitUntil(profile::isFinishing);
        } finally {
            DateTimeZone.setDefault(zone);
        }

        // getUser reads the saved profile back from the backend using main's account token.
        User saved = BocaiAccountService.getUser(main).toBlocking().first();
        assertEquals("改名后", saved.name);
        // The year survives the skipped midnight.
        assertEquals(2015, saved.birthday.getYear());
        InputStream avatar = new URL(saved.avatar).openStream();
        // One read into an eight-byte buffer returns 4, the length of the uploaded picture.
        assertEquals(4, avatar.read(new byte[8]));
        avatar.close();
    }

    @Test
    public void passwordChangedFromTheSettingsWorksAtTheNextLogin() {
        User user = TestAccounts.loggedIn();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        click(settings, R.id.btn_password_modification);
        PasswordModificationActivity modification = started(settings, PasswordModificationActivity.class);
        assertEquals("完成", text(modification, R.id.btn_complete));
        type(modification, R.id.et_password, "changed1");
        type(modification, R.id.et_password2, "changed1");
        click(modification, R.id.btn_complete);

        waitUntil(modification::isFinishing);
        Account account = AccountUtils.getAccount(settings);
        // The screen writes the new password into the account as well as sending it to the
        // backend.
        assertEquals("changed1", AccountManager.get(settings).getPassword(account));
        User again = new User();
        again.phone = user.phone;
        again.password = "changed1";
        assertEquals(user.id, BocaiAccountService.login(again).toBlocking().first().id);
    }

    @Test
    public void topUpGoesToThePaymentScreenWhichAnswersUnpaid() {
        TestAccounts.loggedIn();
        final PayMoneyActivity money = Robolectric.setupActivity(PayMoneyActivity.class);
        // A fresh user's balance loads as zero.
        waitUntil(shows(money, R.id.balance, "￥0.0"));
        assertEquals("账号余额", money.getTitle().toString());
        type(money, R.id.money, "12.5");
        click(money, R.id.pay);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(money).peekNextStartedActivityForResult() != null;
            }
        });
        Intent payment = shadowOf(money).getNextStartedActivityForResult().intent;
        // Typing 12.5 sends an amount of 1250, so the charge is in hundredths: 12.5 × 100 = 1250.
        assertTrue(payment.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"amount\":1250"));
        // The payment screen is built from the recorded intent, and its result code and intent are
        // passed back to the top-up screen. The top-up screen answers with a dialog instead of
        // finishing.
        PaymentActivity paymentScreen = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        shadowOf(money).receiveResult(payment, shadowOf(paymentScreen).getResultCode(), shadowOf(paymentScreen).getResultIntent());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("支付服务不可用"));
        assertTrue(!money.isFinishing());

        money.findViewById(R.id.btn_right).performClick();
        PayRecordActivity records = started(money, PayRecordActivity.class);
        // The records list is the first child of the title bar's content area.
        final ListView list = (ListView) ((ViewGroup) records.findViewById(me.dalnevan.frameworks.R.id.title_bar_content)).getChildAt(0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        assertTrue(list.getAdapter().getItem(0) instanceof com.quatenex.patient.money.PayRecord);
        // The single record keeps the unpaid status because the payment was never made.
        assertEquals("未支付", ((com.quatenex.patient.money.PayRecord) list.getAdapter().getItem(0)).status);
    }

    @Test
    public void logOutFromTheSettingsLeavesTheProfileTabLoggedOut() {
        TestAccounts.loggedIn();
        MainActivity main = profileTab();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new Select().from(User.class).querySingle() != null;
            }
        });
        click(main, R.id.profile_settings);
        // Settings is started for a result, so the same intent builds the screen here and later
        // hands its result back to main.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request).setup().get();
        click(settings, R.id.btn_about_us);
        assertEquals("http://app.patient-portal.example/news/show/id/19",
                shadowOf(settings).getNextStartedActivity().getStringExtra(Uri.class.getName()));

        // Logging out finishes settings with RESULT_OK after removing both the account and the
        // stored user.
        click(settings, R.id.btn_login_out);
        waitUntil(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertNull(AccountUtils.getAccount(settings));
        assertNull(new Select().from(User.class).querySingle());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        // The login button shows again only after the result reaches MainActivity.
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
    }
}
