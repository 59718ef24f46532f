/*
 * Drives PersonalActivity, the user centre screen, under Robolectric against the test backend. The
 * tests cover its header when logged out and logged in, session expiry, shortcut buttons,
 * function-list rows, cached feature config, hotline hours, gift and promo popups, and back
 * presses. Each test starts from an emptied backend in setUp and builds the screen with open().
 * Where data comes from the backend, the test runs the main looper with TestBackend.waitFor until
 * a view or pref changes. Several tests record the login screen an action started, log in through
 * TestBackend.login, then feed back an OK result to check the action goes on.
 */
package com.briderel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.gold.GoldLottery;
import com.briderel.activity.home.MainActivity;
import com.briderel.activity.setting.SettingActivity;
import com.briderel.activity.usercenter.MoneyDetailActivity;
import com.briderel.activity.usercenter.account.PersonalCenterActivity;
import com.briderel.activity.usercenter.account.PersonalCenterActivityTest;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.constants.AppConstants;
import com.briderel.constants.FileConstants;
import com.briderel.model.ReturnBean;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.recharge.acitivity.WithdrawMoneyActivity;
import com.briderel.util.CutCircleImgUtils;
import com.briderel.util.SerializationUtils;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.util.Map;

import http.HttpCommonInterface;
import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    /**
     * Emptied for each test by TestBackend.start; tests then close sessions or hold its lock to
     * shape what the screen receives.
     */
    private Backend backend;
    /**
     * Set by open() or directly in a test; every view helper below reads from it, so they must run
     * after the screen is built.
     */
    private PersonalActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    private PersonalActivity open() {
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // first requests are already sent on return.
        activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        return activity;
    }

    private void openLoggedIn() throws Exception {
        open();
        // The cash field shows "--" until the account reply is applied, so this waits for that
        // reply and times out if no one is logged in.
        TestBackend.waitFor(() -> !"--".equals(text(R.id.text_account_cash_money)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is read once; it
        // returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private PopupWindow popup() {
        // This is the latest popup of the whole application, so it may be one an earlier step left
        // showing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    private ExpandableListView list() {
        return (ExpandableListView) activity.findViewById(R.id.personal_center_function_list);
    }

    /** Taps a group row of the function list and returns the screen it opened. */
    private Intent clickGroup(int group) {
        ExpandableListView list = list();
        // The group index is packed and converted to the list's flat position, which is the
        // position an item click uses; the id passed is the group index.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        return shadowOf(activity).getNextStartedActivity();
    }

    private Object groupTitle(int group) {
        // Each group is a map, and its shown title is held under personalCenterTitle.
        return ((Map<?, ?>) list().getExpandableListAdapter().getGroup(group)).get("personalCenterTitle");
    }

    @Test
    public void loggedOutTheHeaderOffersLogin() {
        open();
        assertEquals("登录/注册", text(R.id.userName));
        assertEquals("--", text(R.id.text_account_cash_money));
        // Logged out, tapping the name opens login and also sets formatSettingShowFlag in the
        // formatSetting prefs.
        assertEquals(UserLoginActivity.class.getName(), click(R.id.userName).getComponent().getClassName());
        assertTrue(prefs("formatSetting").getBoolean("formatSettingShowFlag", false));
        // Withdrawing is gated on login in the same way.
        assertEquals(UserLoginActivity.class.getName(), click(R.id.btn_withdrawals).getComponent().getClassName());
    }

    @Test
    public void anUploadedHeadPictureIsLoadedFromTheBackendAndKept() throws Exception {
        Account account = TestBackend.login("13700000009", "secret1");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        PersonalCenterActivityTest.pngFile(file);
        // The picture is uploaded through the app's own HTTP interface, so the backend already
        // holds it when the screen asks.
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(HttpCommonInterface.class)
                .uploadHeadPic(account.userno, "png", "40", "40", file.getPath());
        // The screen is built twice, so the picture has to appear on a fresh screen again, not
        // just on the first.
        for (int i = 0; i < 2; i++) {
            openLoggedIn();
            CutCircleImgUtils head = (CutCircleImgUtils) activity.findViewById(R.id.user_head_image);
            // Pixel (4, 4) must carry the colour the test PNG was filled with, which proves the
            // drawable is the uploaded picture.
            TestBackend.waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(4, 4) == PersonalCenterActivityTest.PNG_COLOR);
        }
    }

    @Test
    public void loggedInTheHeaderShowsTheAccountFromTheBackend() throws Exception {
        Account account = TestBackend.login("13700000001", "secret1");
        // These are set on the account after login and before the screen opens, and the header
        // shows them as 8.00 with two decimals and 20 with none.
        account.balance = new BigDecimal("8");
        account.goldBalance = new BigDecimal("20");
        openLoggedIn();
        assertEquals("13700000001", text(R.id.userName));
        assertEquals("8.00", text(R.id.text_account_cash_money));
        assertEquals("20", text(R.id.text_account_points_money));
        assertTrue(prefs("addInfo").getBoolean("isRecharge", false));
        assertEquals(PersonalCenterActivity.class.getName(), click(R.id.user_head_image).getComponent().getClassName());
        // Tapping the head picture also starts a nickname check; the stored state is read only
        // once its request flag has turned false.
        TestBackend.waitFor(() -> !prefs("addInfo").getBoolean("isNickNameRequest", true));
        assertEquals("0", prefs("addInfo").getString("nickNameRepetState", ""));

        // With name, ID number and bank card filled in and the screen built again, withdrawing
        // opens WithdrawMoneyActivity.
        account.name = "李四";
        account.certId = "110101199001011234";
        account.bankName = "建设银行";
        account.bankNo = "6217000000000000000";
        openLoggedIn();
        assertEquals(WithdrawMoneyActivity.class.getName(), click(R.id.btn_withdrawals).getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionLogsOut() throws Exception {
        // The session is closed right after login, so the screen's first request meets an expired
        // session; removing userBean from the prefs marks the logout.
        backend.closeSessions(TestBackend.login("13700000002", "secret1"));
        open();
        TestBackend.waitFor(() -> !prefs("addInfo").contains("userBean"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShortcutsOpenTheirScreensAndTheSignLogsInFirst() {
        open();
        // The intent the settings button started is built into a real SettingActivity to check
        // that it opens with its title.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, click(R.id.settingBtn)).setup().get();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.topTitleText)).getText().toString());
        assertEquals(RechargeActivity.class.getName(), click(R.id.btn_recharge).getComponent().getClassName());
        // Each of these shortcuts opens a web page, whose address travels in the linkUrl extra.
        assertEquals(AppConstants.couponUrl, click(R.id.couponLayout).getStringExtra("linkUrl"));
        assertEquals(AppConstants.goldMallUrl, click(R.id.btn_coupon).getStringExtra("linkUrl"));
        assertEquals(AppConstants.vipSystemUrl, click(R.id.personal_rank).getStringExtra("linkUrl"));
        assertEquals(AppConstants.newUserTaskUrl, click(R.id.newUserTask).getStringExtra("linkUrl"));
        // Sign-in needs a login. It starts login for result with code 1008, and only after a login
        // and an OK result does the sign page open.
        activity.findViewById(R.id.sign_relative).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1008, login.requestCode);
        TestBackend.login("13700000003", "secret1");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(AppConstants.signUrl, shadowOf(activity).getNextStartedActivity().getStringExtra("linkUrl"));
    }

    @Test
    public void eachGroupRowOpensWhatItsJumpSaysAndALoginGoesOn() throws Exception {
        open();
        // Logged out, group 0 asks for login first.
        Intent login = clickGroup(0);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(MoneyDetailActivity.class.getName(), clickGroup(1).getComponent().getClassName());
        // Group 2 opens a screen flagged with goldLottery true.
        assertTrue(clickGroup(2).getBooleanExtra("goldLottery", false));
        // Group 3's title comes from the config reply, so the test waits for it before clicking.
        TestBackend.waitFor(() -> "金豆加奖盘".equals(groupTitle(3)));
        assertEquals(GoldLottery.class.getName(), clickGroup(3).getComponent().getClassName());

        ExpandableListView list = list();
        // A manual measure and layout give the list child views so getChildAt works; 4000 pixels
        // of height leaves room for every row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals("购彩战绩", ((TextView) list.getChildAt(1).findViewById(R.id.functionTitle)).getText().toString());
        list.getChildAt(1).performClick();
        // The record row needs login, requested with code 102. After a login and OK result it goes
        // on to PersonalCenterActivity with state "two".
        ShadowActivity.IntentForResult forRecord = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, forRecord.requestCode);
        TestBackend.login("13700000004", "secret1");
        shadowOf(activity).receiveResult(forRecord.intent, Activity.RESULT_OK, null);
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("two", record.getStringExtra("state"));
    }

    @Test
    public void featureRowsComeFromThePrefsThenFromTheConfigReply() throws Exception {
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/serialization/";
        // An old config is put in the prefs. The first title is then checked while the backend's
        // monitor is held and before any wait, so that title comes from these prefs.
        prefs("addInfo").edit().putString("personalCenterConfig", "[{\"name\":\"旧的配置\"}]").commit();
        synchronized (backend) {
            open();
            assertEquals("旧的配置", groupTitle(3));
        }
        // Once the looper runs, the reply replaces the title and is also serialized under the
        // serialization directory.
        TestBackend.waitFor(() -> "金豆加奖盘".equals(groupTitle(3)));
        assertTrue(((String) SerializationUtils.readObject(dir + FileConstants.PERSONAL_CENTER_CONFIG)).contains("专家推荐"));
    }

    @Test
    public void theHotlineDialsOutsideTheBlockedHoursThenFetchesThem() throws Exception {
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/serialization/";
        // With this stored span the tap dials the hotline, and afterwards the hours are fetched
        // and saved to timeSet.bin.
        prefs("addInfo").edit().putString("timeSet", "00:00-00:00/全天").commit();
        open();
        Intent dial = clickGroup(4);
        assertEquals(Uri.parse("tel:400-0000-000"), dial.getData());
        TestBackend.waitFor(() -> new File(dir + "timeSet.bin").exists());

        // The saved hours are overwritten so the next tap starts nothing. Instead a popup shows
        // the text after '/' followed by the hotline statement, and by then the timeSet pref has
        // been removed.
        SerializationUtils.saveObject("0-24:00/客服休息中", dir, "timeSet.bin");
        assertNull(clickGroup(4));
        assertEquals("客服休息中" + activity.getString(R.string.hot_line_statement), popupText(R.id.popMessage));
        assertFalse(prefs("addInfo").contains("timeSet"));
    }

    @Test
    public void theNoticesTheGiftsAndThePromoOfThePage() throws Exception {
        // The registerGift flag makes the screen show a 注册成功 popup as soon as it opens; cancelling
        // it goes home to tab 0.
        prefs("addInfo").edit().putBoolean("registerGift", true).commit();
        open();
        assertEquals("注册成功", popupText(R.id.popTitle));
        popup().getContentView().findViewById(R.id.popCancelBtn).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("mainTabIndex", -1));
        // The bottom tip becomes visible only after a backend reply, hence the wait.
        TestBackend.waitFor(() -> activity.findViewById(R.id.bottomTiShiLayout).getVisibility() == View.VISIBLE);

        ReturnBean offer = new ReturnBean();
        offer.setErrorCode("0000");
        // The gift result is fed to the handler directly with code 0000 and the giftQueryReq tag,
        // then the looper is idled so the posted UI update runs.
        activity.onFreeLotteryGiftResult(offer, "giftQueryReq");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("免费赠送您1注双色球或大乐透", text(R.id.lottery_gift_tips));
        activity.findViewById(R.id.cancelButton).performClick();
        // Cancel hides the whole gift layout.
        assertEquals(View.GONE, activity.findViewById(R.id.lottery_gift_layout).getVisibility());

        TestBackend.login("13700000005", "secret1");
        // Once logged in, gaining window focus starts the request whose reply shows the 活动提醒 promo
        // popup.
        activity.onWindowFocusChanged(true);
        TestBackend.waitFor(() -> "活动提醒".equals(popupText(R.id.popTitle)) && popup().isShowing());
    }

    @Test
    public void customerServiceFromItsNotificationThenBackClosesThePopupsAndExits() {
        prefs("addInfo").edit().putBoolean("registerGift", true).commit();
        // Built with the customer service notification extra, the screen tries to open customer
        // service. Unbound, it shows an alert and removes the extra from its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
        activity = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        assertEquals("未成功绑定 AppKey 无法联系客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activity.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN"));

        // Three back presses take three steps: the first closes the popup and stores "1" under
        // userCenterMsgState, the second only shows the exit toast, and the third finishes.
        activity.onBackPressed();
        assertFalse(popup().isShowing());
        assertEquals("1", prefs("popInfoState").getString("userCenterMsgState", ""));
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
