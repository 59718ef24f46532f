/*
 * Drives the account centre activity under Robolectric. Before each test a backend is started and
 * the user "centre" is logged in. The tests check masked account fields, the screens each row
 * starts for a result and how those results update the page, head picture upload, third-party
 * binding, the nickname tip, the record page and the account setting path. saveAccount edits the
 * locally stored user before the page opens, and the page then shows those values. Other screens
 * are started through the activity shadow, their results are fed back with receiveResult, and
 * backend replies are awaited with TestBackend.waitFor.
 */
package com.briderel.activity.qmyqpass.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.setting.PlayDescriptionActivity;
import com.briderel.activity.usercenter.SpecialistBetRecordActivity;
import com.briderel.activity.usercenter.account.BindNickNameActivity;
import com.briderel.activity.usercenter.account.PersonalCenterAccountSettingActivity;
import com.briderel.activity.usercenter.account.PersonalCenterActivityTest;
import com.briderel.activity.usercenter.diy.FormatSettingActivity;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.recharge.acitivity.BindPayInfoActivity;
import com.briderel.recharge.acitivity.BindUserInfoActivity;
import com.briderel.util.FileUtils;
import com.briderel.util.UserUtils;
import com.information.football.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import image.ImageCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QmyqPassPersonalCenterActivityTest {

    private Backend backend;
    /**
     * Backend record of the logged-in user; tests compare its user number, stored head picture
     * bytes and third-party ids against what the page did.
     */
    private Account account;
    /**
     * Obtained from the application's RoboGuice injector, so it works on the user store the page
     * itself uses.
     */
    private UserUtils userUtils;
    private QmyqPassPersonalCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        account = TestBackend.login("centre", "abc12345");
        userUtils = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserUtils.class);
    }

    private void saveAccount(Consumer<UserAccountBean> fill) {
        UserBean user = userUtils.getUserBean();
        // The password is set so the masked password has a known source: "abc12345" has its last
        // five characters replaced by stars, giving "abc*****".
        user.setPassword("abc12345");
        fill.accept(user.getUserAccountBean());
        // The changed user is written back only after the caller has filled its account bean.
        userUtils.saveUserBean(user);
    }

    private QmyqPassPersonalCenterActivity open(Intent intent) {
        activity = Robolectric.buildActivity(QmyqPassPersonalCenterActivity.class, intent).setup().get();
        return activity;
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
        // Returns the next activity started for a result, whose request code tests compare.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private String popupMessage() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) popup.getContentView().findViewById(R.id.popMessage)).getText().toString();
    }

    @Test
    public void loggedOutItAsksForALoginThenShowsTheUserOrCloses() throws Exception {
        userUtils.logout();
        // With actionTurn set and nobody logged in, the page starts login for a result with
        // request code 1001 when it opens.
        open(new Intent().putExtra("actionTurn", true));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        // A cancelled login finishes the page.
        assertTrue(activity.isFinishing());

        open(new Intent().putExtra("actionTurn", true));
        login = shadowOf(activity).getNextStartedActivityForResult();
        // The new account logs in before the result arrives, so the page loads that user on
        // RESULT_OK.
        TestBackend.login("arrival", "abc12345").nickName = "来客";
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        // The nickname view is checked for null too, since the wait can run before the reloaded
        // user's views are filled.
        TestBackend.waitFor(() -> activity.findViewById(R.id.personNickName) != null && "来客".equals(text(R.id.personNickName)));
        assertEquals("arrival", text(R.id.userName));
    }

    @Test
    public void theSavedAccountShowsMaskedAndTheFormatTableIsKept() throws Exception {
        saveAccount(a -> {
            a.setNickName("老球迷");
            a.setMobileId("13812345678");
            a.setHasPayPwd("1");
            a.setName("欧阳锋");
            a.setCertId("110101199001011234");
            a.setBankName("建设银行");
            a.setBankNo("6217000000001234");
            a.setUnionUsers("qq,wechat");
        });
        open(new Intent());
        assertEquals("centre", text(R.id.userName));
        assertEquals("老球迷", text(R.id.personNickName));
        // Masking examples: phone 13812345678 keeps three leading and four trailing digits, giving
        // 138****5678, and the 18-digit id keeps 3 and 4 with eleven stars between.
        assertEquals("abc*****", text(R.id.personPwd));
        assertEquals("138****5678", text(R.id.personTelePhoneNum));
        assertEquals("******", text(R.id.personPayPwd));
        // A name keeps only its first character, with one star for each other character: three
        // characters give one plus two stars.
        assertEquals("欧**", text(R.id.personName));
        assertEquals("110***********1234", text(R.id.personIdentityNum));
        // The 16-digit card keeps its first three and last four digits with nine stars between;
        // the pay password always shows six stars.
        assertEquals("621*********1234", text(R.id.personBankCardNum));
        assertEquals("已绑定", text(R.id.person_QQ));
        assertEquals("已绑定", text(R.id.person_weChat));
        // With a pay password and bank details already saved, the rows that offer to set them are
        // hidden.
        assertEquals(View.GONE, visibility(R.id.container_safeset));
        assertEquals(View.GONE, visibility(R.id.container_withdraw_info));
        // The format table is stored in the formatSetting preferences once a background reply
        // arrives, which the test waits for.
        TestBackend.waitFor(() -> prefs("formatSetting").contains("formatTable"));
    }

    @Test
    public void eachRowOpensItsScreenForItsResultAndShowsWhatComesBack() {
        saveAccount(a -> {
        });
        open(new Intent());
        // With an empty account, the phone and bank buttons offer gold rewards for binding.
        assertEquals("绑定送30金豆", text(R.id.updateTeleBtn));
        assertEquals("绑定送40金豆", text(R.id.updateBankNameBtn));
        assertEquals("绑定送30金豆", text(R.id.updateBankCardBtn));
        // Each entry is a view id, the screen class it must start, the expected request code, and
        // the result data fed back with RESULT_OK.
        Object[][] rows = {
                {R.id.btn_nickname, BindNickNameActivity.class, 100, new Intent().putExtra("nickname", "新昵称")},
                {R.id.btn_password, com.briderel.activity.usercenter.account.UpdatePwdActivity.class, 101, new Intent().putExtra("password", "newpass123")},
                {R.id.btn_phone, com.briderel.activity.usercenter.account.BindingPhoneActivity.class, 102, new Intent().putExtra("phoneNumber", "13912345678")},
                {R.id.btn_safe, BindPayInfoActivity.class, 203, new Intent().putExtra("hasPayPwd", "1").putExtra("question", "我的小学")},
                {R.id.btn_withdraw_info, BindUserInfoActivity.class, 205, new Intent().putExtra("realName", "李四").putExtra("certId", "110101199001011234")
                        .putExtra("bank", "工商银行").putExtra("bankNum", "6222020202020202")},
                {R.id.container_format, FormatSettingActivity.class, 206, new Intent()},
        };
        // The rows run in order, and each result is delivered before the next click, so the page
        // updates field by field.
        for (Object[] row : rows) {
            ShadowActivity.IntentForResult started = clickFor((Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), started.intent.getComponent().getClassName());
            assertEquals(row[2], started.requestCode);
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, (Intent) row[3]);
        }
        // The format row opens its screen with isPersonalCenter set.
        assertTrue(clickFor(R.id.container_format).intent.getBooleanExtra("isPersonalCenter", false));
        assertEquals("新昵称", text(R.id.personNickName));
        // "newpass123" has ten characters; replacing its last five gives "newpa*****".
        assertEquals("newpa*****", text(R.id.personPwd));
        assertEquals("139****5678", text(R.id.personTelePhoneNum));
        // The pay password row becomes visible once the result reports hasPayPwd "1".
        assertEquals(View.VISIBLE, visibility(R.id.container_pay_password));
        assertEquals("******", text(R.id.personPayPwd));
        assertEquals("我的小学", text(R.id.personQuestion));
        assertEquals(View.VISIBLE, visibility(R.id.container_realname));
        assertEquals("李*", text(R.id.personName));
        assertEquals(View.VISIBLE, visibility(R.id.container_banknum));
        assertEquals("622*********0202", text(R.id.personBankCardNum));
        // With a pay password set, its own row opens the screen with initFlag updatePayPassword.
        assertEquals("updatePayPassword", clickFor(R.id.btn_pay_password).intent.getStringExtra("initFlag"));
    }

    /** Robolectric's MediaStore gives a blank picture under real graphics; this one reads the picture's file. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMediaReadingFiles {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Picks and crops a head picture of one colour in the open centre and waits for its upload. */
    private void uploadHeadPicture(int color) throws Exception {
        // The picked picture is created inside the activity's own head picture directory under a
        // fixed name.
        Uri picked = PersonalCenterActivityTest.pngFile(new File(activity.screenShotHeadPicDir, "touxiangpic.jpg"), color);
        activity.findViewById(R.id.relateive_user_headimg).performClick();
        // The head row shows a popup whose album button starts the picker for a result with
        // request code 110.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.headPicAlbum).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(110, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A picked picture leads on to cropping with request code 112; the crop result then starts
        // the upload.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(112, crop.requestCode);
        // The toast is cleared so the wait below sees this round's upload toast and not one left
        // from an earlier round.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the personal page and waits until its head shows the colour as downloaded (not the
     * cached file's picture), so that the download has written the user's file before the test goes on.
     */
    private void personalPageShows(int color) throws Exception {
        // A new personal page is built each time so that it loads the head picture again.
        ImageView head = (ImageView) Robolectric.buildActivity(QmyqPassPersonalActivity.class).setup().get().findViewById(R.id.user_head_image);
        // Local file of the user's head picture, inside a folder named by the account's user
        // number.
        String file = FileUtils.getPath(RuntimeEnvironment.getApplication(), "/userheadpic/" + account.userno + "/") + "userHeadPic.png";
        TestBackend.waitFor(() -> {
            Bitmap shown = head.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) head.getDrawable()).getBitmap() : null;
            // The centre pixel is compared, so only the colour of the picture matters, not its
            // size.
            return shown != null && shown != ImageCache.getInstance().getBitmap(file) && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == color;
        });
    }

    @Test
    @Config(shadows = ShadowMediaReadingFiles.class)
    public void aPickedHeadPictureIsUploadedAndShownAndASecondOneReplacesIt() throws Exception {
        saveAccount(a -> {
        });
        open(new Intent());
        uploadHeadPicture(0xFFFF9800);
        personalPageShows(0xFFFF9800);
        uploadHeadPicture(0xFF4CAF50);
        // The backend's stored head picture now decodes to the second colour, so the second upload
        // replaced the first.
        assertEquals(0xFF4CAF50, BitmapFactory.decodeByteArray(account.headPic, 0, account.headPic.length).getPixel(20, 20));
        personalPageShows(0xFF4CAF50);
    }

    @Test
    public void weChatOrQqIsBoundAfterTheSignInOrItsFailureShown() throws Exception {
        saveAccount(a -> a.setMobileId("13812345678"));
        open(new Intent());
        activity.findViewById(R.id.btn_weChat).performClick();
        // Without WeChat installed, its button only shows a toast.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package with the QQ package name makes the QQ button start sign-in without
        // any toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ShadowToast.reset();
        activity.findViewById(R.id.btn_QQ).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        Map<String, String> signIn = new HashMap<String, String>();
        signIn.put("openid", "qq-openid-9");
        signIn.put("access_token", "qq-token");
        // The sign-in callback is driven directly with an openid and access token; on success the
        // backend maps the account's qq entry to that openid.
        new ThirdPartyBindAuthListener(activity).onComplete(SHARE_MEDIA.QQ, 0, signIn);
        TestBackend.waitFor(() -> "已绑定".equals(text(R.id.person_QQ)));
        assertEquals("qq-openid-9", account.unionUsers.get("qq"));
        assertEquals(activity.getString(R.string.personal_bind_third_success), popupMessage());

        // Another account already holds the same openid under wechat, so binding it to this
        // account fails and the WeChat label stays unbound.
        backend.createAccount("other", "abc12345").unionUsers.put("wechat", "qq-openid-9");
        new ThirdPartyBindAuthListener(activity).onComplete(SHARE_MEDIA.WEIXIN, 0, signIn);
        TestBackend.waitFor(() -> activity.getString(R.string.personal_bind_third_fail).equals(popupMessage()));
        assertEquals("未绑定", text(R.id.person_weChat));
        // A sign-in error shows the exception message in the popup rather than the failure one.
        new ThirdPartyBindAuthListener(activity).onError(SHARE_MEDIA.WEIXIN, 0, new RuntimeException());
        assertEquals(activity.getString(R.string.personal_bind_third_exception), popupMessage());
    }

    @Test
    public void theNicknameTipShowsOnceOnTheFirstPage() {
        saveAccount(a -> {
        });
        // A repeat state of "1" marks the nickname as a repeat, which the page reports with a
        // toast.
        prefs("addInfo").edit().putString("nickNameRepetState", "1").commit();
        open(new Intent().putExtra("state", "three"));
        // Opened on page "three", the page shows no nickname tip.
        assertNull(ShadowToast.getTextOfLatestToast());
        open(new Intent());
        // Opened on the default page, the tip shows; the third open shows nothing, so the tip is
        // shown only once.
        assertEquals(activity.getString(R.string.personal_nickname_isrepet), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        open(new Intent());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRecordPageLoadsWhenShownOrItsTitleTappedAndOpensTheRecords() throws Exception {
        saveAccount(a -> {
        });
        open(new Intent());
        ListView experts = (ListView) activity.findViewById(R.id.list_expert);
        // The expert list has no adapter until its page is asked for.
        assertNull(experts.getAdapter());
        ViewGroup titles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.personal_pages)).getChildAt(0);
        // child 0 is the space before the first title
        titles.getChildAt(2).performClick();
        // Tapping the record page's title loads two entries from the backend.
        TestBackend.waitFor(() -> experts.getAdapter() != null && experts.getAdapter().getCount() == 2);
        ListAdapter first = experts.getAdapter();
        titles.getChildAt(2).performClick();
        // Tapping the title again reloads the page, and the list gets a new adapter instead of the
        // first one.
        TestBackend.waitFor(() -> experts.getAdapter() != first);
        assertNotSame(first, experts.getAdapter());

        experts.performItemClick(null, 0, 0);
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialistBetRecordActivity.class.getName(), record.getComponent().getClassName());
        // The first entry opens its bet record with its lottery number passed as lotteryNo.
        assertEquals("jczq", record.getStringExtra("lotteryNo"));
        activity.findViewById(R.id.what_is_battle).performClick();
        Intent description = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayDescriptionActivity.class.getName(), description.getComponent().getClassName());
        assertEquals("战绩说明", description.getStringExtra("title"));
    }

    @Test
    public void aThirdPartyUserWithoutPhoneOpensTheAccountSetting() {
        saveAccount(a -> {
        });
        // This flag marks a user who arrived by third-party sign-in; with no phone on the account,
        // the phone row is hidden and the account setting row shown.
        prefs("addInfo").edit().putBoolean("fromThirdTodin", true).commit();
        open(new Intent());
        assertEquals(View.VISIBLE, visibility(R.id.container_account_setting));
        assertEquals(View.GONE, visibility(R.id.container_phone));
        ShadowActivity.IntentForResult started = clickFor(R.id.btn_account_setting);
        assertEquals(PersonalCenterAccountSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        // The account setting screen is started for a result with request code 207 and receives
        // the account's user number.
        assertEquals(207, started.requestCode);
        assertEquals(account.userno, started.intent.getStringExtra("userNo"));
        // the setting saves the phone it bound with the user and returns RESULT_OK
        saveAccount(a -> a.setMobileId("13812345678"));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        // On RESULT_OK the page reads the stored user again, hides the setting row and shows the
        // bound phone masked.
        assertEquals(View.GONE, visibility(R.id.container_account_setting));
        assertEquals("138****5678", text(R.id.personTelePhoneNum));
    }
}
