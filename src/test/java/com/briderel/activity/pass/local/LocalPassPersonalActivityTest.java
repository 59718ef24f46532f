/*
 * Robolectric tests that drive the personal-centre screen against the backend from TestBackend.
 * They check what the screen shows, which screens it starts and which SharedPreferences keys it
 * writes. Each test builds a fresh screen, and the helpers read its views, its latest popup, its
 * menu list and the grids inside that list. Order matters: a user is logged in at the backend
 * before the screen is opened or before a login result is delivered. Checks on reply-driven state
 * go through TestBackend.waitFor rather than reading once.
 */
package com.briderel.activity.pass.local;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.home.MainActivity;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.activity.setting.SettingActivity;
import com.briderel.activity.usercenter.account.PersonalCenterActivity;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.constants.AppConstants;
import com.briderel.constants.FileConstants;
import com.briderel.model.ReturnBean;
import com.briderel.recharge.acitivity.BindUserInfoActivity;
import com.briderel.recharge.acitivity.RechargeActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalPassPersonalActivityTest {

    /**
     * Set anew by setUp for each test; tests edit its data and close its sessions to change what
     * the screen receives.
     */
    private Backend backend;
    /**
     * The latest screen built; open() and some tests replace it, and every helper reads from
     * whichever is current.
     */
    private LocalPassPersonalActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    private LocalPassPersonalActivity open() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any helper looks them up.
        activity = Robolectric.buildActivity(LocalPassPersonalActivity.class).setup().get();
        return activity;
    }

    private void openLoggedIn() throws Exception {
        open();
        // "--" is the cash placeholder of a logged-out screen, so waiting for it to change means
        // the account reply has been applied.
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
        return shadowOf(activity).getNextStartedActivity();
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    private ExpandableListView list() {
        // A list creates child views only once it is measured and laid out; without this
        // getChildAt returns null. The 4000-pixel height leaves room for every row.
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.personal_center_function_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The grid of the menu's group (drawn by the menu as the list draws it). */
    private GridView grid(int group) {
        ExpandableListView list = list();
        // The child view is built straight from the adapter for child 0 of the group with no view
        // to recycle, so each call reflects the adapter's current data; the grid too must be laid
        // out before its cells exist.
        GridView grid = (GridView) list.getExpandableListAdapter().getChildView(group, 0, true, null, list).findViewById(R.id.personalMenuGridView);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 400);
        return grid;
    }

    private String cell(GridView grid, int position) {
        // After a layout from the top, child index equals adapter position, so position 1 is the
        // grid's second cell.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.functionTitle)).getText().toString();
    }

    @Test
    public void loggedOutTheHeaderLogsInAndTheBuyHallSwitchDecidesWhetherTheScreenStays() throws Exception {
        open();
        assertEquals("登录/注册", text(R.id.userName));
        assertEquals("--", text(R.id.text_account_cash_money));
        // Logged out, the header starts the login screen for result with request code 1000 instead
        // of the personal centre.
        activity.findViewById(R.id.enter_personal_info).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1000, login.requestCode);
        assertTrue(prefs("formatSetting").getBoolean("formatSettingShowFlag", false));

        TestBackend.login("13900000001", "secret1");
        // The same login intent is handed back as RESULT_OK; with the default switches the screen
        // stores the advert flag as true and stays open.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> prefs("addInfo").contains("advertSwichFlag"));
        assertTrue(prefs("addInfo").getBoolean("advertSwichFlag", false));
        assertFalse(activity.isFinishing());

        // With the buy-hall switch set to this value, the next login result makes the screen write
        // the flag false, finish, and start MainActivity with CLEAR_TOP.
        backend.data.getJSONObject("switches").put("androidBuyHallSwitch", "882_1");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> activity.isFinishing());
        assertFalse(prefs("addInfo").getBoolean("advertSwichFlag", true));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void loggedInTheHeaderLoadsTheAccountBehindAProgressDialog() throws Exception {
        Account account = TestBackend.login("13900000002", "secret1");
        account.nickName = "本地球迷";
        account.noDrawBalance = new BigDecimal("3");
        account.goldBalance = new BigDecimal("50");
        ProgressDialog loading;
        // The open and the dialog check run while the test holds the backend object's monitor, so
        // the loading dialog is seen showing; only after the block is the account reply awaited,
        // and by then the dialog is dismissed.
        synchronized (backend) {
            open();
            loading = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
        }
        TestBackend.waitFor(() -> !"--".equals(text(R.id.text_account_cash_money)));
        assertFalse(loading.isShowing());
        assertEquals("本地球迷", text(R.id.userName));
        // Worked values: noDrawBalance 3 shows as "3.00" in the exchange field and goldBalance 50
        // as "50" in points, while cash shows "0.00".
        assertEquals("0.00", text(R.id.text_account_cash_money));
        assertEquals("3.00", text(R.id.textExchangeCashMoney));
        assertEquals("50", text(R.id.text_account_points_money));
        assertTrue(prefs("addInfo").getBoolean("isRecharge", false));
        // Waiting for the nickname-request flag to drop to false is what makes the
        // sensitiveWordState check below reliable.
        TestBackend.waitFor(() -> !prefs("addInfo").getBoolean("isNickNameRequest", true));
        assertEquals("0", prefs("addInfo").getString("sensitiveWordState", ""));

        // the menu's row asks for a phone while the account has none
        assertEquals(View.VISIBLE, list().getChildAt(0).findViewById(R.id.bind_phone).getVisibility());
        assertEquals(PersonalCenterActivity.class.getName(), click(R.id.enter_personal_info).getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionLogsOut() throws Exception {
        // The session is closed before the screen opens, so the first account load meets an
        // expired login: the stored user is removed, a toast explains it and the loading dialog is
        // closed.
        backend.closeSessions(TestBackend.login("13900000003", "secret1"));
        open();
        TestBackend.waitFor(() -> !prefs("addInfo").contains("userBean"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theShortcutsOpenTheirScreens() throws Exception {
        open();
        assertEquals(SettingActivity.class.getName(), click(R.id.settingBtn).getComponent().getClassName());
        assertEquals(RechargeActivity.class.getName(), click(R.id.btn_recharge).getComponent().getClassName());
        // Web shortcuts carry their page address in the "linkUrl" extra; the mall button is
        // checked by its "actionTitle" extra instead.
        assertEquals(AppConstants.couponUrl, click(R.id.couponLayout).getStringExtra("linkUrl"));
        assertEquals("金豆商城", click(R.id.btn_coupon).getStringExtra("actionTitle"));
        assertEquals(AppConstants.vipSystemUrl, click(R.id.personal_rank).getStringExtra("linkUrl"));
        assertEquals(AppConstants.newUserTaskUrl, click(R.id.newUserTask).getStringExtra("linkUrl"));
        // Withdrawal needs a user: logged out, it starts login for result with code 1000.
        activity.findViewById(R.id.btn_withdrawals).performClick();
        assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        TestBackend.login("13900000004", "secret1");
        // A new screen is opened after login and waited on until the account shows, so the
        // withdrawal click below happens with the account loaded.
        openLoggedIn();
        Intent bind = click(R.id.btn_withdrawals);
        assertEquals(BindUserInfoActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isWithdraw", false));
    }

    @Test
    public void theMenuOpensItsRowAndItsCellsAndGoesOnAfterALogin() throws Exception {
        open();
        ExpandableListView list = list();
        // Clicking list position 0 while logged out also starts login with code 1000.
        list.performItemClick(null, 0, 0);
        assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        GridView grid = grid(0);
        assertEquals("购彩战绩", cell(grid, 1));
        // The record cell, tapped while logged out, asks for login with its own code 102; once
        // that result returns OK the screen goes on to the record page with state "two" without a
        // second tap.
        grid.getChildAt(1).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, login.requestCode);
        TestBackend.login("13900000005", "secret1");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("two", record.getStringExtra("state"));
        // The grid built before the login still handles clicks afterwards: its third cell opens
        // the VIP page.
        grid.getChildAt(2).performClick();
        assertEquals(AppConstants.vipSystemUrl, shadowOf(activity).getNextStartedActivity().getStringExtra("linkUrl"));
    }

    @Test
    public void theFeatureCellsComeFromTheCacheThenFromTheConfigReply() throws Exception {
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/serialization/";
        // A serialized JSON array is saved under the personal-centre cache file before opening, so
        // the fourth group's first cell first shows the cached name.
        SerializationUtils.saveObject("[{\"name\":\"缓存的配置\"}]", dir, FileConstants.personalCenterCacheFile);
        synchronized (backend) {
            open();
            // grid(3) is rebuilt on every call, so this check inside the lock sees the cached data
            // and the later wait sees the config reply replace it.
            assertEquals("缓存的配置", cell(grid(3), 0));
        }
        TestBackend.waitFor(() -> "金豆加奖盘".equals(cell(grid(3), 0)));
    }

    @Test
    public void theNoticesTheGiftsAndTheAlertOfThePage() throws Exception {
        // With registerGift set, opening shows the gift popup, whose cancel button starts an
        // intent with mainTabIndex 0.
        prefs("addInfo").edit().putBoolean("registerGift", true).commit();
        open();
        assertEquals("先去转转", popupText(R.id.popCancelBtn));
        popup().getContentView().findViewById(R.id.popCancelBtn).performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("mainTabIndex", -1));
        TestBackend.waitFor(() -> activity.findViewById(R.id.bottomTiShiLayout).getVisibility() == View.VISIBLE);

        ReturnBean offer = new ReturnBean();
        offer.setErrorCode("0000");
        // The free-lottery callback is called directly with success code "0000" and the query tag;
        // idling the main looper runs the posted UI update before the tips text is read.
        activity.onFreeLotteryResult(offer, "giftQueryReq");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("免费赠送您1注双色球或大乐透", text(R.id.lottery_gift_tips));
        activity.findViewById(R.id.receiveFreeLotteryBtn).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.lottery_gift_layout).getVisibility());

        // the pop messages a login keeps: the page's own shows once the window has the focus
        TestBackend.login("13900000006", "secret1");
        // Of the two stored alerts only the "userCenter" one has a title, and the popup shows that
        // title. A userCenterMsgState of "0" lets it show, and showing it moves the state to "1".
        prefs("popInfoState").edit().putString("alertPopMsg", "{\"alertMsgList\":[{\"location\":\"home\",\"type\":\"1\"},"
                + "{\"location\":\"userCenter\",\"type\":\"0\",\"title\":\"活动提醒\",\"content\":\"加奖\"}]}")
                .putString("userCenterMsgState", "0").commit();
        activity.onWindowFocusChanged(true);
        assertEquals("活动提醒", popupText(R.id.popTitle));
        assertEquals("1", prefs("popInfoState").getString("userCenterMsgState", ""));
    }

    @Test
    public void theHotlineCustomerServiceAndBack() throws Exception {
        // A stored timeSet and the launch extra make the screen try to open customer service at
        // start, which reports the missing AppKey in an alert.
        prefs("addInfo").edit().putString("timeSet", "00:00-00:00/全天").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalPassPersonalActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
        activity = Robolectric.buildActivity(LocalPassPersonalActivity.class, intent).setup().get();
        assertEquals("未成功绑定 AppKey 无法联系客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With the first timeSet value the hotline starts a dial intent.
        activity.callHotLine();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        // After a different value is saved to timeSet.bin, the next call shows a popup instead;
        // its message is the text after the slash followed by the hotline statement.
        SerializationUtils.saveObject("0-24:00/客服休息中", RuntimeEnvironment.getApplication().getFilesDir() + "/serialization/", "timeSet.bin");
        activity.callHotLine();
        assertEquals("客服休息中" + activity.getString(R.string.hot_line_statement), popupText(R.id.popMessage));

        // Back is used in three steps: the first closes the popup, the second only toasts
        // exit_app, the third finishes.
        activity.onBackPressed();
        assertFalse(popup().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
