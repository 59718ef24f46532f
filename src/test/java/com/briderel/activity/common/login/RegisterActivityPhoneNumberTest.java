/*
 * Exercises RegisterActivityPhoneNumber, which registers a phone with a password and a code sent
 * by the backend. A fresh backend with no accounts starts for each test. askForCode types PHONE,
 * clicks the get-code button and waits for the sent toast; after that, backend.verifyCodes holds
 * the code to type. The tests check that a correct code creates the account, finishes with
 * RESULT_OK and stores the new userno under "addInfo". They also check that wrong codes and phones
 * already registered are refused, and how the register button and the clear buttons follow the
 * fields.
 */
package com.briderel.activity.common.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityPhoneNumberTest {

    private static final String PHONE = "13800000002";

    private Backend backend;
    private RegisterActivityPhoneNumber activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    private void open(Intent intent) {
        // Most tests pass a null intent; the review test passes one carrying
        // "isFromShenHeActivity" set to true.
        activity = Robolectric.buildActivity(RegisterActivityPhoneNumber.class, intent).setup().get();
    }

    private int buttonLook() {
        // Returns the resource id the register button's background was created from, so tests can
        // compare it with comm_btn_orange or comm_btn_orange_unclick.
        return shadowOf(activity.registerButton.getBackground()).getCreatedFromResId();
    }

    private void askForCode() throws Exception {
        activity.phoneEdit.setText(PHONE);
        activity.findViewById(R.id.registerGetCodeButton).performClick();
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registeringWithTheCodeSentLogsTheNewUserIn() throws Exception {
        open(null);
        askForCode();
        activity.passwordEdit.setText("secret1");
        activity.verifyCodeEdit.setText(backend.verifyCodes.get(PHONE));
        assertEquals(R.drawable.comm_btn_orange, buttonLook());
        activity.registerButton.performClick();
        TestBackend.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The backend started empty, so the single account in accounts is the one this
        // registration created.
        Account account = backend.accounts.values().iterator().next();
        assertEquals(PHONE, account.userName);
        assertEquals("secret1", account.password);
        // The userno is read back from the "addInfo" preferences file, opened in private mode 0.
        assertEquals(account.userno, activity.getSharedPreferences("addInfo", 0).getString("userno", null));
    }

    @Test
    public void theButtonTurnsOrangeOnlyWithAllThreeFieldsAndClearButtonsFollowTheText() {
        open(null);
        assertEquals(R.drawable.comm_btn_orange_unclick, buttonLook());
        // The code is typed first and the phone second, so the button stays unclick until the
        // password also has text.
        activity.verifyCodeEdit.setText("123456");
        activity.phoneEdit.setText(PHONE);
        assertEquals(View.VISIBLE, activity.phoneClearButton.getVisibility());
        assertEquals(R.drawable.comm_btn_orange_unclick, buttonLook());
        activity.passwordEdit.setText("secret1");
        assertEquals(View.VISIBLE, activity.passwordClearButton.getVisibility());
        assertEquals(R.drawable.comm_btn_orange, buttonLook());
        // Clearing the password empties the field, hides its own clear button and drops the button
        // back to the unclick look.
        activity.passwordClearButton.performClick();
        assertEquals("", activity.passwordEdit.getText().toString());
        assertEquals(View.GONE, activity.passwordClearButton.getVisibility());
        assertEquals(R.drawable.comm_btn_orange_unclick, buttonLook());
        activity.phoneClearButton.performClick();
        assertEquals(View.GONE, activity.phoneClearButton.getVisibility());
    }

    @Test
    public void reviewModeLeavesTheButtonAsItIs() {
        open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivityPhoneNumber.class).putExtra("isFromShenHeActivity", true));
        activity.phoneEdit.setText(PHONE);
        activity.passwordEdit.setText("secret1");
        activity.verifyCodeEdit.setText("123456");
        int review = RuntimeEnvironment.getApplication().getResources().getColor(R.color.shenhe_title_bg);
        // In review mode the button background is a ColorDrawable of shenhe_title_bg rather than
        // one of the orange drawables.
        assertEquals(review, ((ColorDrawable) activity.registerButton.getBackground()).getColor());
        assertEquals(View.VISIBLE, activity.phoneClearButton.getVisibility());
    }

    @Test
    public void aWrongCodeOrATakenPhoneIsRefused() throws Exception {
        open(null);
        askForCode();
        activity.passwordEdit.setText("secret1");
        // Prefixing "x" makes the typed code differ from the sent one, so the backend refuses it
        // and no account is created.
        activity.verifyCodeEdit.setText("x" + backend.verifyCodes.get(PHONE));
        activity.registerButton.performClick();
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(backend.accounts.isEmpty());

        // Creating this account first makes the get-code request fail with the already-registered
        // toast, and no code is stored for that phone.
        backend.createAccount("13800000009", "secret1");
        activity.phoneEdit.setText("13800000009");
        activity.findViewById(R.id.registerGetCodeButton).performClick();
        TestBackend.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.verifyCodes.containsKey("13800000009"));
    }
}
