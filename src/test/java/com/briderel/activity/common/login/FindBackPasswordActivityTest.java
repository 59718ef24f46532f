/*
 * Drives FindBackPasswordActivity under Robolectric against a fresh test backend that holds one
 * account for PHONE with password "oldpass". Each test opens the screen through open, which sets
 * the "isFromShenHeActivity" extra. It then uses askForCode to type a phone, click resend and wait
 * for the expected toast, so later steps can read the code the backend recorded in verifyCodes.
 * The tests cover a full password reset, the 60-second countdown and resend, refusals that leave
 * the password unchanged, the submit button's look and the colours kept when the extra is true.
 */
package com.briderel.activity.common.login;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindBackPasswordActivityTest {

    private static final String PHONE = "13800000003";

    private Backend backend;
    private Account account;
    private FindBackPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // The account is kept so tests can read its password field directly after a submit,
        // without another request.
        account = backend.createAccount(PHONE, "oldpass");
    }

    private void open(boolean review) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindBackPasswordActivity.class);
        // setup() takes the activity through create, start and resume, so the views the tests
        // touch exist once this returns.
        activity = Robolectric.buildActivity(FindBackPasswordActivity.class, intent.putExtra("isFromShenHeActivity", review)).setup().get();
    }

    private void askForCode(String phone, String reply) throws Exception {
        activity.accountEdit.setText(phone);
        // Resetting first means the wait below only matches a toast produced by this click, not
        // one left from an earlier step.
        ShadowToast.reset();
        activity.resendButton.performClick();
        TestBackend.waitFor(() -> reply.equals(ShadowToast.getTextOfLatestToast()));
    }

    private int color(View view) {
        // This assumes the view's background is a plain ColorDrawable; a drawable of another type
        // makes the cast throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    @Test
    public void theCodeSentSetsANewPassword() throws Exception {
        open(false);
        askForCode(PHONE, "验证码已发送");
        activity.passwordEdit.setText("newpass");
        // This uses the code the backend recorded for PHONE during askForCode, so the submit only
        // succeeds if that send reached the backend.
        activity.verifyCodeEdit.setText(backend.verifyCodes.get(PHONE));
        activity.submitButton.performClick();
        TestBackend.waitFor(() -> activity.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass", account.password);
    }

    @Test
    public void sendingACodeCountsDownThenOffersToResend() throws Exception {
        open(false);
        askForCode(PHONE, "验证码已发送");
        assertEquals(View.VISIBLE, activity.countdownLayout.getVisibility());
        assertEquals(View.GONE, activity.resendButton.getVisibility());
        assertEquals("60s", activity.countdownText.getText().toString());
        // Advancing the main looper one second moves the label from "60s" to "59s"; another 59
        // seconds reaches the end of the 60-second count.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", activity.countdownText.getText().toString());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.countdownLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.resendButton.getVisibility());
        assertEquals("重新发送", activity.resendButton.getText().toString());
        assertTrue(activity.resendButton.isClickable());
        assertEquals(color(R.color.common_btn_shot_def), color(activity.resendContainer));
        // Clearing the recorded codes lets the final wait prove that the second click sent a new
        // code, rather than finding the first one.
        backend.verifyCodes.clear();
        askForCode(PHONE, "验证码已发送");
        TestBackend.waitFor(() -> backend.verifyCodes.containsKey(PHONE));
    }

    @Test
    public void anUnknownPhoneOrAWrongCodeIsRefused() throws Exception {
        open(false);
        // "13800000008" has no account in this backend, so the refusal toast comes back and the
        // countdown must stay hidden.
        askForCode("13800000008", "该手机号未注册");
        assertEquals(View.GONE, activity.countdownLayout.getVisibility());
        askForCode(PHONE, "验证码已发送");
        activity.passwordEdit.setText("newpass");
        activity.verifyCodeEdit.setText("x");
        activity.submitButton.performClick();
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("oldpass", account.password);
    }

    @Test
    public void submitTurnsOrangeOnlyWithAllFields() {
        open(false);
        activity.passwordEdit.setText("newpass");
        activity.accountEdit.setText(PHONE);
        // getCreatedFromResId reports which drawable resource the background came from; with the
        // code field still empty it is the unclick variant.
        assertEquals(R.drawable.comm_btn_orange_unclick, shadowOf(activity.submitButton.getBackground()).getCreatedFromResId());
        activity.verifyCodeEdit.setText("123456");
        assertEquals(R.drawable.comm_btn_orange, shadowOf(activity.submitButton.getBackground()).getCreatedFromResId());
        activity.accountEdit.setText("");
        assertEquals(R.drawable.comm_btn_orange_unclick, shadowOf(activity.submitButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void reviewModeKeepsTheReviewColours() throws Exception {
        open(true);
        activity.passwordEdit.setText("newpass");
        activity.verifyCodeEdit.setText("123456");
        activity.accountEdit.setText(PHONE);
        // With the extra set to true, the button keeps the shenhe_title_bg colour even though all
        // three fields are filled.
        assertEquals(color(R.color.shenhe_title_bg), color(activity.submitButton));
        activity.resendButton.performClick();
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Idling 60 seconds runs the whole countdown, so the resend container's colour is checked
        // after it resets.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(color(R.color.shenhe_title_bg), color(activity.resendContainer));
    }
}
