/*
 * Robolectric tests that drive the bind and change screens against a backend that is started and
 * logged into before each test. These screens cover the nickname, password, phone, pay password
 * and question, and withdraw info. Each test opens a screen with open, which stores it in form,
 * then calls submit to type values into the numbered fields and press the submit button. refused
 * and result then check that same form. A refused submit must leave the screen open with a toast.
 * An accepted one must finish it with RESULT_OK and a result intent, and the backend Account is
 * checked to hold the new value too.
 */
package com.briderel.activity.usercenter.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.recharge.acitivity.BindPayInfoActivity;
import com.briderel.recharge.acitivity.BindPayPwdActivity;
import com.briderel.recharge.acitivity.BindQuestionActivity;
import com.briderel.recharge.acitivity.BindUserInfoActivity;
import com.briderel.util.UserUtils;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The screens that bind or change a part of the account, against the backend's rules. */
@RunWith(RobolectricTestRunner.class)
public class BindFormActivityTest {

    private Backend backend;
    /**
     * The logged-in account as the backend keeps it; tests read its fields to see what a submit
     * really changed, not only what the screen handed back.
     */
    private Account account;
    /**
     * Replaced by every call to open, so submit, refused and result always act on the screen
     * opened most recently.
     */
    private BindFormActivity form;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test begins from the login made here; the returned
        // account is the one the screens change.
        backend = TestBackend.start();
        account = TestBackend.login("binder", "abc12345");
    }

    private void open(Class<? extends BindFormActivity> screen, Intent intent) {
        // setup() takes the activity through its whole start, so its views exist before any field
        // is filled.
        form = Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the values into the form's fields and submits it; waits for the answer when one is sent. */
    private void submit(String... values) throws Exception {
        // Values map to fields by position: the first goes to bindField1, and so on. More than
        // five values would index past ids and throw ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.bindField1, R.id.bindField2, R.id.bindField3, R.id.bindField4, R.id.bindField5};
        for (int i = 0; i < values.length; i++) {
            ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
        // Clearing toasts first makes a toast seen afterwards come from this submit. Without it,
        // the wait below could end at once on an earlier refusal's message.
        ShadowToast.reset();
        form.findViewById(R.id.bindSubmitButton).performClick();
        // Either outcome ends the wait: the screen finishing means accepted, and any toast means
        // refused.
        TestBackend.waitFor(() -> form.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    private void refused(String message) {
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refusal must not close the screen, so the same form can be submitted again in the same
        // test.
        assertFalse(form.isFinishing());
    }

    private Intent result() {
        // The result code is checked before the intent is returned, so value checks only follow an
        // accepted submit.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        return shadowOf(form).getResultIntent();
    }

    @Test
    public void anEmptyFieldIsRefusedWithItsHint() throws Exception {
        open(BindNickNameActivity.class, new Intent());
        submit("");
        refused("请输入昵称");
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOneAndAMixedNewOne() throws Exception {
        open(UpdatePwdActivity.class, new Intent());
        // A letters-only new password is refused by the mix rule even though the old password is
        // right.
        submit("abc12345", "abcdefgh");
        refused(form.getString(R.string.password_mix_invalid_warning));
        // A mixed new password is refused when the old one does not match the account's.
        submit("wrong123", "new12345");
        refused("原密码错误");
        submit("abc12345", "new12345");
        assertEquals("new12345", result().getStringExtra("password"));
        assertEquals("new12345", account.password);
        // The saved user, read through the app's injector, must also carry the new password, not
        // just the backend.
        UserUtils userUtils = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserUtils.class);
        assertEquals("new12345", userUtils.getUserBean().getPassword());
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToItUnlessAnotherAccountHasIt() throws Exception {
        // Another account takes this number first, so asking for a code for it must be refused.
        backend.createAccount("13700000000", "abc12345");
        open(BindingPhoneActivity.class, new Intent());
        ((TextView) form.findViewById(R.id.bindField1)).setText("13700000000");
        form.findViewById(R.id.bindCodeButton).performClick();
        TestBackend.waitFor(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) form.findViewById(R.id.bindField1)).setText("13812345678");
        form.findViewById(R.id.bindCodeButton).performClick();
        // A free number gets a code, which the backend records in verifyCodes under that number.
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        submit("13812345678", "000000");
        refused("验证码错误");
        // The code the backend issued for this number is the one that binds it.
        submit("13812345678", backend.verifyCodes.get("13812345678"));
        assertEquals("13812345678", result().getStringExtra("phoneNumber"));
        assertEquals("13812345678", account.mobileId);
    }

    @Test
    public void thePayPasswordAndQuestionAreSetOnceAndChangedWithTheOldPassword() throws Exception {
        open(BindPayInfoActivity.class, new Intent());
        // The two pay password fields differ, so the form refuses before anything is stored.
        submit("123456", "654321", "我的小学", "实验小学");
        refused("两次输入的支付密码不一致");
        submit("123456", "123456", "我的小学", "实验小学");
        // hasPayPwd comes back as the string "1".
        assertEquals("1", result().getStringExtra("hasPayPwd"));
        assertEquals("我的小学", result().getStringExtra("question"));
        assertEquals("123456", account.payPwd);

        // The question was already set by the pay-info screen above, so this screen refuses a
        // second one.
        open(BindQuestionActivity.class, new Intent());
        submit("我的宠物", "小白");
        refused("密保问题已设置");

        // initFlag updatePayPassword makes this screen a change that checks the first field
        // against the current pay password, 123456.
        open(BindPayPwdActivity.class, new Intent().putExtra("initFlag", "updatePayPassword"));
        submit("111111", "222222");
        refused("原支付密码错误");
        submit("123456", "222222");
        assertEquals("1", result().getStringExtra("hasPayPwd"));
        assertEquals("222222", account.payPwd);
    }

    @Test
    public void theWithdrawInfoNeedsAValidIdNumber() throws Exception {
        open(BindUserInfoActivity.class, new Intent());
        submit("李四", "12345", "工商银行", "6222020202020202");
        // A five-digit ID number is refused, and account.name staying null shows nothing reached
        // the backend.
        refused("身份证号有误");
        assertNull(account.name);
        // An 18-character ID ending in X is accepted along with the name, bank and card number.
        submit("李四", "11010119900101123X", "工商银行", "6222020202020202");
        Intent result = result();
        assertEquals("李四", result.getStringExtra("realName"));
        assertEquals("11010119900101123X", result.getStringExtra("certId"));
        assertEquals("工商银行", result.getStringExtra("bank"));
        assertEquals("6222020202020202", result.getStringExtra("bankNum"));
        assertEquals("6222020202020202", account.bankNo);
    }
}
