/*
 * Robolectric tests of the bet-records screen, which lists a user's orders by tab, lottery and
 * time range, ten at a time, and opens or deletes them. order() adds orders to the logged-in
 * account's list for the test backend to return, so login() must run first. start() builds the
 * screen from an intent and returns once the progress dialog exists and is hidden, which marks the
 * end of the first load. The helpers reach into the activity's fields (adapters, listViews,
 * currentTab, emptyLayouts, names, progressDialog, isInEditMode) to read the rows of the tab
 * shown. Filters are chosen from popups through pickInPopup.
 */
package com.briderel.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briderel.TestBackend;
import com.briderel.activity.buy.OrderConfirmActivity;
import com.briderel.activity.buy.zixuan.SameBuyManager;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.lottery.dlt.Dlt;
import com.briderel.activity.lottery.join.JoinDetailActivity;
import com.briderel.backend.Account;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.BetQueryBean;
import com.briderel.util.JsonUtils;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import http.HttpCommonInterface;
import roboguice.RoboGuice;

import static com.briderel.BetScreens.bet;
import static com.briderel.BetScreens.open;
import static com.briderel.BetScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bet records: the user's orders by tab, lottery and time, a page at a time; opening and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class MoneyDetailActivityTest {

    /**
     * Formatted once when the class loads; orders stamped with it fall inside the screen's default
     * time range.
     */
    private static final String NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    /**
     * Set by login(); order() reads its userno and orders, so it is null until a test logs in.
     */
    private Account user;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        ShadowToast.reset();
    }

    private void login() {
        user = TestBackend.login("13900000001", "secret1");
    }

    /** An order of the user as a draw left it (state null: waiting for it). */
    private JSONObject order(String lotNo, String state, String time) {
        // The ordered fastjson object keeps its keys in insertion order.
        JSONObject order = new JSONObject(true);
        // The id is "BJ", the user number and a four-digit sequence from the current order count
        // plus one, so the third order of a user ends in "0003"; past 9999 the suffix grows
        // longer.
        order.put("orderId", "BJ" + user.userno + String.format("%04d", user.orders.size() + 1));
        order.put("lotno", lotNo);
        // The batch, code and amount are fixed, and the detail test looks for them in the order
        // page.
        order.put("batchCode", "2024061508");
        order.put("betCode", "01,02,03,04,05,06|07");
        order.put("amount", "2");
        order.put("orderTime", time);
        // A null state writes neither state nor prizeAmt; state "4" puts a prize of "10", and any
        // other state puts a null prize.
        if (state != null) {
            order.put("state", state);
            order.put("prizeAmt", "4".equals(state) ? "10" : null);
        }
        user.orders.add(order);
        return order;
    }

    private static ActivityController<MoneyDetailActivity> start(Intent intent) throws Exception {
        ActivityController<MoneyDetailActivity> controller = Robolectric.buildActivity(MoneyDetailActivity.class, intent).setup();
        MoneyDetailActivity activity = controller.get();
        // The progress dialog is null until the first load begins, so waiting for it to exist and
        // be hidden keeps the wait from passing before the load starts.
        TestBackend.waitFor(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
        return controller;
    }

    private static MoneyDetailActivity records() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), MoneyDetailActivity.class)).get();
    }

    private static List<BetQueryBean> rows(MoneyDetailActivity activity) {
        // The rows come from the adapter of whichever tab is current.
        return activity.adapters[activity.currentTab].getDataList();
    }

    private static List<String> states(MoneyDetailActivity activity) {
        List<String> states = new ArrayList<String>();
        for (BetQueryBean row : rows(activity)) {
            states.add(row.getStateMemo());
        }
        return states;
    }

    /** Waits for the list shown to hold that many orders. */
    private static void waitForRows(MoneyDetailActivity activity, int count) throws Exception {
        // Checking that the dialog is hidden as well as counting rows keeps a half-finished load
        // from satisfying the wait.
        TestBackend.waitFor(() -> rows(activity).size() == count && !activity.progressDialog.isShowing());
    }

    private static void tab(MoneyDetailActivity activity, String title) throws Exception {
        ArrayList<View> found = new ArrayList<View>();
        activity.findViewById(R.id.container_main).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        // A title's place in this list is its tab index ("自购" 0, "中奖" 1, "待开" 2); any other title
        // gives -1, which never matches.
        TestBackend.waitFor(() -> activity.currentTab == Arrays.asList("自购", "中奖", "待开").indexOf(title)
                && !activity.progressDialog.isShowing());
    }

    private static void clickRow(MoneyDetailActivity activity, int index) {
        // The list position is the row index plus one, so row 0 is clicked at position 1; the long
        // clicks in the deletion test use the same numbering.
        activity.listViews[activity.currentTab].performItemClick(null, index + 1, 0);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks the item of the popup's grid or list shown. */
    private static void pickInPopup(int position) {
        View content = popup().getContentView();
        // A popup's content is either the list itself or a group whose first child is the list.
        AbsListView list = (AbsListView) (content instanceof AbsListView ? content : ((android.view.ViewGroup) content).getChildAt(0));
        list.performItemClick(null, position, 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aLoggedOutUserLogsInFirstAndCancellingClosesTheScreen() throws Exception {
        // Without a login, the screen starts the login screen for result 1001, and a cancelled
        // result makes it finish.
        MoneyDetailActivity cancelled = Robolectric.buildActivity(MoneyDetailActivity.class).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(cancelled).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);
        shadowOf(cancelled).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        MoneyDetailActivity loggedIn = Robolectric.buildActivity(MoneyDetailActivity.class).setup().get();
        // The login happens after the second screen is built; returning RESULT_OK makes the screen
        // load and show the order seeded in the meantime.
        login();
        order("1001", null, NOW);
        shadowOf(loggedIn).receiveResult(shadowOf(loggedIn).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitForRows(loggedIn, 1);
        assertFalse(loggedIn.isFinishing());
    }

    @Test
    public void theTabsListTheOrdersPlacedWonAndWaiting() throws Exception {
        login();
        user.balance = new BigDecimal("2");
        Dlt dlt = open(Dlt.class);
        // Five numbers are picked in the first area and two in the second, then paid in the
        // confirm screen; this places the 2001 order whose bet code is checked below.
        pick(dlt, 0, 0, 1, 2, 3, 4);
        pick(dlt, 1, 0, 1);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, bet(dlt)).setup().get();
        confirm.findViewById(R.id.orderPayBtn).performClick();
        TestBackend.waitFor(confirm::isFinishing);
        // The won order is added after the paid one, so it is newest and heads the list, which
        // puts the lottery order at row 1.
        order("1001", "4", NOW);

        ActivityController<MoneyDetailActivity> controller = start(new Intent(RuntimeEnvironment.getApplication(), MoneyDetailActivity.class));
        MoneyDetailActivity activity = controller.get();
        assertEquals(Arrays.asList("中奖", "待开奖"), states(activity));
        assertEquals("2001", rows(activity).get(1).getLotNo());
        assertEquals("01,02,03,04,05|01,02", rows(activity).get(1).getBetCode());
        // Each tab shows only its own orders: the won order on the second tab and the waiting one
        // on the third.
        tab(activity, "中奖");
        assertEquals(Arrays.asList("中奖"), states(activity));
        tab(activity, "待开");
        assertEquals(Arrays.asList("待开奖"), states(activity));
        // The waiting tab has a row, so its empty layout stays hidden.
        assertEquals(View.GONE, activity.emptyLayouts[2].getVisibility());

        // the page's notice line, and same-buy while the screen lives
        TestBackend.waitFor(() -> activity.findViewById(R.id.bottomTiShiLayout).getVisibility() == View.VISIBLE);
        ArrayList<View> notice = new ArrayList<View>();
        // The notice line becomes visible and must contain the records-kept-three-months text
        // exactly once.
        activity.findViewById(R.id.marketMessageText).findViewsWithText(notice, "投注记录保留三个月", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, notice.size());
        SameBuyManager sameBuy = RoboGuice.getInjector(activity).getInstance(SameBuyManager.class);
        // The same-buy manager stays active while the screen lives and is stopped when the screen
        // is destroyed.
        assertTrue(sameBuy.isActive());
        controller.destroy();
        assertFalse(sameBuy.isActive());
    }

    @Test
    public void pagesOfTenLoadToTheEndAndPullingDownRefreshes() throws Exception {
        login();
        // Twelve orders against pages of ten give a full first page and a second page of two.
        for (int i = 0; i < 12; i++) {
            order("1001", null, NOW);
        }
        MoneyDetailActivity activity = records();
        waitForRows(activity, 10);
        // The newest order (index 11) comes first, so the list is sorted newest first.
        assertEquals(user.orders.get(11).getString("orderId"), rows(activity).get(0).getId());

        // The "查看更多" footer loads the next page, giving 12 rows; clicking it again after the last
        // page only shows the end-of-pages toast.
        clickFooter(activity);
        waitForRows(activity, 12);
        clickFooter(activity);
        assertEquals("已至尾页", ShadowToast.getTextOfLatestToast());

        order("2001", null, NOW);
        // The list is scrolled to its top before the drag so the gesture counts as a pull-down.
        activity.listViews[0].setSelection(0);
        long now = SystemClock.uptimeMillis();
        activity.listViews[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The finger goes down at y 10 and lifts at y 600, a 590-pixel drag over 100 ms, which
        // triggers a refresh that reloads the first ten rows with the new 2001 order on top.
        activity.listViews[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 600, 0));
        waitForRows(activity, 10);
        assertEquals("2001", rows(activity).get(0).getLotNo());
    }

    private static void clickFooter(MoneyDetailActivity activity) {
        ArrayList<View> found = new ArrayList<View>();
        activity.listViews[0].getRootView().findViewsWithText(found, "查看更多", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void goldDoubleColourBallListsGoldOrdersOnly() throws Exception {
        login();
        order("1001", null, NOW);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyDetailActivity.class)
                .putExtra("goldLottery", true).putExtra("isGoldSsq", true);
        // The gold double-colour-ball intent sets the title; the seeded order is not gold, so the
        // list is empty, the empty layout shows and a toast says nothing was bought.
        MoneyDetailActivity activity = start(intent).get();
        assertEquals("金豆双色球", text(activity, R.id.topTitleText));
        assertTrue(rows(activity).isEmpty());
        assertEquals(View.VISIBLE, activity.emptyLayouts[0].getVisibility());
        TestBackend.waitFor(() -> "您暂未购买金豆双色球".equals(ShadowToast.getTextOfLatestToast()));

        // Once the order is marked gold, picking the first lottery entry reloads the list, and the
        // order now appears.
        user.orders.get(0).put("gold", true);
        activity.findViewById(R.id.container_all_kind).performClick();
        pickInPopup(0);
        waitForRows(activity, 1);
    }

    @Test
    public void theInPlayGoldOrdersAreListedUnderTheirLottery() throws Exception {
        login();
        // The order is stored with lottery "GQ" while the intent asks for "gq"; the screen titles
        // itself for that lottery, lists the order and shows no toast.
        order("GQ", null, NOW).put("gold", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyDetailActivity.class)
                .putExtra("goldLottery", true).putExtra("lotNo", "gq");
        MoneyDetailActivity activity = start(intent).get();
        assertEquals("滚球", text(activity, R.id.topTitleText));
        waitForRows(activity, 1);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ordersAreFilteredByTheLotteriesBoughtAndByTime() throws Exception {
        login();
        // The order dated sixty days ago falls outside the default time range, so only two of the
        // three orders show.
        String old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60L * 86400000));
        order("1001", null, old);
        order("1001", null, NOW);
        order("2001", null, NOW);
        MoneyDetailActivity activity = records();
        assertEquals(2, rows(activity).size());
        // The lottery filter lists "all" followed by each lottery the user has bought.
        TestBackend.waitFor(() -> activity.names.equals(Arrays.asList("全部彩种", "双色球", "大乐透")));

        activity.findViewById(R.id.container_all_kind).performClick();
        // Entry 1 filters to 1001, leaving its one recent order; the title changes to that lottery
        // and the popup closes.
        pickInPopup(1);
        waitForRows(activity, 1);
        assertEquals("双色球", text(activity, R.id.topTitleText));
        assertFalse(popup().isShowing());

        activity.findViewById(R.id.topSelectBtn).performClick();
        // Time entry 3 widens the range so both 1001 orders show, and its label replaces the
        // button text; entry 0 narrows it back to one order.
        pickInPopup(3);
        waitForRows(activity, 2);
        assertEquals("近三个月", text(activity, R.id.topSelectBtn));
        activity.findViewById(R.id.topSelectBtn).performClick();
        pickInPopup(0);
        waitForRows(activity, 1);
    }

    @Test
    public void anOrderOpensItsDetailAJointBuyItsPlan() throws Exception {
        login();
        user.balance = new BigDecimal("10");
        BetAndGiftPojo plan = new BetAndGiftPojo();
        plan.setUserno(user.userno);
        plan.setLotno("3010");
        plan.setBatchcode("20240615");
        plan.setBet_code("3010|2*1|001:3;#002:1,0");
        plan.setAmount("1000");
        plan.setBuyAmt("1000");
        plan.setSafeAmt("0");
        plan.setMinAmt("100");
        plan.setVisibility("0");
        String json = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(HttpCommonInterface.class).a(plan);
        // The plan id is read from caseId inside the result of the returned JSON; the joint-buy
        // row must carry this id.
        String planId = JsonUtils.getValue("caseId", JsonUtils.getValue("result", json));
        order("1001", "3", NOW);
        order("9999", null, NOW);
        MoneyDetailActivity activity = records();
        // Newest first, the rows are the 9999 order, the lost 1001 order and the joint plan.
        waitForRows(activity, 3);

        clickRow(activity, 0);
        // Lottery 9999 has no detail page, so the click only shows a toast.
        assertEquals("暂不支持查看此彩种订单详情。", ShadowToast.getTextOfLatestToast());

        clickRow(activity, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoneyDetailCommonActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(user.orders.get(1).getString("orderId"), detail.getStringExtra("id"));
        assertEquals("puTongBet", detail.getStringExtra("turnDirection"));
        // The detail screen built from the intent must show the issue, bet code, amount and the
        // not-won state of a state "3" order.
        String shown = text(Robolectric.buildActivity(MoneyDetailCommonActivity.class, detail).setup().get(), R.id.orderDetailText);
        assertTrue(shown, shown.contains("双色球 第2024061508期") && shown.contains("01,02,03,04,05,06|07")
                && shown.contains("2元") && shown.contains("未中奖"));

        clickRow(activity, 2);
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinDetailActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(planId, join.getStringExtra("hemaiid"));
        assertEquals("3010", join.getStringExtra("lotno"));
        assertEquals("待开奖", join.getStringExtra("stateMemo"));
        assertEquals("MoneyDetailActivity", join.getStringExtra("turnDirection"));
    }

    @Test
    public void finishedOrdersPickedInEditModeAreDeleted() throws Exception {
        login();
        order("1001", null, NOW);
        order("1001", "3", NOW);
        order("2001", "4", NOW);
        MoneyDetailActivity activity = records();
        waitForRows(activity, 3);
        AbsListView list = activity.listViews[0];

        // A long click at position 1 enters edit mode and shows the header tip; pressing back
        // leaves edit mode without closing the screen.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_tip).getVisibility());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isInEditMode);
        assertFalse(activity.isFinishing());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        // Row 2 is the oldest order, which is still waiting for its draw; it cannot be picked, so
        // the delete button stays disabled until row 1, a finished order, is picked.
        clickRow(activity, 2);
        assertEquals("订单尚未完成，暂无法删除", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.delete_order).isEnabled());
        clickRow(activity, 1);
        assertEquals("已选择1项", text(activity, R.id.del_count));
        activity.findViewById(R.id.delete_order).performClick();
        assertEquals("确定将已选的1条订单删除吗？", ((TextView) popup().getContentView().findViewById(R.id.popMessage)).getText().toString());
        popup().getContentView().findViewById(R.id.popConfirmBtn).performClick();
        // The wait ends once the backend holds one order fewer and the success toast has appeared.
        TestBackend.waitFor(() -> user.orders.size() == 2 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // Advancing the main looper by a second runs the delayed reload, which leaves edit mode
        // and lists the two remaining orders.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForRows(activity, 2);
        assertFalse(activity.isInEditMode);
        assertEquals(Arrays.asList("中奖", "待开奖"), states(activity));
    }
}
