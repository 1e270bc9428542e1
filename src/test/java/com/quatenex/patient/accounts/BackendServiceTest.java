/*
 * Calls BocaiAccountService and RegistrationService directly and blocks on their observables, with
 * no screen in between, to check what the backend accepts and refuses. Refusals arrive as
 * Response.ResponseException thrown from toBlocking().first(). Each refusal test therefore catches
 * that type and reads its message or its error code.
 */
package com.quatenex.patient.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.quatenex.patient.model.Patient;
import com.quatenex.patient.model.User;
import com.quatenex.patient.registration.RegistrationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import me.dalnevan.frameworks.accounts.AccountUtils;
import me.dalnevan.frameworks.network.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The app's services against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendServiceTest {

    @Test
    public void registeredUserLogsInAndAWrongPasswordIsRefused() {
        String phone = TestAccounts.newPhone();
        User registered = TestAccounts.register(phone, "right1");
        // Registration alone already yields a token.
        assertNotNull(registered.token);

        User user = new User();
        user.phone = phone;
        user.password = "right1";
        User loggedIn = BocaiAccountService.login(user).toBlocking().first();
        // The same id shows that the login found the registered user rather than making a new one.
        assertEquals(registered.id, loggedIn.id);
        assertNotNull(loggedIn.hxid);

        user.password = "wrong1";
        try {
            BocaiAccountService.login(user).toBlocking().first();
            fail("a wrong password logged in");
        } catch (Response.ResponseException e) {
            assertEquals("手机号或密码错误", e.getMessage());
        }
    }

    @Test
    public void callWithAnUnknownTokenIsRefused() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The account is made by hand with a token the backend never issued, so getUser reads that
        // token from the AccountManager and sends it.
        Account account = new Account(TestAccounts.newPhone(), AccountUtils.ACCOUNT_TYPE);
        AccountManager.get(activity).addAccountExplicitly(account, "x", null);
        AccountManager.get(activity).setAuthToken(account, AccountUtils.ACCOUNT_TYPE, "forged");
        try {
            BocaiAccountService.getUser(activity).toBlocking().first();
            fail("a forged token was taken");
        } catch (Response.ResponseException e) {
            // The error code, not the message, marks an authorization failure.
            assertEquals(Response.CODE_AUTHORIZED_FAIL, e.getErrorCode());
        }
    }

    @Test
    public void patientIsAddedListedAndDeleted() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // This line is here for its side effect: the services read the logged-in account's token
        // from the AccountManager.
        TestAccounts.loggedIn();
        Patient patient = new Patient();
        patient.name = "李明";
        patient.gender = "男";
        patient.phone = "13800000000";
        Patient added = RegistrationService.addPatient(activity, patient).toBlocking().first().data;
        assertTrue(added.id > 0);

        List<Patient> listed = RegistrationService.getPatientList(activity).toBlocking().first().data;
        // The user is new, so exactly one patient is listed.
        assertEquals(1, listed.size());
        assertEquals("李明", listed.get(0).name);

        assertTrue(RegistrationService.deletePatient(activity, added).toBlocking().first().isOk());
        // After the deletion, the list has no patients left.
        assertFalse(RegistrationService.getPatientList(activity).toBlocking().first().data.iterator().hasNext());
    }
}
