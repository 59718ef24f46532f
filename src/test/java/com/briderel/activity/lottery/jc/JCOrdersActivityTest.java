/*
 * Robolectric tests of the 竞彩足球 bet slip, JCOrdersActivity, each built from picks made on the
 * match list through JcScreens.slip. They check the count, multiple and amount line and the prize
 * range as passes are chosen and the multiple is typed on the keypad popup. They also cover the
 * checks made when paying and the screens a payment leads to: login, order confirmation, recharge,
 * buying gold beans with cash, prize optimisation and joint purchase. The picks travel through
 * RoboGuice instances, NumberBasket and JCAddViewMiss, which some tests read or empty to see what
 * the slip left there or to force a restore from saved state.
 */
package com.briderel.activity.lottery.jc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.briderel.activity.buy.OrderConfirmActivity;
import com.briderel.activity.buy.high.BetSuccessActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.gold.GoldOrderForCashActivity;
import com.briderel.activity.lottery.jc.zq.PrizeOptimizationActivity;
import com.briderel.activity.lottery.join.JoinActivity;
import com.briderel.application.NumberBasket;
import com.briderel.backend.Account;
import com.briderel.model.JCAddViewMiss;
import com.briderel.model.JCAgainstDataBean;
import com.briderel.recharge.acitivity.RechargeActivity;

import com.briderel.TestBackend;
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
import java.util.ArrayList;

import roboguice.RoboGuice;

import static com.briderel.activity.lottery.jc.JcScreens.betAtStation;
import static com.briderel.activity.lottery.jc.JcScreens.opened;
import static com.briderel.activity.lottery.jc.JcScreens.pay;
import static com.briderel.activity.lottery.jc.JcScreens.base;
import static com.briderel.activity.lottery.jc.JcScreens.pass;
import static com.briderel.activity.lottery.jc.JcScreens.pick;
import static com.briderel.activity.lottery.jc.JcScreens.popupView;
import static com.briderel.activity.lottery.jc.JcScreens.slip;
import static com.briderel.activity.lottery.jc.JcScreens.station;
import static com.briderel.activity.lottery.jc.JcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 竞彩足球 bet slip: its picks, passes, multiple, paying and leaving. */
@RunWith(RobolectricTestRunner.class)
public class JCOrdersActivityTest {

    /** 胜 and 平 of 阿森纳-切尔西 (1.85, 3.40), 胜 of 皇马-巴萨 (2.10), 负 of 国际米兰-AC米兰 (3.70). */
    private static final int[][] THREE = {{0, 1}, {0}, {2}};

    @Before
    public void setUp() throws Exception {
        // Each test starts with TestBackend running, since several of them log in and pay.
        TestBackend.start();
    }

    @Test
    public void theSlipShowsThePicksWithTheLargestPassChosen() throws Exception {
        JCOrdersActivity slip = slip(0, THREE);
        // One row per match, not per option: the first match's two options share a row.
        assertEquals(3, ((ListView) slip.findViewById(R.id.buy_jc_older_team_listview)).getAdapter().getCount());
        assertEquals("竞彩足球投注", text(slip, R.id.topCenterTitle));
        assertEquals("过关方式:  3串1", text(slip, R.id.buy_jc_older_guoguan_text));
        // 3串1: 2 x 1 x 1 bets; 2 x (1.85 x 2.10 x 3.70) to 2 x (3.40 x 2.10 x 3.70)
        assertEquals("2注1倍 共4元", text(slip, R.id.buy_jc_older_info));
        // 2 x 14.3745 = 28.749 gives 28.75, and 2 x 26.418 = 52.836 gives 52.84.
        assertEquals("理论奖金:28.75元~52.84元 ", text(slip, R.id.buy_jc_older_prize_info));
    }

    @Test
    public void passesAndTheMultipleMakeTheBetsAndThePrize() throws Exception {
        JCOrdersActivity slip = slip(0, THREE);
        pass(slip, "2串1").performClick();
        // Tapping the multiple field opens the keypad popup that popupView finds.
        slip.findViewById(R.id.buy_jc_older_beishu_edit).performClick();
        popupView(R.id.twoBtn).performClick();
        // 2串1: 2 + 2 + 1 bets, 3串1: 2 bets, at multiple 2. Lowest: 2 x 1.85 x 2.10 x 2; highest:
        // 2 x (3.40 x 2.10 + 3.40 x 3.70 + 2.10 x 3.70) + 2 x 3.40 x 2.10 x 3.70, times 2
        assertEquals("7注2倍 共28元", text(slip, R.id.buy_jc_older_info));
        // 2 x 1.85 x 2.10 x 2 = 15.54; the highest is (2 x 27.49 + 52.836) x 2 = 215.632, shown as
        // 215.63.
        assertEquals("理论奖金:15.54元~215.63元 ", text(slip, R.id.buy_jc_older_prize_info));
        // The chosen passes are listed in panel order, each followed by a space.
        assertEquals("2串1 3串1 ", slip.betHelper.getGuoguanMode());
    }

    /**
     * Gives the injector's instance, through which the tests read and empty NumberBasket and
     * JCAddViewMiss as the screens see them.
     */
    private static <T> T get(Class<T> type) {
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(type);
    }

    private static ListView list(JCOrdersActivity slip) {
        return (ListView) slip.findViewById(R.id.buy_jc_older_team_listview);
    }

    @Test
    public void aMixedPassReplacesTheTotalsAndAFreePassAfterItStartsAfresh() throws Exception {
        JCOrdersActivity slip = slip(0, THREE);
        pass(slip, "3串4").performClick();
        // 3串4 counts three 2串1 bets (2 + 2 + 1) and one 3串1 (2 bets): 7 bets, 14元, and it
        // deselects 3串1.
        assertEquals("7注1倍 共14元", text(slip, R.id.buy_jc_older_info));
        assertFalse(pass(slip, "3串1").isOnClick());
        pass(slip, "2串1").performClick();
        // Choosing a free pass after a mixed one drops the mixed pass: only 2串1 remains, giving 5
        // bets and 10元.
        assertEquals("5注1倍 共10元", text(slip, R.id.buy_jc_older_info));
        assertTrue(slip.betHelper.getBetCode().startsWith("3010|2*1|"));
    }

    @Test
    public void scoresPassUpToFourMatches() throws Exception {
        // Play 8 with five matches and one option each; the panel offers passes only up to four
        // matches.
        JCOrdersActivity slip = slip(8, new int[]{0}, new int[]{1}, new int[]{2}, new int[]{3}, new int[]{4});
        assertTrue(pass(slip, "4串1").isOnClick());
        assertNull(pass(slip, "5串1"));
        // 4串1 over five matches is C(5,4) = 5 bets, 10元.
        assertEquals("5注1倍 共10元", text(slip, R.id.buy_jc_older_info));
    }

    @Test
    public void theKeypadTypesDeletesAndPresetsTheMultipleUpToItsMost() throws Exception {
        JCOrdersActivity slip = slip(0, THREE);
        slip.findViewById(R.id.beishuLayout).performClick();
        popupView(R.id.twoBtn).performClick();
        popupView(R.id.fiveBtn).performClick();
        // Digits append once typing starts: 2 then 5 gives 25, so 2 bets x 25 x 2元 = 100元.
        assertEquals("2注25倍 共100元", text(slip, R.id.buy_jc_older_info));
        popupView(R.id.deleteBtn).performClick();
        assertEquals("2", text(slip, R.id.buy_jc_older_beishu_edit));
        popupView(R.id.beiShuOne).performClick();
        // The first preset sets the multiple to 10: 2 x 10 x 2 = 40元.
        assertEquals("2注10倍 共40元", text(slip, R.id.buy_jc_older_info));
        popupView(R.id.beiShuOne).performClick();
        assertEquals("1", text(slip, R.id.buy_jc_older_beishu_edit));
        popupView(R.id.deleteBtn).performClick();
        for (int i = 0; i < 6; i++) {
            popupView(R.id.nineBtn).performClick();
        }
        // A sixth 9 would pass 99999, so a toast is shown and the value stays 99999.
        assertEquals("最大可投99999倍", ShadowToast.getTextOfLatestToast());
        popupView(R.id.sureBtn).performClick();
        assertEquals("2注99999倍 共399996元", text(slip, R.id.buy_jc_older_info));
        pay(slip);
        // 399996元 is above the 20万元 limit for a single bet, so paying is refused.
        assertEquals("单笔投注金额不能超过20万元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingChecksThePicksAndThePasses() throws Exception {
        JCOrdersActivity slip = slip(0, THREE);
        // Tapping the only chosen pass deselects it, leaving no pass at all.
        pass(slip, "3串1").performClick();
        slip.findViewById(R.id.buy_jc_older_show_guoguan_layout).performClick();
        pay(slip);
        assertEquals("请选择过关方式！", ShadowToast.getTextOfLatestToast());
        // When paying finds no pass, the panel stays open so one can be chosen.
        assertEquals(View.VISIBLE, slip.findViewById(R.id.buy_jc_older_guoguan).getVisibility());
        // Taps on picked options remove them: this leaves only the first match picked.
        pick(list(slip), 1, 0);
        pick(list(slip), 2, 2);
        pay(slip);
        assertEquals("至少选择两场比赛！", ShadowToast.getTextOfLatestToast());
        // Match 0 has no picks, so the slip holds two matches; the extra lets the slip accept a
        // single match.
        Intent intent = JcScreens.slipIntent(base(0), new int[0], new int[]{0}, new int[]{0}).putExtra("isSupportDanFromGuo", true);
        JCOrdersActivity alone = Robolectric.buildActivity(JCOrdersActivity.class, intent).setup().get();
        pick(list(alone), 1, 0);
        pay(alone);
        // With that extra, one remaining match is checked for single-pass support instead of being
        // refused for its count.
        assertEquals("您选择的比赛中有不支持单关的选项！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleBetsFollowThePicksAndNeedOne() throws Exception {
        // Play 4 bets each option on its own: 1 + 2 options give 3 bets, 6元.
        JCOrdersActivity single = slip(4, new int[]{0}, new int[]{1, 2});
        assertEquals("3注1倍 共6元", text(single, R.id.buy_jc_older_info));
        // The limit is written after the slip is built and still applies, so it is read when
        // paying.
        RuntimeEnvironment.getApplication().getSharedPreferences("addInfo", 0).edit().putInt("jczqBetNumLimit", 2).commit();
        pay(single);
        assertEquals("为确保出票成功，单笔注数需≤2注", ShadowToast.getTextOfLatestToast());
        // Removing options 1 and 2 of row 1 leaves one bet, 2元.
        pick(list(single), 1, 1, 2);
        assertEquals("1注1倍 共2元", text(single, R.id.buy_jc_older_info));
        pick(list(single), 0, 0);
        pay(single);
        // With every option removed, paying asks for a match.
        assertEquals("请选择比赛！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInThenTheOrderIsPlacedWhenTheBalanceCoversIt() throws Exception {
        JCOrdersActivity slip = slip(0, THREE);
        pay(slip);
        ShadowActivity.IntentForResult login = shadowOf(slip).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Without a login, paying opens the login screen with request code 1001.
        assertEquals(1001, login.requestCode);
        Account account = TestBackend.login("13800000016", "secret1");
        account.balance = new BigDecimal("10");
        // A successful login result makes the slip carry on to the order confirmation without
        // another tap.
        shadowOf(slip).receiveResult(login.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult order = opened(slip);
        assertEquals(OrderConfirmActivity.class.getName(), order.intent.getComponent().getClassName());
        assertEquals(1000, order.requestCode);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, order.intent).setup().get();
        // Clears the confirm screen's earlier starts so the wait below sees only what the pay
        // button starts.
        shadowOf(confirm).clearNextStartedActivities();
        confirm.findViewById(R.id.orderPayBtn).performClick();
        TestBackend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(BetSuccessActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // The 4元 order is taken from the 10元 balance, leaving 6.
        assertEquals(0, new BigDecimal("6").compareTo(account.balance));
        assertEquals("3010", account.orders.get(0).getString("lotno"));
        assertTrue(account.orders.get(0).getString("betCode").startsWith("3010|3*1|"));
        shadowOf(slip).receiveResult(order.intent, Activity.RESULT_OK, null);
        // An OK result from the confirm screen ends the slip and empties JCAddViewMiss's list of
        // picks.
        assertTrue(slip.isFinishing());
        assertTrue(get(JCAddViewMiss.class).getList().isEmpty());
    }

    @Test
    public void aBalanceTooLowOpensTheRecharge() throws Exception {
        // The login's balance is left as TestBackend sets it, which the test expects to fall short
        // of 4元.
        TestBackend.login("13800000016", "secret1");
        JCOrdersActivity slip = slip(0, THREE);
        pay(slip);
        ShadowActivity.IntentForResult recharge = opened(slip);
        assertEquals(RechargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
        // The recharge screen is given the order's amount, formatted as "4.0元".
        assertEquals("4.0元", recharge.intent.getStringExtra("orderAmount"));
    }

    @Test
    public void aBetAtAStationIsPlacedThereOrRechargedFor() throws Exception {
        Account account = TestBackend.login("13800000016", "secret1");
        // One saved station makes the station button on the slip visible.
        station("2");
        JCOrdersActivity slip = slip(0, THREE);
        assertEquals(View.VISIBLE, slip.findViewById(R.id.lotteryBetSites).getVisibility());
        betAtStation(slip);
        assertEquals(RechargeActivity.class.getName(), opened(slip).intent.getComponent().getClassName());
        // A station bet with too low a balance shows a toast and opens the recharge screen.
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        account.balance = new BigDecimal("10");
        betAtStation(slip);
        TestBackend.waitFor(slip::isFinishing);
        assertEquals(BetSuccessActivity.class.getName(), shadowOf(slip).getNextStartedActivity().getComponent().getClassName());
        // The order carries the chosen station's id.
        assertEquals("2", account.orders.get(0).getString("betSites"));
    }

    @Test
    public void goldBeansShortAreBoughtWithCashOnceTheBalancesAreKnown() throws Exception {
        Account account = TestBackend.login("13800000016", "secret1");
        account.balance = new BigDecimal("100");
        station("2");
        JCOrdersActivity slip = slip(base(new Intent(RuntimeEnvironment.getApplication(), JCBaseActivity.class).putExtra("goldLottery", true)), THREE);
        // In gold mode the slip starts at multiple 10 and counts in 金豆: 2 x 10 x 2 = 40.
        assertEquals("2注10倍 共40金豆", text(slip, R.id.buy_jc_older_info));
        betAtStation(slip);
        assertEquals(OrderConfirmActivity.class.getName(), opened(slip).intent.getComponent().getClassName());
        // The first station bet opens the order confirmation; the second opens the screen for
        // buying the beans with cash.
        betAtStation(slip);
        ShadowActivity.IntentForResult cash = opened(slip);
        assertEquals(GoldOrderForCashActivity.class.getName(), cash.intent.getComponent().getClassName());
        assertEquals("40金豆", cash.intent.getStringExtra("orderAmount"));
    }

    @Test
    public void prizeOptimisationTakesOnePlayWithoutBankersUpTo64Bets() throws Exception {
        // Option 3 is on the second line of row 1, so the two picks fall under different plays,
        // which optimisation refuses.
        slip(0, new int[]{0}, new int[]{3}).findViewById(R.id.buy_jc_prize_optimization_btn).performClick();
        assertEquals("不同玩法混合的方案不能进行奖金优化", ShadowToast.getTextOfLatestToast());
        JCOrdersActivity banker = slip(0, THREE);
        ((ViewGroup) ((ViewGroup) list(banker).getAdapter().getView(0, null, list(banker))).getChildAt(0)).getChildAt(1).performClick();
        banker.findViewById(R.id.buy_jc_prize_optimization_btn).performClick();
        assertEquals("设胆的方案不能进行奖金优化", ShadowToast.getTextOfLatestToast());
        int[] five = {0, 1, 2, 3, 4};
        // Five options on each of three matches give 5 x 5 x 5 = 125 bets at 3串1, above 64.
        slip(8, five, five, five).findViewById(R.id.buy_jc_prize_optimization_btn).performClick();
        assertEquals("奖金优化的方案不能超过64注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prizeOptimisationSpreadsTheAmountOverTheBetsAndPlacesThem() throws Exception {
        Account account = TestBackend.login("13800000016", "secret1");
        account.balance = new BigDecimal("20");
        JCOrdersActivity slip = slip(0, THREE);
        slip.findViewById(R.id.beishuLayout).performClick();
        // Multiple 5: 2 bets x 5 x 2元 = 20元, the amount handed to optimisation and the whole
        // balance.
        popupView(R.id.fiveBtn).performClick();
        slip.findViewById(R.id.buy_jc_prize_optimization_btn).performClick();
        ShadowActivity.IntentForResult optimise = shadowOf(slip).getNextStartedActivityForResult();
        assertEquals(1005, optimise.requestCode);
        assertEquals("[1]", optimise.intent.getIntegerArrayListExtra("selects").toString());
        assertEquals(20L, optimise.intent.getLongExtra("amount", 0));
        PrizeOptimizationActivity screen = Robolectric.buildActivity(PrizeOptimizationActivity.class, optimise.intent).setup().get();
        // 10 units over 1.85 x 2.10 x 3.70 and 3.40 x 2.10 x 3.70: 6 and 4 bring both prizes near 170元
        ListView bets = (ListView) screen.findViewById(R.id.optimizeList);
        // 6 x 2 x 14.3745 = 172.494, shown as 172.49.
        assertEquals("阿森纳胜 × 皇马胜 × 国际米兰负  6倍  奖金172.49元", bets.getAdapter().getItem(0));
        // 4 x 2 x 26.418 = 211.344, shown as 211.34.
        assertEquals("阿森纳平 × 皇马胜 × 国际米兰负  4倍  奖金211.34元", bets.getAdapter().getItem(1));
        screen.findViewById(R.id.optimizePayBtn).performClick();
        ShadowActivity.IntentForResult order = shadowOf(screen).getNextStartedActivityForResult();
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, order.intent).setup().get();
        confirm.findViewById(R.id.orderPayBtn).performClick();
        TestBackend.waitFor(confirm::isFinishing);
        // The optimised order uses the full 20元.
        assertEquals(0, BigDecimal.ZERO.compareTo(account.balance));
        shadowOf(screen).receiveResult(order.intent, Activity.RESULT_OK, null);
        // Both results are handed back by hand, and the OK results close the optimiser and the
        // slip.
        shadowOf(slip).receiveResult(optimise.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing() && slip.isFinishing());
    }

    @Test
    public void addingMatchesKeepsThePicksClearingAndLeavingDropThem() throws Exception {
        JCOrdersActivity cleared = slip(0, THREE);
        cleared.findViewById(R.id.buy_jc_older_delete_team).performClick();
        popupView(R.id.popConfirmBtn).performClick();
        assertEquals(0, list(cleared).getAdapter().getCount());
        // With no matches left the line shows 0 bets, still at multiple 1.
        assertEquals("0注1倍 共0元", text(cleared, R.id.buy_jc_older_info));
        JCOrdersActivity left = slip(0, THREE);
        pick(list(left), 0, 1);
        JCAgainstDataBean first = (JCAgainstDataBean) list(left).getAdapter().getItem(0);
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("是否保留当前投注?", ((android.widget.TextView) popupView(R.id.popMessage)).getText().toString());
        // Declining to keep the bet finishes the slip and clears the picks on the beans it showed.
        popupView(R.id.popCancelBtn).performClick();
        assertTrue(left.isFinishing());
        assertTrue(first.selectedStateMap.isEmpty());
        JCBaseActivity base = base(0);
        JCOrdersActivity slip = slip(base, THREE);
        // Removes 国际米兰's pick, leaving two matches.
        pick(list(slip), 2, 2);
        slip.findViewById(R.id.buy_jc_older_add_team).performClick();
        assertTrue(slip.isFinishing());
        // Adding matches finishes the slip and leaves the two remaining picks in JCAddViewMiss for
        // the match list.
        assertEquals(2, get(JCAddViewMiss.class).getBetList().size());
        assertEquals(2, list(slip).getAdapter().getCount());
    }

    @Test
    public void aJointPurchaseOfEightYuanOrMoreOpensItsPlan() throws Exception {
        JCOrdersActivity slip = slip(0, THREE);
        slip.findViewById(R.id.topSelectBtn).performClick();
        // The 4元 order is below the 8元 minimum for starting a joint purchase.
        assertEquals("发起合买的方案金额不能少于8元", ShadowToast.getTextOfLatestToast());
        slip.findViewById(R.id.beishuLayout).performClick();
        popupView(R.id.twoBtn).performClick();
        slip.findViewById(R.id.topSelectBtn).performClick();
        ShadowActivity.IntentForResult join = shadowOf(slip).getNextStartedActivityForResult();
        assertEquals(JoinActivity.class.getName(), join.intent.getComponent().getClassName());
        // At multiple 2 the order is 8元, and NumberBasket holds it in fen as "800".
        assertEquals("800", get(NumberBasket.class).getBetAndGift().getAmount());
    }

    @Test
    public void theSlipComesBackAfterItsProcessIsLost() throws Exception {
        Intent intent = JcScreens.slipIntent(base(0), THREE);
        ActivityController<JCOrdersActivity> before = Robolectric.buildActivity(JCOrdersActivity.class, intent).setup();
        Bundle saved = new Bundle();
        before.saveInstanceState(saved);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // The saved state is written to a Parcel and read back, so it goes through the same
        // serialisation as after the process is killed.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        // Needs the test's class loader so that parcelables in the bundle can be read back.
        read.setClassLoader(getClass().getClassLoader());
        get(NumberBasket.class).setBetAndGift(null);
        get(JCAddViewMiss.class).setList(new ArrayList<JCAgainstDataBean>());
        // With NumberBasket and JCAddViewMiss emptied first, the restored slip can only get its
        // picks from the bundle.
        JCOrdersActivity after = Robolectric.buildActivity(JCOrdersActivity.class, intent).setup(read).get();
        assertEquals(3, list(after).getAdapter().getCount());
        // The restored slip shows the same three rows and the same 2 bets, 4元 as the original.
        assertEquals("2注1倍 共4元", text(after, R.id.buy_jc_older_info));
    }
}
