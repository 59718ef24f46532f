/*
 * Exercises IntelligentTrackingNumber, the chase-plan screen reached from an order confirmation,
 * against the test backend. chase() builds a HappyPoker bet, opens its confirmation and taps
 * chase, then builds the tracking screen from the intent that tap started and waits for ten rows
 * on the first tab. Tests read each tab's ListView and its TrackNumberBean rows, switch tabs by
 * their titles, generate the adjusted plan and pay. They check the multiples, totals, popups, the
 * screen that paying opens and what the backend account records. Tab 0 is 追10期, tab 1 is 追20期 and
 * tab 2 is 调整方案.
 */
package com.briderel.activity.buy.high;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briderel.BetScreens;
import com.briderel.TestBackend;
import com.briderel.activity.buy.OrderConfirmActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.gold.GoldOrderForCashActivity;
import com.briderel.activity.lottery.klpk.HappyPoker;
import com.briderel.activity.setting.PlayDescriptionActivity;
import com.briderel.application.NumberBasket;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.model.TrackNumberBean;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import roboguice.RoboGuice;

import static com.briderel.BetScreens.bet;
import static com.briderel.BetScreens.pick;
import static com.briderel.BetScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntelligentTrackingNumberTest {

    /**
     * Used to close a lottery's sales from within a test.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /**
     * A 快乐扑克 bet chased from its basket, its 追10期 plan shown: 任选一 with one card (prize 5 for a
     * stake of 2), or 同花 with one suit and the package (prize 22 to 112 for 4).
     */
    private static IntelligentTrackingNumber chase(boolean gold, boolean flush) throws Exception {
        // The goldLottery extra decides whether the chase is priced and paid in 金豆 or cash.
        HappyPoker poker = BetScreens.start(HappyPoker.class,
                new Intent(RuntimeEnvironment.getApplication(), HappyPoker.class).putExtra("goldLottery", gold)).get();
        if (flush) {
            // Tapping the title opens the play list; the first view whose text contains "同花" and a
            // line break is chosen before the suit is picked.
            poker.findViewById(R.id.lotteryTitleText).performClick();
            ArrayList<View> items = new ArrayList<View>();
            poker.findViewById(R.id.parentLayout).findViewsWithText(items, "同花\n", View.FIND_VIEWS_WITH_TEXT);
            items.get(0).performClick();
            pick(poker, 1, 0);
        }
        pick(poker, 0, 0);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, bet(poker)).setup().get();
        // The chase button starts the tracking screen for result, and this reads its intent.
        confirm.findViewById(R.id.orderChaseBtn).performClick();
        Intent intent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        // Every other recorded for-result intent is drained until the queue returns null, so later
        // reads start from an empty queue.
        while (shadowOf(confirm).getNextStartedActivityForResult() != null) {
            // the order confirmation that the bet screen opened
        }
        IntelligentTrackingNumber track = Robolectric.buildActivity(IntelligentTrackingNumber.class, intent).setup().get();
        // The first tab's rows come from a backend reply, so the helper returns only once all ten
        // exist.
        TestBackend.waitFor(() -> rows(track, 0).getCount() == 10);
        return track;
    }

    private static IntelligentTrackingNumber chase() throws Exception {
        return chase(false, false);
    }

    private static ListView rows(IntelligentTrackingNumber track, int tab) {
        // The array is indexed by tab, as given in this class's tab numbering.
        return track.trackListViews[tab];
    }

    private static TrackNumberBean row(IntelligentTrackingNumber track, int tab, int position) {
        return (TrackNumberBean) rows(track, tab).getAdapter().getItem(position);
    }

    private static String multiples(IntelligentTrackingNumber track, int tab) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows(track, tab).getCount(); i++) {
            // The list's multiples are joined with commas, for example "1,2,4".
            text.append(i > 0 ? "," : "").append(row(track, tab, i).getLotMulti());
        }
        return text.toString();
    }

    /** Taps the tab with the title. */
    private static void tab(IntelligentTrackingNumber track, String title) {
        ArrayList<View> found = new ArrayList<View>();
        track.slidingViewLayout.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    private static void generate(IntelligentTrackingNumber track, int expectedRows) throws Exception {
        click(track, R.id.betBtn);
        // Generation is done once the adjusted list exists and the progress dialog field has been
        // cleared.
        TestBackend.waitFor(() -> track.trackLists[2] != null && track.progressDialog == null);
        assertEquals(expectedRows, rows(track, 2).getAdapter().getCount());
    }

    /** Taps 付款 and returns the screen it opened. */
    private static Intent pay(IntelligentTrackingNumber track) throws Exception {
        click(track, R.id.betBtn);
        // peek leaves the intent recorded until the wait ends, and get then removes it.
        TestBackend.waitFor(() -> shadowOf(track).peekNextStartedActivityForResult() != null);
        return shadowOf(track).getNextStartedActivityForResult().intent;
    }

    @Test
    public void theBasketsChasePlansTenAndTwentyIssuesFromTheBatchOnSale() throws Exception {
        IntelligentTrackingNumber track = chase();
        // each issue's multiple is the least that keeps the rate over all stakes so far at 30%
        assertEquals("1,2,4,8,17,35,73,152,317,660", multiples(track, 0));
        // Stake is 2 and prize 5 per time. Issue 3 at 3 times stakes 12 in all for 15 (25%), so it
        // takes 4, staking 14 for 20 (about 43%).
        for (int i = 0; i < 10; i++) {
            assertEquals(new BigInteger(track.batchCode).add(BigInteger.valueOf(i)).toString(), row(track, 0, i).getBatchCode());
        }
        // The ten multiples sum to 1269, and 1269 times the stake of 2 is 2538.
        assertEquals("2538", row(track, 0, 9).getAccumulatedInput());
        assertEquals("共2538元", text(track, R.id.betAmount));
        assertEquals("追10期", text(track, R.id.betZhuShu));
        assertEquals("方案：追10期 全程最低盈利率30%", text(track, R.id.yingLiDescribeText));
        assertTrue(text(track, R.id.timeLayout).startsWith("距" + track.batchCode + "期截止:00:"));

        // twenty such issues would take more than the 99999 times a bet may be placed
        tab(track, "追20期");
        // Building the 20-issue list fails, so the screen shows the overrun popup and the total is
        // left empty.
        TestBackend.waitFor(() -> track.trackLists[1] != null);
        assertEquals(track.getString(R.string.track_profit_rate_overrun), popupText(R.id.popMessage));
        assertEquals("方案：不满足生成条件，请重新设置。", text(track, R.id.yingLiDescribeText));
        assertEquals("", text(track, R.id.betAmount));
    }

    @Test
    public void aBatchWhoseSalesClosedIsWaitedOutBeforeThePlan() throws Exception {
        HappyPoker poker = BetScreens.open(HappyPoker.class);
        pick(poker, 0, 0);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, bet(poker)).setup().get();
        confirm.findViewById(R.id.orderChaseBtn).performClick();
        Intent intent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        // A closeMinutes of 10 on this lottery closes the current issue, so the screen shows it as
        // closed and builds no rows.
        JSONObject lottery = backend.data.getJSONObject("lotteries").getJSONObject("2009");
        lottery.put("closeMinutes", 10);
        IntelligentTrackingNumber track = Robolectric.buildActivity(IntelligentTrackingNumber.class, intent).setup().get();
        TestBackend.waitFor(() -> text(track, R.id.timeLayout).endsWith("期已截止"));
        assertEquals(track.batchCode + "期已截止", text(track, R.id.timeLayout));
        assertEquals(0, rows(track, 0).getCount());

        lottery.remove("closeMinutes");
        // The clock is advanced three seconds after reopening sales; the plan for the issue then
        // follows.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestBackend.waitFor(() -> rows(track, 0).getCount() == 10);
        assertTrue(text(track, R.id.timeLayout).startsWith("距" + track.batchCode + "期截止:"));
    }

    @Test
    public void theAdjustedPlanTakesItsMultipleIssuesAndLowestProfitAndIsClearedOnRequest() throws Exception {
        IntelligentTrackingNumber track = chase();
        // On the adjusted tab the main button reads 生成方案 instead of 付款.
        tab(track, "调整方案");
        assertEquals("生成方案", text(track, R.id.betBtn));
        // 取消 with no adjusted plan goes back to the first tab
        click(track, R.id.returnBtn);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, track.currentTab);
        assertEquals("付款", text(track, R.id.betBtn));

        tab(track, "调整方案");
        track.multipleText.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("3");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3", track.multipleText.getText().toString());
        // One tap brings the issue count from 10 down to 9.
        click(track, R.id.minusQiShuBtn);
        assertEquals("9", track.issueCountEdit.getText().toString());
        click(track, R.id.lowestTotalProfit);
        // The leading zero is stripped as the text is set, so "010" reads "10".
        track.customProfitEdit.setText("010");
        assertEquals("10", track.customProfitEdit.getText().toString());

        // At prize 5 and stake 2, profit is 3 per time above earlier stakes. The first issue needs
        // 3m ≥ 10, so 4; the second needs 3m ≥ 8 + 10, so 6; the third needs 3m ≥ 20 + 10, so 10.
        generate(track, 9);
        // from 3 times up, each issue as many times as leave 10 over all stakes so far
        assertEquals("4,6,10,17,28,47,78,130,217", multiples(track, 2));
        assertEquals("方案：追9期 全程最低盈利10元", text(track, R.id.yingLiDescribeText));
        assertEquals("追9期", text(track, R.id.betZhuShu));
        assertEquals("重新设置", text(track, R.id.returnBtn));

        // Once a plan exists, the return button asks to clear it; confirming shows the settings
        // again and hides the list.
        click(track, R.id.returnBtn);
        assertEquals("清空方案", popupText(R.id.popTitle));
        popup().getContentView().findViewById(R.id.popConfirmBtn).performClick();
        assertEquals(View.VISIBLE, track.readjustmentLayout.getVisibility());
        assertEquals(View.GONE, rows(track, 2).getVisibility());
        assertEquals("生成方案", text(track, R.id.betBtn));
    }

    @Test
    public void anIssueFieldLeftEmptyShowsTheHintsIssuesOnLosingFocus() throws Exception {
        IntelligentTrackingNumber track = chase();
        tab(track, "调整方案");
        click(track, R.id.minusQiShuBtn);
        // The field is emptied while focused, so losing focus refills it with 10 even though the
        // minus had set 9.
        track.issueCountEdit.requestFocus();
        track.issueCountEdit.setText("");
        track.issueCountEdit.clearFocus();
        assertEquals("10", track.issueCountEdit.getText().toString());
        assertTrue(text(track, R.id.yingLiDescribeText).startsWith("方案：追10期"));
    }

    @Test
    public void aTargetOutOfReachIsToldAndTheNextAdjustedRateRebuildsTheOtherPlans() throws Exception {
        IntelligentTrackingNumber track = chase();
        tab(track, "调整方案");
        // the prize pays 150% on its own stake at most
        track.customProfitRateEdit.setText("200");
        // No multiple reaches 200%, so the plan has 0 rows and the overrun popup shows.
        generate(track, 0);
        assertEquals(track.getString(R.string.track_profit_rate_overrun), popupText(R.id.popMessage));
        assertEquals("方案：不满足生成条件，请重新设置。", text(track, R.id.yingLiDescribeText));
        click(track, R.id.returnBtn);
        popup().getContentView().findViewById(R.id.popConfirmBtn).performClick();

        // At 50%, issue 3 at 4 times stakes 14 for 20 (about 43%), so it takes 5, staking 16 for
        // 25. The new rate also rebuilds tab 0's list.
        track.customProfitRateEdit.setText("50");
        generate(track, 10);
        tab(track, "追10期");
        TestBackend.waitFor(() -> !"1,2,4,8,17,35,73,152,317,660".equals(multiples(track, 0)));
        assertEquals("1,2,5,12,30,75,188,470,1175,2937", multiples(track, 0));
        assertEquals("方案：追10期 全程最低盈利率50%", text(track, R.id.yingLiDescribeText));
    }

    @Test
    public void aMultipleChangedInTheListReworksThePlanAndALossIsWarnedBeforePaying() throws Exception {
        IntelligentTrackingNumber track = chase();
        // getView builds a fresh row for position 2 over the same bean, so its minus button
        // changes that issue from 4 times down to 1.
        View third = rows(track, 0).getAdapter().getView(2, null, rows(track, 0));
        for (int i = 0; i < 3; i++) {
            third.findViewById(R.id.trackMinusBtn).performClick();
        }
        // the third issue at 1 time: 2 + 6 staked for a prize of 5
        assertEquals("1", row(track, 0, 2).getLotMulti());
        assertEquals("8", row(track, 0, 2).getAccumulatedInput());
        // The yield is held as markup text, so the number is matched between tags.
        assertTrue(row(track, 0, 2).getAccumulatedYield().contains(">-3<"));
        assertEquals("共" + row(track, 0, 9).getAccumulatedInput() + "元", text(track, R.id.betAmount));
        // A loss of 3 on 8 staked is -37.5%, shown as -37.
        assertEquals("方案：追10期 全程最低盈利率-37%", text(track, R.id.yingLiDescribeText));

        // With a negative profit, paying first asks for confirmation; confirming then asks for
        // login for result with code 1001.
        click(track, R.id.betBtn);
        assertEquals("盈利出现负值", popupText(R.id.popTitle));
        popup().getContentView().findViewById(R.id.popConfirmBtn).performClick();
        ShadowActivity.IntentForResult login = shadowOf(track).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);
        // logged in, the balance is asked for: none, so to recharge
        TestBackend.login("13800000140", "secret1");
        shadowOf(track).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> shadowOf(track).peekNextStartedActivityForResult() != null);
        assertEquals(RechargeActivity.class.getName(), shadowOf(track).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aPaidChaseIsKeptWithItsIssuesAndClosesThePlan() throws Exception {
        Account account = TestBackend.login("13800000141", "secret1");
        // 3000 minus the plan's 2538 leaves 462.
        account.balance = new BigDecimal("3000");
        IntelligentTrackingNumber track = chase();
        // After this tap, the placed order carries stopAfterWin false.
        click(track, R.id.stopChasingCheckBox);
        Intent order = pay(track);
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        // The isTurnZhuiHao flag marks the order screen as paying a chase.
        assertTrue(order.getBooleanExtra("isTurnZhuiHao", false));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, order).setup().get();
        assertEquals("共1注 追10期 2538元", text(confirm, R.id.orderAmountText));
        click(confirm, R.id.orderPayBtn);
        TestBackend.waitFor(confirm::isFinishing);

        assertEquals(0, new BigDecimal("462").compareTo(account.balance));
        JSONObject placed = account.orders.get(0);
        assertEquals("2538.00", placed.getString("amount"));
        assertFalse(placed.getBooleanValue("stopAfterWin"));
        JSONArray issues = placed.getJSONArray("issues");
        assertEquals(10, issues.size());
        assertEquals(660, issues.getJSONObject(9).getIntValue("multiple"));
        // The last issue runs 660 times at 2 each, which is 1320.00.
        assertEquals("1320.00", issues.getJSONObject(9).getString("amount"));

        // Feeding the order screen's OK result back finishes the tracking screen with RESULT_OK.
        shadowOf(track).receiveResult(order, Activity.RESULT_OK, null);
        assertTrue(track.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(track).getResultCode());
    }

    @Test
    public void theAdjustedPlanIsPaidWithItsIssuesAfterAnotherTabWasShown() throws Exception {
        TestBackend.login("13800000145", "secret1").balance = new BigDecimal("3000");
        IntelligentTrackingNumber track = chase();
        tab(track, "调整方案");
        click(track, R.id.minusQiShuBtn);
        generate(track, 9);
        tab(track, "追10期");
        // The adjusted plan survives a switch to another tab and back, and paying uses its 9
        // issues.
        tab(track, "调整方案");
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, pay(track)).setup().get();
        assertTrue(text(confirm, R.id.orderAmountText).contains("追9期"));
    }

    @Test
    public void aShortBalanceOpensRechargeEachTimeTheAdjustedPlanIsPaid() throws Exception {
        // No balance is set, so each payment of the adjusted plan, whose default settings also
        // total 2538, opens recharge.
        TestBackend.login("13800000142", "secret1");
        IntelligentTrackingNumber track = chase();
        tab(track, "调整方案");
        generate(track, 10);
        for (int i = 0; i < 2; i++) {
            Intent recharge = pay(track);
            assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
            assertEquals("2538元", recharge.getStringExtra("orderAmount"));
        }
    }

    @Test
    public void aGoldChaseIsPaidFromTheGoldBalance() throws Exception {
        Account account = TestBackend.login("13800000143", "secret1");
        IntelligentTrackingNumber track = chase(true, false);
        // A gold chase starts at 10 times, and its total is shown in 金豆.
        assertEquals("10", row(track, 0, 0).getLotMulti());
        String total = row(track, 0, 9).getAccumulatedInput();
        assertEquals("共" + total + "金豆", text(track, R.id.betAmount));
        // With no gold, paying opens the page for buying 金豆, showing the amount owed.
        Intent buyGold = pay(track);
        assertEquals(GoldOrderForCashActivity.class.getName(), buyGold.getComponent().getClassName());
        assertEquals(total + "金豆", buyGold.getStringExtra("orderAmount"));

        // An exact gold balance pays the plan, leaving gold at 0 and the cash balance untouched at
        // 0.
        account.goldBalance = new BigDecimal(total);
        Intent order = pay(track);
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("goldLottery", false));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, order).setup().get();
        confirm.findViewById(R.id.orderPayBtn).performClick();
        TestBackend.waitFor(confirm::isFinishing);
        assertEquals(0, BigDecimal.ZERO.compareTo(account.goldBalance));
        assertEquals(0, BigDecimal.ZERO.compareTo(account.balance));
    }

    @Test
    public void theChasePlacedDirectlyOpensItsSuccessOrRechargeWhenTheBalanceIsShort() throws Exception {
        Account account = TestBackend.login("13800000144", "secret1");
        IntelligentTrackingNumber track = chase();
        // The bet is filled in and sent directly, with no pay button. With no balance the reply
        // opens recharge.
        track.fillBetInfo(true);
        track.requestBet();
        TestBackend.waitFor(() -> shadowOf(track).peekNextStartedActivityForResult() != null);
        assertEquals(RechargeActivity.class.getName(), shadowOf(track).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // With exactly 2538 the chase is placed. The screen finishes and opens the success page
        // with the order's id and message.
        account.balance = new BigDecimal("2538");
        track.requestBet();
        TestBackend.waitFor(track::isFinishing);
        Intent success = shadowOf(track).getNextStartedActivity();
        assertEquals(BetSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(account.orders.get(0).getString("orderId"), success.getStringExtra("orderId"));
        assertTrue(success.getBooleanExtra("isTurnZhuiHao", false));
        assertEquals("追号10期，共2538.00元", success.getStringExtra("orderMessage"));
        assertTrue(RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(NumberBasket.class).h().i().isEmpty());
    }

    @Test
    public void theNumbersStopHelpAndExplanationAreShown() throws Exception {
        IntelligentTrackingNumber track = chase(false, true);
        // The flush plan's rate cell holds more than one line, split by <br>.
        assertTrue(row(track, 0, 0).getYieldRate().contains("<br>"));
        click(track, R.id.checkBetNumber);
        assertEquals("我的选号", popupText(R.id.popTitle));
        // The popup lists each pick with its play and bet count.
        assertEquals("♠\n同花单选 1注  \n包选\n同花包选 1注  \n", popupText(R.id.popMessage));
        click(track, R.id.stopZhuihaoHelpLayout);
        assertEquals(track.getString(R.string.zhineng_zhuihao_stop_help), popupText(R.id.popMessage));

        // The settings button opens the chase explanation page by file name, and the back button
        // finishes the screen.
        click(track, R.id.settingBtn);
        Intent help = shadowOf(track).getNextStartedActivity();
        assertEquals(PlayDescriptionActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("track_number_explain.html", help.getStringExtra("fileName"));
        click(track, R.id.backFinishBtn);
        assertTrue(track.isFinishing());
    }
}
