/*
 * Robolectric tests for the personal-center screen. They cover how it shows the saved account,
 * which bind rows it offers, what each row starts and how returned results update it. They also
 * cover the head picture, third-party sign-in, the format table, the nickname warnings, the record
 * page and the logged-out flow. setUp starts the backend, logs in and fetches UserUtils.
 * saveAccount writes account fields into the saved user before open builds the screen, which reads
 * that saved user as it is built. Most tests fake the started screens with clickFor and
 * receiveResult; one runs the real nickname screen and hands its result back.
 */
package com.briderel.activity.usercenter.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.setting.PlayDescriptionActivity;
import com.briderel.activity.usercenter.SpecialistBetRecordActivity;
import com.briderel.activity.usercenter.diy.FormatSettingActivity;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.recharge.acitivity.BindPayInfoActivity;
import com.briderel.recharge.acitivity.BindPayPwdActivity;
import com.briderel.recharge.acitivity.BindQuestionActivity;
import com.briderel.recharge.acitivity.BindUserInfoActivity;
import com.briderel.util.UserUtils;
import com.information.football.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    private Backend backend;
    /**
     * The backend copy of the logged-in account, checked when a test lets a real request reach the
     * backend.
     */
    private Account account;
    private UserUtils userUtils;
    /**
     * Replaced on each open, so text, visibility and clickFor read the screen opened last.
     */
    private PersonalCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        account = TestBackend.login("pcuser", "abc12345");
        userUtils = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserUtils.class);
    }

    /** Keeps the account as the app holds it after a login. */
    private void saveAccount(Consumer<UserAccountBean> fill) {
        // Starts from the saved login user and always sets the password to the login one, so the
        // password row has a value to mask.
        UserBean user = userUtils.getUserBean();
        user.setPassword("abc12345");
        fill.accept(user.getUserAccountBean());
        // Must come before open, since the screen takes what it shows from the saved user when it
        // is built.
        userUtils.saveUserBean(user);
    }

    private PersonalCenterActivity open(Intent intent) {
        activity = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        return activity;
    }

    private PersonalCenterActivity open() {
        return open(new Intent());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private ShadowActivity.IntentForResult clickFor(int id) {
        activity.findViewById(id).performClick();
        // The row's start-for-result, giving both the screen intent and the request code it used.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private PopupWindow popup() {
        // The head-picture menu and the bind message popups are both found as the latest popup of
        // the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theSavedAccountShowsMasked() {
        // These fields cover every row, so each masked form can be checked at once.
        saveAccount(a -> {
            a.setNickName("球迷小王");
            a.setMobileId("13812345678");
            a.setHasPayPwd("1");
            a.setSafeQuestion("我的小学");
            a.setName("张三丰");
            a.setCertId("110101199001011234");
            a.setBankName("招商银行");
            a.setBankNo("6225880112345678");
            a.setUnionUsers("qq");
        });
        open();
        assertEquals("pcuser", text(R.id.userName));
        assertEquals("球迷小王", text(R.id.personNickName));
        // abc12345 shows as abc*****, and 13812345678 keeps its first 3 and last 4 digits around
        // four stars.
        assertEquals("abc*****", text(R.id.personPwd));
        assertEquals("138****5678", text(R.id.personTelePhoneNum));
        assertEquals("******", text(R.id.personPayPwd));
        assertEquals("我的小学", text(R.id.personQuestion));
        // 张三丰 keeps its first character, followed by a star for each of the other two.
        assertEquals("张**", text(R.id.personName));
        // The 18-character ID keeps 3 and 4 characters around 11 stars, and the 16-digit card
        // keeps 3 and 4 around 9.
        assertEquals("110***********1234", text(R.id.personIdentityNum));
        assertEquals("招商银行", text(R.id.personBankName));
        assertEquals("622*********5678", text(R.id.personBankCardNum));
        // setUnionUsers("qq") marks only the QQ row as bound.
        assertEquals("已绑定", text(R.id.person_QQ));
        assertEquals("未绑定", text(R.id.person_weChat));
        // With pay password, question and withdraw info all set, the rows offering to set them are
        // hidden. Since a phone is bound, updateTeleBtn is hidden too.
        assertEquals(View.GONE, visibility(R.id.container_safeset));
        assertEquals(View.GONE, visibility(R.id.container_withdraw_info));
        assertEquals(View.GONE, visibility(R.id.updateTeleBtn));
    }

    @Test
    public void aBareAccountOffersEachBinding() {
        // An empty fill saves an account with none of the bind fields set.
        saveAccount(a -> {
        });
        open();
        assertEquals(View.VISIBLE, visibility(R.id.container_safeset));
        assertEquals(View.GONE, visibility(R.id.container_pay_password));
        assertEquals(View.GONE, visibility(R.id.container_question));
        assertEquals(View.VISIBLE, visibility(R.id.container_withdraw_info));
        assertEquals(View.GONE, visibility(R.id.container_realname));
        assertEquals("绑定送30金豆", text(R.id.updateTeleBtn));
        assertEquals(View.VISIBLE, visibility(R.id.container_password));
        // The account-setting row stays hidden without fromThirdTodin in addInfo.
        assertEquals(View.GONE, visibility(R.id.container_account_setting));
    }

    @Test
    public void eachRowOpensItsScreenForItsResultAndShowsWhatComesBack() {
        saveAccount(a -> {
        });
        open();
        // Each row holds the button id, the screen it must start, the request code it must use and
        // the result intent handed back to it.
        Object[][] rows = {
                {R.id.btn_nickname, BindNickNameActivity.class, 100, new Intent().putExtra("nickname", "新昵称")},
                {R.id.btn_password, UpdatePwdActivity.class, 101, new Intent().putExtra("password", "newpass123")},
                {R.id.btn_phone, BindingPhoneActivity.class, 102, new Intent().putExtra("phoneNumber", "13912345678")},
                {R.id.btn_safe, BindPayInfoActivity.class, 203, new Intent().putExtra("hasPayPwd", "1").putExtra("question", "我的小学")},
                {R.id.btn_pay_password, BindPayPwdActivity.class, 103, new Intent().putExtra("hasPayPwd", "1")},
                {R.id.btn_question, BindQuestionActivity.class, 104, new Intent().putExtra("question", "我的小学")},
                {R.id.btn_withdraw_info, BindUserInfoActivity.class, 205, new Intent().putExtra("realName", "李四").putExtra("certId", "110101199001011234")
                        .putExtra("bank", "工商银行").putExtra("bankNum", "6222020202020202")},
                {R.id.container_format, FormatSettingActivity.class, 206, new Intent()},
        };
        for (Object[] row : rows) {
            ShadowActivity.IntentForResult started = clickFor((Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), started.intent.getComponent().getClassName());
            assertEquals(row[2], started.requestCode);
            // Each RESULT_OK is delivered right after its own click, so later rows see what
            // earlier results changed.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, (Intent) row[3]);
        }
        assertEquals("新昵称", text(R.id.personNickName));
        // newpass123 masks as newpa*****, 李四 as 李*, and the card 6222020202020202 as
        // 622*********0202.
        assertEquals("newpa*****", text(R.id.personPwd));
        assertEquals("139****5678", text(R.id.personTelePhoneNum));
        assertEquals(View.GONE, visibility(R.id.updateTeleBtn));
        assertEquals("******", text(R.id.personPayPwd));
        assertEquals("我的小学", text(R.id.personQuestion));
        // The btn_safe result set both pay password and question, so the combined row is hidden.
        assertEquals(View.GONE, visibility(R.id.container_safeset));
        assertEquals("李*", text(R.id.personName));
        assertEquals("110***********1234", text(R.id.personIdentityNum));
        assertEquals("工商银行", text(R.id.personBankName));
        assertEquals("622*********0202", text(R.id.personBankCardNum));
        assertEquals(View.GONE, visibility(R.id.container_withdraw_info));
        // the pay password row now opens the change of the one set
        assertEquals("updatePayPassword", clickFor(R.id.btn_pay_password).intent.getStringExtra("initFlag"));
    }

    @Test
    public void aBindScreenChangesTheBackendAndHandsItsValueBack() throws Exception {
        saveAccount(a -> {
        });
        open();
        ShadowActivity.IntentForResult started = clickFor(R.id.btn_nickname);
        // The real nickname screen is built from the intent the personal center started, so it
        // runs with what that row passed.
        BindNickNameActivity bind = Robolectric.buildActivity(BindNickNameActivity.class, started.intent).setup().get();
        ((TextView) bind.findViewById(R.id.bindField1)).setText("球王");
        bind.findViewById(R.id.bindSubmitButton).performClick();
        TestBackend.waitFor(bind::isFinishing);
        // The backend account and the saved user both hold the new nickname before the result is
        // handed back.
        assertEquals("球王", account.nickName);
        assertEquals("球王", userUtils.getUserBean().getUserAccountBean().getNickName());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The nickname screen's own result intent goes back to the personal center, closing the
        // round trip.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals("球王", text(R.id.personNickName));
    }

    /** The colour of the pictures that pngFile writes. */
    public static final int PNG_COLOR = 0xFF3F51B5;

    /** Writes a 40 x 40 picture of PNG_COLOR as a PNG file. */
    public static Uri pngFile(File file) throws Exception {
        return pngFile(file, PNG_COLOR);
    }

    /** Writes a 40 x 40 picture of the colour as a PNG file. */
    public static Uri pngFile(File file, int color) throws Exception {
        // A 40 by 40 ARGB_8888 bitmap; PNG is lossless, so compress ignores the quality of 100.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed before the Uri is returned, so the file is complete when the screen
        // reads it.
        out.close();
        return Uri.fromFile(file);
    }

    @Test
    public void aPickedHeadPictureIsCroppedSavedUploadedAndShown() throws Exception {
        saveAccount(a -> {
        });
        open();
        // The head-picture row opens a popup menu. The camera choice starts an image capture for
        // request 111, and the album choice starts a pick for 110.
        activity.findViewById(R.id.relateive_user_headimg).performClick();
        popup().getContentView().findViewById(R.id.headPicCamera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(111, shot.requestCode);
        activity.findViewById(R.id.relateive_user_headimg).performClick();
        popup().getContentView().findViewById(R.id.headPicAlbum).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(110, pick.requestCode);

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // Returning a picked PNG makes the screen start a crop for request 112.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(pngFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(112, crop.requestCode);
        // The test writes the cropped picture itself at touxiangpic.jpg in tempImageDir, and then
        // returns RESULT_OK with no data.
        pngFile(new File(activity.tempImageDir, "touxiangpic.jpg"));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // After the crop the picture is uploaded. The backend then holds a headPic, and a copy is
        // kept under files/userheadpic/<userno>/userHeadPic.png.
        TestBackend.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(account.headPic);
        assertTrue(new File(activity.getFilesDir(), "userheadpic/" + account.userno + "/userHeadPic.png").exists());
    }

    @Test
    public void weChatAndQqNeedTheirAppAndABoundPhoneAndTheSignInIsCancelled() {
        saveAccount(a -> {
        });
        open();
        activity.findViewById(R.id.btn_weChat).performClick();
        // With no WeChat or QQ package installed at first, each button asks for its app to be
        // installed.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_QQ).performClick();
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package named com.tencent.mobileqq passes the app check, so the next
        // refusal is for the missing phone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        activity.findViewById(R.id.btn_QQ).performClick();
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        saveAccount(a -> a.setMobileId("13812345678"));
        // Once a phone is saved and the screen reopened, the click reaches the sign-in, which
        // reports cancelled here.
        open().findViewById(R.id.btn_QQ).performClick();
        assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignedInAccountIsBoundOrItsRefusalShown() throws Exception {
        saveAccount(a -> a.setMobileId("13812345678"));
        open();
        Map<String, String> signIn = new HashMap<String, String>();
        signIn.put("openid", "wx-openid-1");
        signIn.put("access_token", "wx-token");
        // The listener is called directly with the openid and access_token a sign-in returns.
        new ThirdAccountAuthListener(activity).onComplete(SHARE_MEDIA.WEIXIN, 0, signIn);
        TestBackend.waitFor(() -> "已绑定".equals(text(R.id.person_weChat)));
        // The backend stores the WeChat openid under the key wechat.
        assertEquals("wx-openid-1", account.unionUsers.get("wechat"));
        assertEquals(activity.getString(R.string.personal_bind_third_success), ((TextView) popup().getContentView().findViewById(R.id.popMessage)).getText().toString());

        // Another account already holds this QQ openid, so the bind fails: the row stays unbound
        // and this account gets no qq entry.
        backend.createAccount("other", "abc12345").unionUsers.put("qq", "qq-openid-1");
        signIn.put("openid", "qq-openid-1");
        new ThirdAccountAuthListener(activity).onComplete(SHARE_MEDIA.QQ, 0, signIn);
        TestBackend.waitFor(() -> activity.getString(R.string.personal_bind_third_fail).equals(
                ((TextView) popup().getContentView().findViewById(R.id.popMessage)).getText().toString()));
        assertEquals("未绑定", text(R.id.person_QQ));
        assertNull(account.unionUsers.get("qq"));
    }

    @Test
    public void theUsersFormatTableIsFetchedAndKept() throws Exception {
        // Set on the backend account; opening the screen fetches it and keeps its JSON text in the
        // formatSetting preferences.
        account.formatTable = com.alibaba.fastjson.JSON.parseObject("{\"matchFormat\":\"1\"}");
        open();
        TestBackend.waitFor(() -> prefs("formatSetting").contains("formatTable"));
        assertEquals("{\"matchFormat\":\"1\"}", prefs("formatSetting").getString("formatTable", ""));
    }

    @Test
    public void theNicknameWarningsShowOnceOnTheFirstPage() {
        saveAccount(a -> {
        });
        // Both nickname warning states are set to "1" in addInfo.
        prefs("addInfo").edit().putString("sensitiveWordState", "1").putString("nickNameRepetState", "1").commit();
        open();
        assertEquals(activity.getString(R.string.personal_nickname_ismodify), ShadowToast.getTextOfLatestToast());
        open();
        // The first open shows the sensitive-word warning and the second the repeat warning, so
        // each appears on its own open.
        assertEquals(activity.getString(R.string.personal_nickname_isrepet), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // With the sensitive-word marker removed, that warning would be due again, yet page two
        // shows no toast, so only the first page gives them.
        prefs("addInfo").edit().remove("isShowSensitiveWord").commit();
        open(new Intent().putExtra("state", "two"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRecordPageListsTheExpertLotteriesAndOpensTheirRecords() throws Exception {
        saveAccount(a -> {
        });
        open(new Intent().putExtra("state", "two"));
        ListView experts = (ListView) activity.findViewById(R.id.list_expert);
        // The expert list is filled from the backend, and the test waits for its two entries.
        TestBackend.waitFor(() -> experts.getAdapter() != null && experts.getAdapter().getCount() == 2);
        // Position 1 is the second entry; its lotteryName and lotteryNo jclq go to
        // SpecialistBetRecordActivity.
        experts.performItemClick(null, 1, 1);
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialistBetRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("竞彩篮球", record.getStringExtra("lotteryName"));
        assertEquals("jclq", record.getStringExtra("lotteryNo"));
        // what_is_battle opens PlayDescriptionActivity on the record description HTML file.
        activity.findViewById(R.id.what_is_battle).performClick();
        Intent description = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayDescriptionActivity.class.getName(), description.getComponent().getClassName());
        assertEquals("person_center_record_description.html", description.getStringExtra("fileName"));
    }

    @Test
    public void aThirdPartyUserWithoutPhoneIsOfferedTheAccountSetting() {
        saveAccount(a -> {
        });
        // fromThirdTodin true, with no phone saved, swaps the password and phone rows for the
        // account-setting row.
        prefs("addInfo").edit().putBoolean("fromThirdTodin", true).commit();
        open();
        assertEquals(View.VISIBLE, visibility(R.id.container_account_setting));
        assertEquals(View.GONE, visibility(R.id.container_password));
        assertEquals(View.GONE, visibility(R.id.container_phone));
        ShadowActivity.IntentForResult started = clickFor(R.id.btn_account_setting);
        assertEquals(PersonalCenterAccountSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        // The row uses request 207 and passes the logged-in user number.
        assertEquals(207, started.requestCode);
        assertEquals(account.userno, started.intent.getStringExtra("userNo"));
        // the setting saves the phone it bound with the user and returns RESULT_OK
        saveAccount(a -> a.setMobileId("13812345678"));
        // RESULT_OK with no data makes the screen reread the saved user, so the phone shows masked
        // and the row hides.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, visibility(R.id.container_account_setting));
        assertEquals("138****5678", text(R.id.personTelePhoneNum));
    }

    @Test
    public void loggedOutTheScreenAsksForALoginAndShowsTheUserOrCloses() throws Exception {
        userUtils.logout();
        // With nobody logged in, actionTurn true starts UserLoginActivity for request 1001, and a
        // cancelled login finishes the screen.
        open(new Intent().putExtra("actionTurn", true));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        open(new Intent().putExtra("actionTurn", true));
        login = shadowOf(activity).getNextStartedActivityForResult();
        // Logging in before returning RESULT_OK makes the screen load and show this new user.
        Account user = TestBackend.login("newcomer", "abc12345");
        user.nickName = "新人";
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> activity.findViewById(R.id.personNickName) != null && "新人".equals(text(R.id.personNickName)));
        assertEquals("newcomer", text(R.id.userName));
    }
}
