/*
 * Tests the in-play gold betting screen for one match, started through LiveLists with an
 * InstantQuessBean parcelled into the intent. open waits until the activity has its first oddsList
 * from the backend. fiveSecondsPass advances the main looper by five seconds and waits for
 * oddsList to be replaced, which is how tests see the changes they make to backend.data or to the
 * live match JSON. Helpers read the header, the tab titles and the odds lines from playAdapters,
 * and user logs in a fixed account with a set gold balance. The tests cover header states, the
 * animation, offline pages, tabs per play, placing and refusing bets, login-gated bottom buttons,
 * the no-data page, the two-step guide and the order in which back closes things.
 */
package com.briderel.activity.gold.gunqiu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briderel.TestBackend;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.activity.lottery.live.LiveLists;
import com.briderel.activity.usercenter.ExchangeActivity;
import com.briderel.activity.usercenter.MoneyDetailActivity;
import com.briderel.activity.usercenter.MoneyDetailCommonActivity;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.component.CommonDefaultPageLayout;
import com.briderel.model.gunqiu.InstantQuessBean;
import com.information.football.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.briderel.util.UserUtils;

import storage.ShellRW;
import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-play gold betting on one match: its header, animation, odds by play, bets, balance, guide and back. */
@RunWith(RobolectricTestRunner.class)
public class InstantQuessAllPlayActivityTest {

    private Backend backend;
    private InstantQuessAllPlayActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Toasts are reset because several tests wait for the first non-null toast, which must
        // come from the test itself.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Runs after every test, paired with the LiveLists.start calls that open the activities.
        LiveLists.closeAll();
    }

    /** 匈牙利 - 瑞士 (20240615002), as the list of matches in play would hand it on. */
    private static InstantQuessBean match() {
        // A new bean is built on each call, so tests can compare against match().getLiveLink()
        // without touching the one parcelled into the intent.
        InstantQuessBean bean = new InstantQuessBean();
        bean.setDay("20240615");
        bean.setTeamId("002");
        bean.setMatchId("7002");
        bean.setHomeTeam("匈牙利");
        bean.setGuestTeam("瑞士");
        bean.setScore("1:0");
        bean.setDuration("60");
        bean.setState(1);
        bean.setMatchDate("2024-06-15 21:00");
        bean.setSupport("3020,3021,3022");
        bean.setLiveLink("http://127.0.0.1:18765/match?event=20240615002");
        return bean;
    }

    private InstantQuessAllPlayActivity start() {
        // The bean is cast to Parcelable so that putExtra stores it as a parcel under
        // "InstantQuessBean".
        activity = LiveLists.start(Robolectric.buildActivity(InstantQuessAllPlayActivity.class,
                new Intent().putExtra("InstantQuessBean", (Parcelable) match()))).get();
        return activity;
    }

    private InstantQuessAllPlayActivity open() throws Exception {
        start();
        // open treats a non-null oddsList as the sign that the first odds have been applied, so
        // pages can be read once it returns.
        TestBackend.waitFor(() -> activity.oddsList != null);
        return activity;
    }

    /** The countdown runs out and the odds come again. */
    private void fiveSecondsPass() throws Exception {
        // The old reference is kept so the wait compares identity: the refresh must assign a new
        // list, not merely run.
        Object before = activity.oddsList;
        // Five seconds of main-looper time runs the odds countdown out, which leads to the next
        // odds request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestBackend.waitFor(() -> activity.oddsList != before);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> tabs() {
        List<String> titles = new ArrayList<String>();
        LinearLayout titleLayout = (LinearLayout) activity.slidingViewLayout.getChildAt(0);
        // The loop starts at 1 because child 0 of the title row holds no tab; each later child's
        // first view holds a tab title.
        for (int i = 1; i < titleLayout.getChildCount(); i++) {
            titles.add(((TextView) ((ViewGroup) titleLayout.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return titles;
    }

    /** The line of a play (group) on a tab's page. */
    private View line(int tab, int group, int child) {
        // Builds a fresh row view from the tab's adapter, then returns the child-th odds line
        // inside its oddsLinesLayout.
        View play = activity.playAdapters[tab].getView(group, null, activity.slidingViewLayout);
        return ((ViewGroup) play.findViewById(R.id.oddsLinesLayout)).getChildAt(child);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String header() {
        // Joins the home name, score, guest name and match time with single spaces, as in "匈牙利 1:0
        // 瑞士 67'".
        return text(R.id.homeTeamName) + " " + text(R.id.teamScore) + " " + text(R.id.guestTeamName) + " " + text(R.id.matchTime);
    }

    private Account user(String gold) {
        // The same phone is logged in each time; the caller's gold string sets the balance, e.g.
        // "1000" for the label "金豆：1000".
        Account account = TestBackend.login("13800000019", "secret1");
        account.goldBalance = new BigDecimal(gold);
        return account;
    }

    private void confirm() {
        activity.findViewById(R.id.betConfirmBtn).performClick();
    }

    private void waitForTheOrder() throws Exception {
        TestBackend.waitFor(() -> activity.findViewById(R.id.betSuccessLayout).getVisibility() == View.VISIBLE);
    }

    private Intent started() throws Exception {
        // Waits with peek, which leaves the intent queued, then takes it with
        // getNextStartedActivity.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theHeaderTellsTheScoreAndEachStateOfTheMatch() throws Exception {
        open();
        assertEquals("匈牙利 1:0 瑞士 67'", header());
        JSONObject live = LiveLists.match(backend, "20240615002");
        // Each row gives a state, a progressedTime (null removes the key) and the expected header;
        // e.g. state "-10" shows "—:—" in place of the score, and "0" shows the match date in its
        // place.
        String[][] states = {{"2", "67", "匈牙利 1:0 瑞士 中场"}, {"3", "45+2", "匈牙利 1:0 瑞士 45+2"}, {"5", null, "匈牙利 1:0 瑞士 点球"},
                {"-1", null, "匈牙利 1:0 瑞士 完场"}, {"-10", null, "匈牙利 —:— 瑞士 暂停"}, {"0", null, "匈牙利 2024-06-15 21:00 瑞士 比赛开始"}};
        for (String[] state : states) {
            live.put("state", state[0]);
            live.put("progressedTime", state[1]);
            // stateMemo gets the same value every round; only the row for state "5" expects it in
            // the header.
            live.put("stateMemo", "点球");
            if (state[1] == null) {
                live.remove("progressedTime");
            }
            // The header only changes on the next refresh, so each state is written first and five
            // seconds pass before the check.
            fiveSecondsPass();
            assertEquals(state[2], header());
        }
    }

    @Test
    public void theAnimationShowsTheLiveLinkAndItsButtonOpensTheLivePage() throws Exception {
        open();
        // The web view's first load is the bean's live link.
        assertEquals(match().getLiveLink(), shadowOf(activity.animationWebView).getLastLoadedUrl());
        activity.findViewById(R.id.animationLiveBtn).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), live.getComponent().getClassName());
        // The live page's link is built from the bean's link with lotNo=gq, the event 20240615002
        // (day "20240615" plus team id "002") and radarId set to the match id 7002.
        assertEquals("http://127.0.0.1:18765/match?lotNo=gq&event=20240615002&radarId=7002", live.getStringExtra("linkUrl"));
    }

    @Test
    public void offlineTheAnimationAndTheOddsShowTheirOfflinePagesAndATapRetries() throws Exception {
        // With LiveLists offline before start, the web view loads the bundled offline page and
        // child 2 of the sliding layout is a CommonDefaultPageLayout.
        LiveLists.setOnline(false);
        start();
        assertEquals("file:///android_asset/instant_quess_wifi.html", shadowOf(activity.animationWebView).getLastLoadedUrl());
        View offline = activity.slidingViewLayout.getChildAt(2);
        assertTrue(offline instanceof CommonDefaultPageLayout);
        LiveLists.setOnline(true);
        // A tap on the offline page retries the odds request, which now succeeds and builds the
        // four tabs, with three plays on the first page.
        offline.performClick();
        TestBackend.waitFor(() -> activity.oddsList != null);
        assertEquals(Arrays.asList("全部", "让球", "大小球", "单双"), tabs());
        assertEquals(3, activity.playAdapters[0].getCount());
    }

    @Test
    public void eachPlayHasItsTabAndThePagesFollowTheBackendsOddsAndPlays() throws Exception {
        open();
        assertEquals(Arrays.asList("全部", "让球", "大小球", "单双"), tabs());
        assertEquals("全场让球", text(activity.playAdapters[0].getView(0, null, activity.slidingViewLayout), R.id.playNameText));
        assertEquals("-0.75", text(line(0, 0, 1), R.id.handicapText));
        assertEquals("客队 1.65", text(line(0, 0, 1), R.id.guestOddsBtn));
        assertEquals("单 1.93", text(line(0, 2, 0), R.id.homeOddsBtn));
        ((ViewGroup) activity.slidingViewLayout.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(2, activity.currentTab);
        assertEquals(1, activity.playAdapters[2].getCount());
        assertEquals("大 1.90", text(line(2, 0, 0), R.id.homeOddsBtn));

        JSONObject plays = backend.data.getJSONObject("instantQuess").getJSONObject("20240615002");
        // Changing the first home odds of play 3021 in the backend data shows as "大 2.05" after
        // one refresh.
        plays.getJSONObject("odds").getJSONArray("3021").getJSONObject(0).put("hodds", "2.05");
        fiveSecondsPass();
        assertEquals("大 2.05", text(line(2, 0, 0), R.id.homeOddsBtn));
        // Dropping 3021 from support removes its tab; currentTab goes back to 0 and the first page
        // keeps two plays.
        plays.put("support", "3020,3022");
        fiveSecondsPass();
        assertEquals(Arrays.asList("全部", "让球", "单双"), tabs());
        assertEquals(0, activity.currentTab);
        assertEquals(2, activity.playAdapters[0].getCount());
    }

    @Test
    public void aBetIsPaidInGoldBeansOnceAndTheBalanceFollows() throws Exception {
        Account account = user("1000");
        open();
        // The balance label fills in after the page opens, so it is waited for rather than read at
        // once.
        TestBackend.waitFor(() -> "金豆：1000".equals(text(R.id.goldBalanceText)));
        line(0, 0, 0).findViewById(R.id.homeOddsBtn).performClick();
        assertEquals("匈牙利 1:0 瑞士", text(R.id.betMatchText));
        assertEquals("全场让球 -0.5", text(R.id.betPlayText));
        assertEquals("主队 @1.95", text(R.id.betPickText));
        ((TextView) activity.findViewById(R.id.betAmountEdit)).setText("250");
        // The prize follows 250 × 1.95 = 487.5, shown as 487.
        assertEquals("预计奖金：487金豆", text(R.id.betPrizeText));
        confirm();
        // Confirm is clicked twice, yet exactly one order must reach the account.
        confirm();
        waitForTheOrder();
        // The order id is "GQ", then the account's userno, then 0001 for this first order.
        assertEquals("投注成功\n订单号：GQ" + account.userno + "0001", text(R.id.betOrderText));
        assertEquals(1, account.orders.size());
        // The bet code carries play 3020, the event 20240615002, and the handicap and odds of the
        // chosen line.
        assertEquals("302001-20240615002(-0.5:0_1.95)", account.orders.get(0).getString("betCode"));
        assertEquals("250", account.orders.get(0).getString("amount"));
        // 1000 − 250 leaves 750, which the label shows after it refreshes.
        TestBackend.waitFor(() -> "金豆：750".equals(text(R.id.goldBalanceText)));
    }

    @Test
    public void loggedOutTheBetWaitsForTheLoginWithTheDialogKept() throws Exception {
        open();
        // With no user logged in, the label asks for a login instead of showing a balance.
        assertEquals("登录后查看金豆", text(R.id.goldBalanceText));
        line(0, 2, 0).findViewById(R.id.guestOddsBtn).performClick();
        confirm();
        // Confirming while logged out starts UserLoginActivity for result with request code 1001
        // instead of placing the bet.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);
        Account account = user("100");
        // The user with 100 beans exists before the OK result arrives, and the bet dialog is still
        // visible, so the next confirm places the bet.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.betPageLayout).getVisibility());
        confirm();
        waitForTheOrder();
        assertEquals("302201-20240615002(1.87_0)", account.orders.get(0).getString("betCode"));
        // The 100-bean balance ends at exactly zero; compareTo ignores the BigDecimal's scale.
        assertEquals(0, BigDecimal.ZERO.compareTo(account.goldBalance));
    }

    @Test
    public void refusedBetsTellWhyAndTheDialogTakesTheNewOddsForTheNextTry() throws Exception {
        Account account = user("50");
        open();
        line(0, 0, 0).findViewById(R.id.homeOddsBtn).performClick();
        confirm();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A balance of 50 is not enough for this bet, so the backend refuses it and no order is
        // recorded.
        assertEquals("金豆余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(account.orders.isEmpty());

        account.goldBalance = new BigDecimal("1000");
        JSONObject odds = backend.data.getJSONObject("instantQuess").getJSONObject("20240615002").getJSONObject("odds");
        // The 3020 odds change in the backend while the dialog still shows the old ones, so the
        // next confirm gets the odds-changed tip instead of an order.
        odds.getJSONArray("3020").getJSONObject(0).put("hodds", "2.00");
        confirm();
        assertEquals("赔率已变化，请按新赔率投注", tip());
        assertTrue(account.orders.isEmpty());
        // The tip popup is dismissed through its confirm button before the next refresh.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popConfirmBtn).performClick();

        // After one refresh and one more second, the dialog's countdown reads four seconds and its
        // pick shows the new odds 2.00, which the next confirm uses.
        fiveSecondsPass();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4秒后刷新赔率", text(R.id.betCountDownText));
        assertEquals("主队 @2.00", text(R.id.betPickText));
        confirm();
        waitForTheOrder();
        assertEquals("302001-20240615002(-0.5:0_2.00)", account.orders.get(0).getString("betCode"));

        // Setting the match state to "-10" makes the next confirm end with the match-paused tip,
        // so the order count stays 1.
        LiveLists.match(backend, "20240615002").put("state", "-10");
        activity.findViewById(R.id.betCloseBtn).performClick();
        line(0, 0, 0).findViewById(R.id.homeOddsBtn).performClick();
        confirm();
        assertEquals("比赛暂停，暂停投注", tip());
        assertEquals(1, account.orders.size());
    }

    /** The tip popup's text, once it shows. */
    private static String tip() throws Exception {
        // Both conditions are checked because the latest popup may be left from an earlier tip
        // that has already been dismissed.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) tip.getContentView().findViewById(R.id.popTitle)).getText().toString();
    }

    @Test
    public void thePlacedOrderOpensInItsDetail() throws Exception {
        Account account = user("1000");
        open();
        line(0, 1, 0).findViewById(R.id.guestOddsBtn).performClick();
        confirm();
        waitForTheOrder();
        activity.findViewById(R.id.betOrderBtn).performClick();
        Intent detail = started();
        // The detail intent carries the order id, lotNo "3021" for the chosen play, the event as
        // "Batchcode", and flags marking a gold-bean order.
        assertEquals(MoneyDetailCommonActivity.class.getName(), detail.getComponent().getClassName());
        String orderId = "GQ" + account.userno + "0001";
        assertEquals(orderId, detail.getStringExtra("orderId"));
        assertEquals("3021", detail.getStringExtra("lotNo"));
        assertEquals("20240615002", detail.getStringExtra("Batchcode"));
        assertEquals("puTongBet", detail.getStringExtra("turnDirection"));
        assertTrue(detail.getBooleanExtra("goldLottery", false));
        assertFalse(detail.getBooleanExtra("isLotteryMoneyBuy", true));
        // Opening the detail screen with the same intent checks the order text, including the bet
        // code and the 100-bean stake.
        MoneyDetailCommonActivity order = LiveLists.start(Robolectric.buildActivity(MoneyDetailCommonActivity.class, detail)).get();
        assertTrue(((TextView) order.findViewById(R.id.orderDetailText)).getText().toString().startsWith("订单号：" + orderId
                + "\n彩种：滚球 第20240615002期\n投注内容：302101-20240615002(2.5:1.90_0)\n投注金额：100金豆"));
    }

    @Test
    public void theBottomBarOpensTheExchangeAndTheRecordsAfterALogin() throws Exception {
        open();
        activity.findViewById(R.id.exchangeBtn).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // Exchange while logged out starts the login for result with request code 102.
        assertEquals(102, login.requestCode);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the cancelled login no exchange screen opens; the queue holds only the login
        // intent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.exchangeBtn).performClick();
        user("0");
        // With a user present, an OK result for the login opens ExchangeActivity with goldLottery
        // set.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Intent exchange = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExchangeActivity.class.getName(), exchange.getComponent().getClassName());
        assertTrue(exchange.getBooleanExtra("goldLottery", false));

        // After a logout, the records button also asks for a login, this time with request code
        // 103.
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserUtils.class).logout();
        activity.findViewById(R.id.betRecordBtn).performClick();
        login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(103, login.requestCode);
        user("0");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoneyDetailActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(records.getBooleanExtra("goldLottery", false));
        // The records screen opens for lotNo "gq" with the gold flag set.
        assertEquals("gq", records.getStringExtra("lotNo"));
    }

    @Test
    public void aMatchWithoutOddsShowsTheNoDataPageUntilTheyCome() throws Exception {
        // Removing the match's odds entry before start makes the first request fail with the
        // no-match toast and show noDataLayout; the removed object is kept so it can be put back.
        JSONObject plays = (JSONObject) backend.data.getJSONObject("instantQuess").remove("20240615002");
        start();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有这场比赛的滚球", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataLayout).getVisibility());
        backend.data.getJSONObject("instantQuess").put("20240615002", plays);
        // Once the entry is restored, the next refresh hides the no-data page and shows the
        // sliding layout.
        fiveSecondsPass();
        assertEquals(View.GONE, activity.findViewById(R.id.noDataLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.slidingViewLayout.getVisibility());
    }

    @Test
    public void theGuideShowsInTwoStepsOnTheFirstVisitOnly() throws Exception {
        open();
        View first = activity.guideView;
        // The first guide view is attached to parentLayout; tapping nextLayout detaches it and
        // attaches a second one.
        assertTrue(first.getParent() == activity.parentLayout);
        first.findViewById(R.id.nextLayout).performClick();
        View second = activity.guideView;
        assertNull(first.getParent());
        assertTrue(second.getParent() == activity.parentLayout);
        second.findViewById(R.id.nextLayout).performClick();
        assertNull(second.getParent());
        // After the second step, the "InstantQuessAllPlayGuid" flag in "addInfo" is true, so
        // opening the screen again leaves guideView null.
        assertTrue(RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ShellRW.class)
                .getBoolean("addInfo", "InstantQuessAllPlayGuid", false));
        assertNull(open().guideView);
    }

    @Test
    public void backClosesTheDialogThenTheTipThenTheScreen() throws Exception {
        open();
        line(0, 0, 0).findViewById(R.id.homeOddsBtn).performClick();
        // The tip popup is opened directly with a pause message while the bet dialog is also open.
        activity.showPopup("比赛暂停，暂停投注", "");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back hides the bet dialog's container while the popup stays showing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, activity.findViewById(R.id.betPageLayout).getRootView() == null ? View.GONE
                : ((View) activity.findViewById(R.id.betPageLayout).getParent().getParent()).getVisibility());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The second back dismisses only the popup; the third finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
