/*
 * Drives the personal page activity under Robolectric against the backend that TestBackend.start()
 * returns in setUp, and checks what its header, shortcuts, function list, notices and popups show
 * and which screens their taps start. Each test sets the login state with TestBackend.login before
 * the page opens, then builds the page with open() or openLoggedIn(). The view helpers all read
 * from the activity field, so they see whichever page was built last. Background replies are
 * awaited with TestBackend.waitFor rather than assumed. Cached state passes between page and test
 * through shared preference files and the files directory's serialization folder.
 */
package com.briderel.activity.qmyqpass.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.gold.GoldLottery;
import com.briderel.activity.home.MainActivity;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.activity.usercenter.BonusIncreasedActivity;
import com.briderel.activity.usercenter.MoneyDetailActivity;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.constants.AppConstants;
import com.briderel.constants.FileConstants;
import com.briderel.model.ReturnBean;
import com.briderel.recharge.acitivity.BindUserInfoActivity;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.recharge.acitivity.WithdrawMoneyActivity;
import com.briderel.util.SerializationUtils;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QmyqPassPersonalActivityTest {

    /**
     * Backend handle used to create extra accounts and close sessions; the cache test also holds
     * its lock while reading rows that a later reply replaces.
     */
    private Backend backend;
    /**
     * The page built most recently; every helper below looks up views on it, so building again
     * changes what they read.
     */
    private QmyqPassPersonalActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    private QmyqPassPersonalActivity open() {
        // setup() drives the page through create, start and resume but does not wait for any
        // backend reply, so account fields may still show their placeholders.
        activity = Robolectric.buildActivity(QmyqPassPersonalActivity.class).setup().get();
        return activity;
    }

    /** Opens the page logged in and waits for the account from the backend. */
    private QmyqPassPersonalActivity openLoggedIn() throws Exception {
        open();
        // The cash field keeps the "--" placeholder until the account reply is applied, so its
        // change marks that the logged-in data has loaded.
        TestBackend.waitFor(() -> !"--".equals(text(R.id.text_account_cash_money)));
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // The shadow hands back the next recorded started intent and drops it from its queue, or
        // gives null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private PopupWindow popup() {
        // Taken from the application shadow, so it is the latest popup of any activity, not only
        // of the current page.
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
        // performItemClick takes a flat position, which also counts the children of expanded
        // groups, so the group index is packed and converted first.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(null, position, group);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The (last) row view of the function list showing the title. */
    private View row(String title) {
        ExpandableListView list = list();
        // A list that has never been laid out has no child views; measuring and laying it out 4000
        // pixels tall makes it create a view for each row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        View row = null;
        // Every child is checked and the last match kept, so a title shown twice yields the lower
        // row; with no match the result is null and memoOf then fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.functionTitle)).getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        return row;
    }

    private String memoOf(String title) {
        return ((TextView) row(title).findViewById(R.id.functionMemo)).getText().toString();
    }

    @Test
    public void loggedOutTheHeaderOffersLogin() {
        open();
        // Logged out, the name label offers login, cash shows the placeholder, and the head image
        // is the default drawable.
        assertEquals("登录/注册", text(R.id.userName));
        assertEquals("--", text(R.id.text_account_cash_money));
        assertEquals(R.drawable.head_portrait, shadowOf(((ImageView) activity.findViewById(R.id.user_head_image)).getDrawable()).getCreatedFromResId());
        assertEquals(UserLoginActivity.class.getName(), click(R.id.userName).getComponent().getClassName());
        // Read after the tap on the name, before the tap on the head image.
        assertTrue(prefs("formatSetting").getBoolean("formatSettingShowFlag", false));
        assertEquals(UserLoginActivity.class.getName(), click(R.id.user_head_image).getComponent().getClassName());
    }

    @Test
    public void loggedInTheHeaderShowsTheAccountFromTheBackend() throws Exception {
        Account account = TestBackend.login("13800000001", "secret1");
        account.nickName = "官方球迷";
        account.balance = new BigDecimal("12.5");
        account.goldBalance = new BigDecimal("300");
        account.coupons = 2;
        // A second account holding the same nickname exists in the backend; later in this test the
        // stored nickname repeat state is expected to be "1".
        backend.createAccount("13800000002", "secret2").nickName = "官方球迷";
        openLoggedIn();
        assertEquals("官方球迷", text(R.id.userName));
        // A balance of 12.5 is shown with two decimals as "12.50", while the gold balance of 300
        // is shown as a whole number.
        assertEquals("12.50", text(R.id.text_account_cash_money));
        // No exchange cash is set on the account, and the field shows "0.00".
        assertEquals("0.00", text(R.id.textExchangeCashMoney));
        assertEquals("300", text(R.id.text_account_points_money));
        assertTrue(prefs("addInfo").getBoolean("isRecharge", false));
        // The coupon count of 2 appears as the memo of the account detail row of the function
        // list.
        assertEquals("2张可用", memoOf("账户明细"));
        assertEquals(QmyqPassPersonalCenterActivity.class.getName(), click(R.id.text_blank).getComponent().getClassName());
        // the nickname's state, asked once, is kept for the profile screen
        TestBackend.waitFor(() -> !prefs("addInfo").getBoolean("isNickNameRequest", true));
        assertEquals("1", prefs("addInfo").getString("sensitiveWordState", ""));
        assertEquals("1", prefs("addInfo").getString("nickNameRepetState", ""));
    }

    @Test
    public void anExpiredSessionLogsOut() throws Exception {
        Account account = TestBackend.login("13800000003", "secret1");
        // The account's sessions are closed before the page opens, so the page's first account
        // request finds the login expired.
        backend.closeSessions(account);
        open();
        // Expiry is detected once the stored user entry is gone from the addInfo preferences; the
        // toast is checked only after that.
        TestBackend.waitFor(() -> !prefs("addInfo").contains("userBean"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShortcutsOpenTheirScreens() {
        open();
        assertEquals(QmyqPassSettingActivity.class.getName(), click(R.id.settingBtn).getComponent().getClassName());
        assertEquals(RechargeActivity.class.getName(), click(R.id.btn_recharge).getComponent().getClassName());
        Intent coupons = click(R.id.couponLayout);
        assertEquals(ActionDetailActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(AppConstants.couponUrl, coupons.getStringExtra("linkUrl"));
        assertEquals("我的优惠券", coupons.getStringExtra("actionTitle"));
        // The coupon shortcut passes couponSign as an empty string rather than leaving the extra
        // out.
        assertEquals("", coupons.getStringExtra("couponSign"));
        Intent mall = click(R.id.btn_coupon);
        assertEquals(AppConstants.goldMallUrl, mall.getStringExtra("linkUrl"));
        assertEquals("金豆商城", mall.getStringExtra("actionTitle"));
        assertEquals(AppConstants.vipSystemUrl, click(R.id.personal_rank).getStringExtra("linkUrl"));
        assertEquals(AppConstants.newUserTaskUrl, click(R.id.newUserTask).getStringExtra("linkUrl"));
    }

    @Test
    public void withdrawingNeedsLoginThenTheBankInfo() throws Exception {
        open();
        // Logged out, the withdraw button leads to login before anything else.
        assertEquals(UserLoginActivity.class.getName(), click(R.id.btn_withdrawals).getComponent().getClassName());

        Account account = TestBackend.login("13800000004", "secret1");
        openLoggedIn();
        Intent bind = click(R.id.btn_withdrawals);
        // Logged in without name, cert id or bank details, withdraw leads to binding them instead,
        // with isWithdraw set and a toast.
        assertEquals(BindUserInfoActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isWithdraw", false));
        assertEquals(activity.getString(R.string.bind_bank_first), ShadowToast.getTextOfLatestToast());

        account.name = "王小明";
        account.certId = "110101199001011234";
        account.bankName = "工商银行";
        account.bankNo = "6222020200000000000";
        // The details were set on the backend account after the page loaded, so the page is opened
        // again to fetch them; with all four present, withdraw opens directly.
        openLoggedIn();
        assertEquals(WithdrawMoneyActivity.class.getName(), click(R.id.btn_withdrawals).getComponent().getClassName());
    }

    @Test
    public void theDailySignLogsInFirst() throws Exception {
        open();
        activity.findViewById(R.id.sign_relative).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The sign entry starts login for a result with request code 1008.
        assertEquals(1008, login.requestCode);
        // The backend login comes before the result is delivered, so the page sees a logged-in
        // user when it handles RESULT_OK and goes on to the sign link.
        TestBackend.login("13800000005", "secret1");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(AppConstants.signUrl, shadowOf(activity).getNextStartedActivity().getStringExtra("linkUrl"));
    }

    @Test
    public void eachGroupRowOpensWhatItsJumpSays() throws Exception {
        Account account = TestBackend.login("13800000006", "secret1");
        openLoggedIn();
        Intent information = clickGroup(0);
        assertEquals(QmyqPassPersonalCenterActivity.class.getName(), information.getComponent().getClassName());
        // Group 0 opens the centre screen on its first page, state "one".
        assertEquals("one", information.getStringExtra("state"));
        assertEquals(MoneyDetailActivity.class.getName(), clickGroup(1).getComponent().getClassName());
        assertTrue(clickGroup(2).getBooleanExtra("goldLottery", false));
        // Group 3 takes its title from the config reply, so the test waits for that title before
        // tapping the row.
        TestBackend.waitFor(() -> "金豆加奖盘".equals(groupTitle(3)));
        assertEquals(GoldLottery.class.getName(), clickGroup(3).getComponent().getClassName());
        row("奖金增值").performClick();
        Intent bonus = shadowOf(activity).getNextStartedActivity();
        assertEquals(BonusIncreasedActivity.class.getName(), bonus.getComponent().getClassName());
        // Bonus increase receives the logged-in account's user number.
        assertEquals(account.userno, bonus.getStringExtra("userNo"));
        row("专家推荐").performClick();
        assertEquals("https://m.example.com/expert.html?toQmjd=true", shadowOf(activity).getNextStartedActivity().getStringExtra("linkUrl"));
        row("在线客服").performClick();
        // The online service row shows a toast instead of starting a screen.
        assertEquals(activity.getString(R.string.online_service_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowThatNeedsLoginGoesOnAfterIt() {
        open();
        row("购彩战绩").performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // Logged out, a row that needs login starts it for a result with request code 102.
        assertEquals(102, login.requestCode);
        TestBackend.login("13800000007", "secret1");
        // After RESULT_OK the page carries on to the row's own target, here the centre screen on
        // page "two".
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(QmyqPassPersonalCenterActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("two", record.getStringExtra("state"));
    }

    @Test
    public void featureRowsComeFromTheCacheThenFromTheConfigReply() throws Exception {
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/serialization/";
        // A config stored in the addInfo preferences is the only saved config at this point, and
        // its one group named in the JSON becomes group 3.
        prefs("addInfo").edit().putString("personalCenterConfig", "[{\"name\":\"旧的配置\"}]").commit();
        synchronized (backend) {
            activity = Robolectric.buildActivity(QmyqPassPersonalActivity.class).setup().get();
            assertEquals("旧的配置", groupTitle(3));
        }
        // A serialized cache file is written next; on the following build it is preferred over the
        // preference entry, and the preference entry is removed.
        SerializationUtils.saveObject("[{\"name\":\"缓存的配置\"}]", dir, FileConstants.personalCenterCacheFile);
        synchronized (backend) {
            activity = Robolectric.buildActivity(QmyqPassPersonalActivity.class).setup().get();
            assertEquals("缓存的配置", groupTitle(3));
            assertFalse(prefs("addInfo").contains("personalCenterConfig"));
        }
        // Once the config reply arrives it replaces the cached group, and its rows are saved to
        // the cache file, which then contains the expert row.
        TestBackend.waitFor(() -> "金豆加奖盘".equals(groupTitle(3)));
        assertTrue(((String) SerializationUtils.readObject(dir + FileConstants.personalCenterCacheFile)).contains("专家推荐"));
    }

    private Object groupTitle(int group) {
        // Each group of the adapter is a map, with the shown title stored under
        // personalCenterTitle.
        return ((Map<?, ?>) list().getExpandableListAdapter().getGroup(group)).get("personalCenterTitle");
    }

    @Test
    public void theHotlineDialsOutsideTheBlockedHoursThenFetchesThem() throws Exception {
        String timeSetFile = RuntimeEnvironment.getApplication().getFilesDir() + "/serialization/timeSet.bin";
        // The preference value has the form "range/message"; the range 00:00-00:00 blocks no time,
        // so tapping the hotline group dials at once.
        prefs("addInfo").edit().putString("timeSet", "00:00-00:00/客服工作时间为：全天").commit();
        open();
        Intent dial = clickGroup(4);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-0000-000"), dial.getData());
        // After dialing, the page fetches the service hours and serializes them to timeSet.bin,
        // which the test waits for before reading.
        TestBackend.waitFor(() -> new File(timeSetFile).exists());
        assertEquals("02:00-08:00/客服工作时间为：8：00-次日2：00", SerializationUtils.readObject(timeSetFile));

        // The file value 0-24:00 now covers the whole day, so the tap starts no intent and shows a
        // popup with the part after the slash plus the hotline statement.
        SerializationUtils.saveObject("0-24:00/客服休息中", RuntimeEnvironment.getApplication().getFilesDir() + "/serialization/", "timeSet.bin");
        assertNull(clickGroup(4));
        assertTrue(popup().isShowing());
        assertEquals("客服休息中" + activity.getString(R.string.hot_line_statement), popupText(R.id.popMessage));
        // Once the file supplies the hours, the older preference entry is gone.
        assertFalse(prefs("addInfo").contains("timeSet"));
    }

    @Test
    public void theNoticeLineShowsThePagesNotices() throws Exception {
        open();
        // The notice bar stays hidden until the notices reply has filled it.
        TestBackend.waitFor(() -> activity.findViewById(R.id.bottomTiShiLayout).getVisibility() == View.VISIBLE);
        View notice = activity.findViewById(R.id.marketMessageText);
        // The notice view is a container whose first child is a TextView holding the first notice
        // text.
        assertEquals("欢迎来到个人中心，充值提款请认准官方渠道", ((TextView) ((ViewGroup) notice).getChildAt(0)).getText().toString());
        notice.performClick();
        assertEquals("https://m.example.com/notice.html", shadowOf(activity).getNextStartedActivity().getStringExtra("linkUrl"));
    }

    @Test
    public void theRegisterGiftPopupShowsOnceAndLeadsToCouponsOrHome() {
        // The registerGift flag makes the page show the gift popup on open and clear the flag, so
        // it is set again before the second open.
        prefs("addInfo").edit().putBoolean("registerGift", true).commit();
        open();
        assertEquals("注册成功", popupText(R.id.popTitle));
        assertFalse(prefs("addInfo").getBoolean("registerGift", true));
        popup().getContentView().findViewById(R.id.popConfirmBtn).performClick();
        // Confirm opens the coupon link.
        assertEquals(AppConstants.couponUrl, shadowOf(activity).getNextStartedActivity().getStringExtra("linkUrl"));

        prefs("addInfo").edit().putBoolean("registerGift", true).commit();
        open();
        assertEquals("返回首页", popupText(R.id.popCancelBtn));
        popup().getContentView().findViewById(R.id.popCancelBtn).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Cancel returns to the main screen's first tab with isTurnByHtml set and
        // FLAG_ACTIVITY_NEW_TASK added.
        assertEquals(0, home.getIntExtra("mainTabIndex", -1));
        assertTrue(home.getBooleanExtra("isTurnByHtml", false));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theFreeGiftBannerShowsOnItsReplyAndHidesOnReceiveOrClose() {
        open();
        View banner = activity.findViewById(R.id.lottery_gift_layout);
        ReturnBean offer = new ReturnBean();
        offer.setErrorCode("0000");
        // The gift callback is invoked directly with the success code and the query tag, without
        // going through the backend.
        activity.onGiftResult(offer, "giftQueryReq");
        // The main looper is idled so that work the callback posts to it has run before the banner
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("免费赠送您1注双色球或大乐透", text(R.id.lottery_gift_tips));
        activity.findViewById(R.id.receiveFreeLotteryBtn).performClick();
        // Receiving hides the banner; the reply is fed again so the close button can be checked on
        // its own.
        assertEquals(View.GONE, banner.getVisibility());
        activity.onGiftResult(offer, "giftQueryReq");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cancelButton).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aPromoPopupShowsOnceOnFocusWhenLoggedIn() throws Exception {
        TestBackend.login("13800000008", "secret1");
        openLoggedIn();
        // The promo popup appears only after window focus on a logged-in page.
        activity.onWindowFocusChanged(true);
        TestBackend.waitFor(() -> popup() != null && popup().isShowing());
        assertEquals("活动提醒", popupText(R.id.popTitle));
        popup().dismiss();
        // A second focus after dismissal shows nothing, and the shown state "1" is kept in the
        // popInfoState preferences.
        activity.onWindowFocusChanged(true);
        assertEquals("1", prefs("popInfoState").getString("userCenterMsgState", ""));
        assertFalse(popup().isShowing());
    }

    @Test
    public void customerServiceFromItsNotificationSaysItIsUnavailable() {
        // The page is opened as if from a customer service notification by setting that
        // notification's extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QmyqPassPersonalActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
        activity = Robolectric.buildActivity(QmyqPassPersonalActivity.class, intent).setup().get();
        assertEquals("未成功绑定 AppKey 无法联系客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After handling it, the page removes the extra from its own intent.
        assertFalse(activity.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN"));
    }

    @Test
    public void backClosesPopupsFirstThenExitsOnASecondPress() {
        prefs("addInfo").edit().putBoolean("registerGift", true).commit();
        open();
        // The first back press dismisses the open gift popup and records the popup state, without
        // finishing the page.
        activity.onBackPressed();
        assertFalse(popup().isShowing());
        assertEquals("1", prefs("popInfoState").getString("userCenterMsgState", ""));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The second press only shows the exit toast; the page finishes on the third.
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void isTheMainScreensThirdTabAndShowsLoggedOutAfterTheSettingsLogOut() throws Exception {
        TestBackend.login("13800000009", "secret1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The personal page runs inside the main screen as the tab tagged "third", and
        // getCurrentActivity returns it.
        main.get().getTabHost().setCurrentTabByTag("third");
        activity = (QmyqPassPersonalActivity) main.get().getCurrentActivity();
        TestBackend.waitFor(() -> !"--".equals(text(R.id.text_account_cash_money)));
        // The account has no nickname set, and the name label shows the login phone number.
        assertEquals("13800000009", text(R.id.userName));

        // The settings screen is built from the intent the settings button started, so it receives
        // the same extras.
        QmyqPassSettingActivity setting = Robolectric.buildActivity(QmyqPassSettingActivity.class, click(R.id.settingBtn)).setup().get();
        // The main screen is paused while settings logs out and resumed afterwards, so the page
        // redraws its header as logged out on resume.
        main.pause();
        setting.findViewById(R.id.logoutBtn).performClick();
        popup().getContentView().findViewById(R.id.popConfirmBtn).performClick();
        TestBackend.waitFor(() -> !prefs("addInfo").contains("userBean"));
        main.resume();
        assertEquals("登录/注册", text(R.id.userName));
    }
}
