/*
 * Robolectric tests for the account-setting screen, where a logged-in user binds a phone and sets
 * a password. setUp logs in and fetches UserUtils. open builds the screen from the saved user,
 * passed as JSON along with its user number, token and the chosen isLoginErrorFlag. A code is
 * requested through a captcha dialog: sendCode types PHONE, clicks for a code, waits for the
 * dialog and a backend captcha, and answers it. fill then types the phone, the password, the code
 * the backend issued and the agreement tick before next is pressed. The tests cover field checks,
 * the captcha and code flow, the countdown, and the clear, show-password and agreement controls.
 */
package com.briderel.activity.usercenter.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briderel.TestBackend;
import com.briderel.activity.home.MainActivity;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.component.CaptchaDialog;
import com.briderel.model.UserBean;
import com.briderel.util.UserUtils;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterAccountSettingActivityTest {

    /**
     * The number every code request and bind uses; backend.verifyCodes is looked up by it.
     */
    private static final String PHONE = "13912345678";

    private Backend backend;
    private Account account;
    private UserUtils userUtils;
    private PersonalCenterAccountSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // The account whose mobileId and password a successful bind must change.
        account = TestBackend.login("qq_9527", "qqpass1");
        userUtils = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserUtils.class);
    }

    /** Opened as the profile's account-setting row opens it, for the logged-in third-party user. */
    private void open(boolean loginErrorFlag) {
        // The intent is built from the saved user, so open must run after the login in setUp has
        // saved one.
        UserBean user = userUtils.getUserBean();
        Intent intent = new Intent().putExtra("resultBeanStr", JSON.toJSONString(user)).putExtra("userNo", user.getUserno())
                .putExtra("accessToken", user.getAccessToken()).putExtra("isLoginErrorFlag", loginErrorFlag);
        activity = Robolectric.buildActivity(PersonalCenterAccountSettingActivity.class, intent).setup().get();
    }

    /**
     * Sets all three fields and the agreement box in one call; the box is looked up by id.
     */
    private void fill(String phone, String password, String code, boolean agree) {
        activity.phoneEditText.setText(phone);
        activity.passwordEditText.setText(password);
        activity.verifyCodeEditText.setText(code);
        ((CheckBox) activity.findViewById(R.id.btn_check_off)).setChecked(agree);
    }

    private void submitExpecting(String message) {
        // The latest toast is read straight after the click without waiting, so this suits only
        // refusals the screen gives without a backend call.
        activity.nextButton.performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private CaptchaDialog captcha() {
        // Null when no dialog was created or it is no longer showing, which lets waits test both
        // its opening and its closing.
        return activity.captchaDialog != null && activity.captchaDialog.isShowing() ? activity.captchaDialog : null;
    }

    /** Asks for a code: the captcha comes up, and its answer is sent. */
    private void sendCode(String answer) throws Exception {
        activity.phoneEditText.setText(PHONE);
        activity.getVerifyCodeButton.performClick();
        // Waits for both the dialog and a captcha in the backend, because a null answer is read
        // from backend.captchas.
        TestBackend.waitFor(() -> captcha() != null && !backend.captchas.isEmpty());
        ((EditText) captcha().findViewById(R.id.captchaEdit)).setText(answer == null ? backend.captchas.values().iterator().next() : answer);
        // The answer typed just before is the backend's first captcha when answer is null, or the
        // given string otherwise; this click sends it.
        captcha().findViewById(R.id.captchaSubmit).performClick();
    }

    @Test
    public void theFormRefusesEachWrongField() {
        open(false);
        fill(PHONE, "abc123", "", true);
        // With the code empty, next stays disabled, so every later case types a code to reach the
        // checks behind the button.
        assertFalse(activity.nextButton.isEnabled());
        // A seven-digit phone enables next but is refused by the phone check on submit.
        fill("1391234", "abc123", "123456", true);
        assertTrue(activity.nextButton.isEnabled());
        submitExpecting("请输入正确的手机号");
        fill(PHONE, "abcdefgh", "123456", true);
        submitExpecting(activity.getString(R.string.password_mix_invalid_warning));
        // A password that mixes letters and digits but has 17 characters gets the same warning as
        // the letters-only one.
        fill(PHONE, "abcdefgh123456789", "123456", true);
        submitExpecting(activity.getString(R.string.password_mix_invalid_warning));
        // All fields are valid but the box is unticked, leaving only the agreement check to
        // refuse.
        fill(PHONE, "abc123", "123456", false);
        submitExpecting(activity.getString(R.string.check_service));
    }

    @Test
    public void theCodeComesAfterTheCaptchaAndTheBindCompletesTheLogin() throws Exception {
        // Set before open so the final wait can see the backend's balance copied into the saved
        // user.
        account.goldBalance = new BigDecimal("7");
        // isLoginErrorFlag true is the case this test follows to the end, where a successful bind
        // starts MainActivity.
        open(true);
        sendCode(null);
        // A right captcha makes the backend issue a code for PHONE and the dialog close, and the
        // countdown then shows.
        TestBackend.waitFor(() -> backend.verifyCodes.containsKey(PHONE));
        TestBackend.waitFor(() -> captcha() == null);
        assertEquals(View.VISIBLE, activity.countdownLayout.getVisibility());

        fill(PHONE, "newpass1", backend.verifyCodes.get(PHONE), true);
        activity.nextButton.performClick();
        // Waiting for the screen to finish covers the backend bind that runs after the click.
        TestBackend.waitFor(activity::isFinishing);
        assertEquals(PHONE, account.mobileId);
        assertEquals("newpass1", account.password);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserBean saved = userUtils.getUserBean();
        assertEquals("newpass1", saved.getPassword());
        assertEquals(PHONE, saved.getUserAccountBean().getMobileId());
        // A finished bind stores fromThirdTodin true in the addInfo preferences.
        assertTrue(prefs("addInfo").getBoolean("fromThirdTodin", false));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // mainTabIndex 0 opens the main screen on its first tab.
        assertEquals(0, main.getIntExtra("mainTabIndex", -1));
        // what a login loads: recharge types, pop messages, lottery stations
        TestBackend.waitFor(() -> prefs("rechargeType").contains("rechargeTypes") && prefs("popInfoState").contains("userCenterMsgState")
                && prefs("lotterybetsites").contains("lotterybetsiteslist"));
        // userCenterMsgState is kept as the string "0".
        assertEquals("0", prefs("popInfoState").getString("userCenterMsgState", ""));
        // and the account as the backend keeps it, saved with the user
        TestBackend.waitFor(() -> "7".equals(userUtils.getUserBean().getUserAccountBean().getGoldBalance()));
    }

    @Test
    public void aWrongCaptchaIsRefusedAndAWrongCodeStopsTheBind() throws Exception {
        open(false);
        // A wrong answer is sent instead of the backend's captcha.
        sendCode("xxxx");
        TestBackend.waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // a new picture is loaded into the dialog still shown
        TestBackend.waitFor(() -> backend.captchas.size() == 1);
        assertTrue(captcha() != null);
        // No code is issued for PHONE after a wrong captcha.
        assertFalse(backend.verifyCodes.containsKey(PHONE));

        // The bind is then tried with a code the backend never issued, and must leave the
        // account's phone unset.
        fill(PHONE, "newpass1", "000000", true);
        activity.nextButton.performClick();
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(null, account.mobileId);
    }

    @Test
    public void theCountdownRunsAfterTheCodeIsSent() throws Exception {
        open(false);
        sendCode(null);
        TestBackend.waitFor(() -> activity.countdownLayout.getVisibility() == View.VISIBLE);
        // While the count runs the layout cannot be clicked, so a second code cannot be requested.
        assertFalse(activity.countdownLayout.isClickable());
        // One second of main looper time makes the text 59, so the count starts at 60 and drops
        // one each second.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("59", activity.countdownText.getText().toString());
        // Sixty more seconds end the count: the number hides, the resend text shows and the layout
        // becomes clickable again.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(60).getSeconds(), java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.countdownText.getVisibility());
        assertEquals("重新获取", ((TextView) activity.findViewById(R.id.textResend)).getText().toString());
        assertTrue(activity.countdownLayout.isClickable());
    }

    @Test
    public void thePasswordShowsOrHidesTheFieldsClearTheAgreementsOpenAndBackCloses() {
        open(false);
        fill(PHONE, "abc123", "", true);
        // The button toggles the mask: the first click shows plain text, and the second masks it
        // again.
        activity.findViewById(R.id.showPwdBtn).performClick();
        assertTrue(activity.passwordEditText.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        activity.findViewById(R.id.showPwdBtn).performClick();
        assertTrue(activity.passwordEditText.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.imgClearUsername).performClick();
        activity.findViewById(R.id.imgClearPassword).performClick();
        assertEquals("", activity.phoneEditText.getText().toString());
        assertEquals("", activity.passwordEditText.getText().toString());

        // Each agreement link opens ActionDetailActivity on a local HTML file; text_tip_r gives
        // the service clause, and text_tip_y a different link.
        activity.findViewById(R.id.text_tip_r).performClick();
        Intent clause = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), clause.getComponent().getClassName());
        assertEquals("file:///android_asset/service_clause.html", clause.getStringExtra("linkUrl"));
        assertTrue(clause.getBooleanExtra("isLoadLocalHtml", false));
        activity.findViewById(R.id.text_tip_y).performClick();
        assertNotEquals(clause.getStringExtra("linkUrl"), shadowOf(activity).getNextStartedActivity().getStringExtra("linkUrl"));
        // The back button finishes the screen.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
