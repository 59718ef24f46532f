/*
 * Tests UserLoginActivity against a fresh backend for each test. logIn types an account and a
 * password and clicks the login button. A successful login finishes with RESULT_OK and leaves the
 * user in the UserUtils instance from the RoboGuice injector, with the userno and access token in
 * "addInfo". Other tests cover a wrong password, empty fields checked before any request, backing
 * out with RESULT_CANCELED, and the links to password recovery and registration, where a
 * registration that returns RESULT_OK closes the login screen too.
 */
package com.briderel.activity.common.login;

import android.app.Activity;
import android.content.Intent;

import com.briderel.TestBackend;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.model.UserBean;
import com.briderel.util.UserUtils;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    private Backend backend;
    private UserLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    private UserBean savedUser() {
        // Reads the stored user through the application's injector, so the test sees what the
        // activity saved; a null result means no user was saved.
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserUtils.class).getUserBean();
    }

    private void logIn(String account, String password) {
        activity.accountEdit.setText(account);
        activity.passwordEdit.setText(password);
        activity.findViewById(R.id.loginButton).performClick();
    }

    @Test
    public void logInKeepsTheUserAndReturnsOk() throws Exception {
        Account account = backend.createAccount("13800000001", "secret1");
        logIn("13800000001", "secret1");
        TestBackend.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserBean user = savedUser();
        assertEquals(account.userno, user.getUserno());
        assertEquals("13800000001", user.getUserName());
        // The saved bean keeps the typed password as well as the userno and name of the account.
        assertEquals("secret1", user.getPassword());
        assertEquals(account.userno, activity.getSharedPreferences("addInfo", 0).getString("userno", null));
        assertEquals(user.getAccessToken(), activity.getSharedPreferences("addInfo", 0).getString("accessToken", null));
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessage() throws Exception {
        backend.createAccount("13800000001", "secret1");
        logIn("13800000001", "secret2");
        // The wait ends only once the toast carrying the backend's reply has been shown.
        TestBackend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(savedUser());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        logIn("", "secret1");
        // Both toasts are read with no wait and no dialog is created, so both empty-field checks
        // run before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        logIn("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backingOutReturnsCanceled() {
        activity.findViewById(R.id.backFinishBtn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRegistrationStartedHereReturnsOkAndFindPasswordOpens() {
        activity.findViewById(R.id.loginFindPasswordText).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // register intent.
        assertEquals(FindBackPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.loginRegisterText).performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivityPhoneNumber.class.getName(), register.getComponent().getClassName());
        // A cancelled registration leaves the login screen open; only RESULT_OK for that same
        // intent finishes it, also with RESULT_OK.
        shadowOf(activity).receiveResult(register, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(register, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
