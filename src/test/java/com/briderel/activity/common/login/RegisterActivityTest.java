/*
 * Tests RegisterActivity, the variant with phone, password and confirm fields and no code, against
 * a fresh empty backend for each test. fill types all three fields. A click on register then has
 * one of three outcomes: it finishes with RESULT_OK and the new userno in "addInfo", it is refused
 * locally when the passwords differ, or it is refused by the backend when the phone is taken. The
 * last test checks how the register button's look and the clear buttons follow the text.
 */
package com.briderel.activity.common.login;

import android.app.Activity;
import android.view.View;

import com.briderel.TestBackend;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private Backend backend;
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void fill(String phone, String password, String confirm) {
        activity.phoneEdit.setText(phone);
        activity.passwordEdit.setText(password);
        activity.confirmEdit.setText(confirm);
    }

    private int buttonLook() {
        return shadowOf(activity.registerButton.getBackground()).getCreatedFromResId();
    }

    @Test
    public void registeringLogsTheNewUserIn() throws Exception {
        fill("13800000004", "secret1", "secret1");
        activity.registerButton.performClick();
        TestBackend.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Account account = backend.accounts.values().iterator().next();
        assertEquals("13800000004", account.userName);
        assertEquals(account.userno, activity.getSharedPreferences("addInfo", 0).getString("userno", null));
    }

    @Test
    public void aMismatchOrATakenPhoneIsRefused() throws Exception {
        fill("13800000004", "secret1", "secret2");
        activity.registerButton.performClick();
        // The mismatch toast is read straight after the click with no wait, and no dialog exists,
        // so this check runs before any request.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Creating the account after the first attempt means only the second click meets a taken
        // phone.
        Account taken = backend.createAccount("13800000004", "other1");
        activity.confirmEdit.setText("secret1");
        activity.registerButton.performClick();
        TestBackend.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The existing account keeps its password "other1" and the count stays 1, so the refused
        // request neither created nor changed an account.
        assertEquals("other1", taken.password);
        assertEquals(1, backend.accounts.size());
    }

    @Test
    public void theButtonTurnsOrangeOnlyWithAllThreeFieldsAndClearButtonsFollowTheText() {
        activity.confirmEdit.setText("secret1");
        activity.phoneEdit.setText("13800000004");
        assertEquals(View.VISIBLE, activity.phoneClearButton.getVisibility());
        assertEquals(R.drawable.comm_btn_orange_unclick, buttonLook());
        activity.passwordEdit.setText("secret1");
        assertEquals(View.VISIBLE, activity.passwordClearButton.getVisibility());
        assertEquals(R.drawable.comm_btn_orange, buttonLook());
        // Emptying only the confirm field is enough to return the button to the unclick drawable.
        activity.confirmEdit.setText("");
        assertEquals(R.drawable.comm_btn_orange_unclick, buttonLook());
        activity.confirmEdit.setText("secret1");
        // Clearing the phone checks that its clear button empties the field, hides itself and
        // returns the button to the unclick look.
        activity.phoneClearButton.performClick();
        assertEquals("", activity.phoneEdit.getText().toString());
        assertEquals(View.GONE, activity.phoneClearButton.getVisibility());
        assertEquals(R.drawable.comm_btn_orange_unclick, buttonLook());
    }
}
