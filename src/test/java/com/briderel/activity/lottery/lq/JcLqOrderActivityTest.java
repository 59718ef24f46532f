/*
 * Tests the 竞彩篮球 bet slip against the test backend's "jclqMatches". intent turns the first matches
 * into LqTeamsInfo with the chosen options already selected, puts them in the injected JcLqAddView
 * with a fresh BetAndGiftPojo in NumberBasket, and returns the intent that slip launches. The
 * picks live in these injected objects, so they must be set before the activity is built, and a
 * test can read them back afterwards. Tests then tap options, passes, the keypad and buttons
 * through the JcScreens helpers. They check the count and prize texts, the activities started and
 * the backend Account's balance and orders.
 */
package com.briderel.activity.lottery.lq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.briderel.TestBackend;
import com.briderel.activity.buy.OrderConfirmActivity;
import com.briderel.activity.buy.high.BetSuccessActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.gold.GoldOrderForCashActivity;
import com.briderel.activity.lottery.join.JoinActivity;
import com.briderel.application.NumberBasket;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.JcLqAddView;
import com.briderel.model.LqTeamsInfo;
import com.briderel.recharge.acitivity.RechargeActivity;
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
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import roboguice.RoboGuice;

import static com.briderel.activity.lottery.jc.JcScreens.betAtStation;
import static com.briderel.activity.lottery.jc.JcScreens.opened;
import static com.briderel.activity.lottery.jc.JcScreens.pay;
import static com.briderel.activity.lottery.jc.JcScreens.popupView;
import static com.briderel.activity.lottery.jc.JcScreens.station;
import static com.briderel.activity.lottery.jc.JcScreens.text;
import static com.briderel.activity.lottery.jc.JcScreens.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 竞彩篮球 bet slip: its picks, passes, multiple, paying and leaving. */
@RunWith(RobolectricTestRunner.class)
public class JcLqOrderActivityTest {

    /** 胜负: 广东 主负 and 主胜 (2.10, 1.60), 北京 主胜 (2.25), 湖人 主负 (1.90). */
    private static final int[][] THREE = {{0, 1}, {1}, {0}};

    /**
     * Read for its match JSON when building intents.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    private static <T> T get(Class<T> type) {
        // Gives the instance the app's RoboGuice injector holds for the type; the tests use it to
        // set the slip's inputs and read back what the slip left there.
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(type);
    }

    /** The slip as the match list opens it: picks[i] of the backend's match i. */
    private Intent intent(String lotNo, boolean danGuan, int[]... picks) {
        ArrayList<LqTeamsInfo> teams = new ArrayList<LqTeamsInfo>();
        for (int i = 0; i < picks.length; i++) {
            // Match i of the backend list, mapped field by field onto LqTeamsInfo by fastjson.
            JSONObject data = backend.data.getJSONArray("jclqMatches").getJSONObject(i);
            LqTeamsInfo team = data.toJavaObject(LqTeamsInfo.class);
            // The team id is the match day (today plus "dayOffset") as eight yyyyMMdd digits,
            // followed by the match's "no".
            team.setTeamId(LocalDate.now().plusDays(data.getIntValue("dayOffset")).format(DateTimeFormatter.BASIC_ISO_DATE) + data.getString("no"));
            for (int option : picks[i]) {
                // Each chosen option maps to its own odds, which is how a row holds its selections
                // when the slip opens.
                team.selectedStateMap.put(option, team.getOdds()[option]);
            }
            teams.add(team);
        }
        get(JcLqAddView.class).setList(teams);
        get(NumberBasket.class).setBetAndGift(new BetAndGiftPojo());
        // The team-count extra is the number of matches capped at 8: 3 for THREE, 5 for the
        // five-match test.
        return new Intent(RuntimeEnvironment.getApplication(), JcLqOrderActivity.class).putExtra("jc_play_lotno", lotNo)
                .putExtra("jc_play_is_dan_guan", danGuan).putExtra("jc_play_max_team_flag", Math.min(picks.length, 8));
    }

    private JcLqOrderActivity slip(String lotNo, boolean danGuan, int[]... picks) {
        return Robolectric.buildActivity(JcLqOrderActivity.class, intent(lotNo, danGuan, picks)).setup().get();
    }

    private static ListView list(Activity slip) {
        return (ListView) slip.findViewById(R.id.buy_jc_older_team_listview);
    }

    /** Taps options of the row (the play's options counted from 0, three a line). */
    private static void pick(Activity slip, int row, int... options) {
        // A fresh row view is built from the adapter. Children after index 0 hold the options
        // three to a line, so option 6 is child 3, button 0.
        ViewGroup view = (ViewGroup) list(slip).getAdapter().getView(row, null, list(slip));
        for (int option : options) {
            ((ViewGroup) view.getChildAt(1 + option / 3)).getChildAt(option % 3).performClick();
        }
    }

    @Test
    public void theSlipShowsThePicksWithTheLargestPassChosen() {
        JcLqOrderActivity slip = slip("3001", false, THREE);
        // One row for each of the three matches.
        assertEquals(3, list(slip).getAdapter().getCount());
        assertEquals("竞彩篮球投注", text(slip, R.id.topCenterTitle));
        assertEquals("过关方式:  3串1", text(slip, R.id.buy_jc_older_guoguan_text));
        // 3串1: 2 x 1 x 1 bets; 2 x 1.60 x 2.25 x 1.90 to 2 x 2.10 x 2.25 x 1.90
        assertEquals("2注1倍 共4元", text(slip, R.id.buy_jc_older_info));
        assertEquals("理论奖金:13.68元~17.96元 ", text(slip, R.id.buy_jc_older_prize_info));
    }

    @Test
    public void theKeypadSetsTheMultiple() {
        JcLqOrderActivity slip = slip("3001", false, THREE);
        slip.findViewById(R.id.buy_jc_older_beishu_edit).performClick();
        popupView(R.id.twoBtn).performClick();
        // The multiple of 2 doubles both the cost and the prize range; the top prize 17.955
        // doubles to 35.91 before rounding, not to 2 x 17.96.
        assertEquals("2注2倍 共8元", text(slip, R.id.buy_jc_older_info));
        assertEquals("理论奖金:27.36元~35.91元 ", text(slip, R.id.buy_jc_older_prize_info));
    }

    @Test
    public void chosenPassesOutlastAPickChangeWinningMarginsPassUpToFourMatches() {
        int[] one = {1};
        // Five matches with one option each, so 5串1 starts chosen.
        JcLqOrderActivity slip = slip("3005", false, one, one, one, one, one);
        assertTrue(pass(slip, "5串1").isOnClick());
        // Tapping 2串1 adds it beside 5串1 rather than replacing it.
        pass(slip, "2串1").performClick();
        // Adding a second option to match 0 keeps both chosen passes.
        pick(slip, 0, 0);
        assertEquals("2串1 5串1 ", slip.playPanel.getPassTypeText());
        pick(slip, 1, 6);
        // a 胜分差 pick caps the passes at 4 matches: of the passes chosen, those that still fit stay
        assertNull(pass(slip, "5串1"));
        assertFalse(pass(slip, "4串1").isOnClick());
        assertEquals("2串1 ", slip.playPanel.getPassTypeText());
    }

    @Test
    public void aMixedPassOutlastsAPickChangeAndAFreePassAfterItStartsAfresh() {
        JcLqOrderActivity slip = slip("3001", false, THREE);
        // 3串4 is 3 x 2串1 plus 3串1. With picks 2, 1 and 1 that is 2 + 2 + 1 pairs plus 2 triples, 7
        // bets.
        pass(slip, "3串4").performClick();
        assertEquals("7注1倍 共14元", text(slip, R.id.buy_jc_older_info));
        // With picks 2, 2 and 1 that becomes 4 + 2 + 2 + 4 = 12.
        pick(slip, 1, 0);
        assertTrue(pass(slip, "3串4").isOnClick());
        assertEquals("12注1倍 共24元", text(slip, R.id.buy_jc_older_info));
        // A free pass replaces the mixed one: 2串1 alone gives the 8 pair bets.
        pass(slip, "2串1").performClick();
        assertFalse(pass(slip, "3串4").isOnClick());
        assertEquals("8注1倍 共16元", text(slip, R.id.buy_jc_older_info));
        // The bet code begins with the lot number and the pass written as "2*1".
        assertTrue(slip.playPanel.getBetCode().startsWith("3001|2*1|"));
    }

    @Test
    public void payingChecksTheLimitThePassesAndThePicks() {
        // A per-order limit of one bet is stored in "addInfo"; THREE makes two, so paying is
        // refused.
        RuntimeEnvironment.getApplication().getSharedPreferences("addInfo", 0).edit().putInt("jclqBetNumLimit", 1).commit();
        JcLqOrderActivity slip = slip("3001", false, THREE);
        pay(slip);
        assertEquals("为确保出票成功，单笔注数需≤1注", ShadowToast.getTextOfLatestToast());
        // Tapping the only chosen pass deselects it, and paying then asks for a pass.
        pass(slip, "3串1").performClick();
        pay(slip);
        assertEquals("请选择过关方式！", ShadowToast.getTextOfLatestToast());
        // A single-match slip with one pick on match 0 and two on match 1 counts 3 bets; tapping a
        // chosen option removes it, leaving 2.
        JcLqOrderActivity single = slip("3001", true, new int[]{1}, new int[]{1, 0});
        assertEquals("3注1倍 共6元", text(single, R.id.buy_jc_older_info));
        pick(single, 1, 0);
        assertEquals("2注1倍 共4元", text(single, R.id.buy_jc_older_info));
    }

    @Test
    public void logInThenTheOrderIsPlacedWhenTheBalanceCoversIt() throws Exception {
        JcLqOrderActivity slip = slip("3001", false, THREE);
        pay(slip);
        // With no account logged in, paying asks for a login result under code 1001.
        ShadowActivity.IntentForResult login = shadowOf(slip).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);
        Account account = TestBackend.login("13800000017", "secret1");
        account.balance = new BigDecimal("10");
        // Receiving the login result resumes paying; the balance of 10 covers 4, so the order
        // confirmation opens.
        shadowOf(slip).receiveResult(login.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult order = opened(slip);
        assertEquals(OrderConfirmActivity.class.getName(), order.intent.getComponent().getClassName());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, order.intent).setup().get();
        confirm.findViewById(R.id.orderPayBtn).performClick();
        TestBackend.waitFor(confirm::isFinishing);
        // 10 less the 4 yuan order leaves 6.
        assertEquals(0, new BigDecimal("6").compareTo(account.balance));
        assertTrue(account.orders.get(0).getString("betCode").startsWith("3001|3*1|"));
        // The confirmation's OK result finishes the slip and empties the shared pick list.
        shadowOf(slip).receiveResult(order.intent, Activity.RESULT_OK, null);
        assertTrue(slip.isFinishing());
        assertTrue(get(JcLqAddView.class).getList().isEmpty());
    }

    @Test
    public void aBalanceTooLowOpensTheRecharge() throws Exception {
        TestBackend.login("13800000017", "secret1");
        JcLqOrderActivity slip = slip("3001", false, THREE);
        // Paying here opens the recharge screen, which is given the 4-yuan order as "4.0元".
        pay(slip);
        ShadowActivity.IntentForResult recharge = opened(slip);
        assertEquals(RechargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
        assertEquals("4.0元", recharge.intent.getStringExtra("orderAmount"));
    }

    @Test
    public void aBetAtAStationIsPlacedThereOrRechargedFor() throws Exception {
        Account account = TestBackend.login("13800000017", "secret1");
        // Station "1" is chosen, and the placed order's "betSites" carries it.
        station("1");
        JcLqOrderActivity slip = slip("3001", false, THREE);
        betAtStation(slip);
        assertEquals(RechargeActivity.class.getName(), opened(slip).intent.getComponent().getClassName());
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // Once the balance covers the order, the same station bet goes through and the slip
        // finishes.
        account.balance = new BigDecimal("10");
        betAtStation(slip);
        TestBackend.waitFor(slip::isFinishing);
        assertEquals(BetSuccessActivity.class.getName(), shadowOf(slip).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", account.orders.get(0).getString("betSites"));
    }

    @Test
    public void goldBeansShortAreBoughtWithCashOnceTheBalancesAreKnown() throws Exception {
        Account account = TestBackend.login("13800000017", "secret1");
        account.balance = new BigDecimal("100");
        station("1");
        Intent intent = intent("3001", false, THREE);
        get(NumberBasket.class).getBetAndGift().setGoldLottery(true);
        JcLqOrderActivity slip = Robolectric.buildActivity(JcLqOrderActivity.class, intent).setup().get();
        assertEquals("2注10倍 共40金豆", text(slip, R.id.buy_jc_older_info));
        pay(slip);
        // Paying normally still goes to order confirmation; the station route is the one that
        // opens gold-for-cash with the 40金豆 amount.
        assertEquals(OrderConfirmActivity.class.getName(), opened(slip).intent.getComponent().getClassName());
        betAtStation(slip);
        ShadowActivity.IntentForResult cash = opened(slip);
        assertEquals(GoldOrderForCashActivity.class.getName(), cash.intent.getComponent().getClassName());
        assertEquals("40金豆", cash.intent.getStringExtra("orderAmount"));
    }

    @Test
    public void addingKeepsThePicksClearingAndLeavingDropThem() {
        JcLqOrderActivity cleared = slip("3001", false, THREE);
        // Clearing takes a confirmation; afterwards no rows remain and the count reads 0注.
        cleared.findViewById(R.id.buy_jc_older_delete_team).performClick();
        popupView(R.id.popConfirmBtn).performClick();
        assertEquals(0, list(cleared).getAdapter().getCount());
        assertEquals("0注1倍 共0元", text(cleared, R.id.buy_jc_older_info));
        JcLqOrderActivity left = slip("3001", false, THREE);
        pick(left, 0, 1);
        LqTeamsInfo first = (LqTeamsInfo) list(left).getAdapter().getItem(0);
        // Back asks whether to keep the bet; cancelling finishes the slip and empties the
        // selections on the pick objects themselves.
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("是否保留当前投注?", ((android.widget.TextView) popupView(R.id.popMessage)).getText().toString());
        popupView(R.id.popCancelBtn).performClick();
        assertTrue(left.isFinishing() && first.selectedStateMap.isEmpty());
        JcLqOrderActivity added = slip("3001", false, THREE);
        // Row 2 held only option 0, so tapping it clears that row; the shared bet list then holds
        // the two rows still picked.
        pick(added, 2, 0);
        added.findViewById(R.id.buy_jc_older_add_team).performClick();
        assertTrue(added.isFinishing());
        assertEquals(2, get(JcLqAddView.class).getBetList().size());
    }

    @Test
    public void aJointPurchaseOfEightYuanOrMoreOpensItsPlan() {
        JcLqOrderActivity slip = slip("3001", false, THREE);
        slip.findViewById(R.id.topSelectBtn).performClick();
        // The plan is 4 yuan, below the 8 a joint purchase needs.
        assertEquals("发起合买的方案金额不能少于8元", ShadowToast.getTextOfLatestToast());
        slip.findViewById(R.id.buy_jc_older_beishu_edit).performClick();
        popupView(R.id.twoBtn).performClick();
        slip.findViewById(R.id.topSelectBtn).performClick();
        assertEquals(JoinActivity.class.getName(), shadowOf(slip).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Doubling to 8 yuan passes the check, and the plan amount is stored as the string "800".
        assertEquals("800", get(NumberBasket.class).getBetAndGift().getAmount());
    }

    @Test
    public void theSlipComesBackAfterItsProcessIsLost() {
        Intent intent = intent("3001", false, THREE);
        ActivityController<JcLqOrderActivity> before = Robolectric.buildActivity(JcLqOrderActivity.class, intent).setup();
        Bundle saved = new Bundle();
        // The saved state goes through a real Parcel, so only what survives parceling reaches the
        // new slip.
        before.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        // The class loader lets the bundle read back the app's own classes.
        read.setClassLoader(getClass().getClassLoader());
        get(NumberBasket.class).setBetAndGift(null);
        get(JcLqAddView.class).setList(new ArrayList<LqTeamsInfo>());
        JcLqOrderActivity after = Robolectric.buildActivity(JcLqOrderActivity.class, intent).setup(read).get();
        assertEquals(3, list(after).getAdapter().getCount());
        assertEquals("2注1倍 共4元", text(after, R.id.buy_jc_older_info));
    }
}
