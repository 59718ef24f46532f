/*
 * Tests 北京单场 from match list to slip. host opens FootBallSingleActivity for a play index and waits
 * for its matches. picked taps the given options on the first rows, taps the bet button and
 * returns the intent started, or null when the host refuses. slip builds SingleOrderActivity from
 * that intent. Picks stay on the host between calls, so later picked calls add to earlier ones.
 * Tests check the passes, counts, multiple, joint-purchase minimum and the three-match rule. They
 * also check paying through login, recharge and confirmation, betting at a station, and clearing
 * or leaving.
 */
package com.briderel.activity.lottery.single;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.briderel.TestBackend;
import com.briderel.activity.buy.OrderConfirmActivity;
import com.briderel.activity.buy.high.BetSuccessActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.lottery.join.JoinActivity;
import com.briderel.backend.Account;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static com.briderel.activity.lottery.jc.JcScreens.betAtStation;
import static com.briderel.activity.lottery.jc.JcScreens.opened;
import static com.briderel.activity.lottery.jc.JcScreens.popupView;
import static com.briderel.activity.lottery.jc.JcScreens.station;
import static com.briderel.activity.lottery.jc.JcScreens.text;
import static com.briderel.activity.lottery.jc.JcScreens.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 北京单场: picking on FootBallSingleActivity, the slip's passes, multiple, paying and leaving. */
@RunWith(RobolectricTestRunner.class)
public class SingleOrderActivityTest {

    /** 让胜 and 让平 of match 1 (3.55, 3.45), 让胜 of match 2, 让负 of match 3. */
    private static final int[][] THREE = {{0, 1}, {0}, {2}};

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private static FootBallSingleActivity host(int playIndex) throws Exception {
        FootBallSingleActivity host = Robolectric.buildActivity(FootBallSingleActivity.class,
                new Intent().putExtra("jc_play_index", playIndex)).setup().get();
        // The match list fills only after the backend answers.
        TestBackend.waitFor(() -> list(host, R.id.jcMatchList).getAdapter().getCount() > 0);
        return host;
    }

    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    private static Intent picked(FootBallSingleActivity host, int[]... picks) {
        ListView list = list(host, R.id.jcMatchList);
        for (int i = 0; i < picks.length; i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            for (int option : picks[i]) {
                ((ViewGroup) row.getChildAt(1 + option / 3)).getChildAt(option % 3).performClick();
            }
        }
        host.findViewById(R.id.bottomBetBtn).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // Clearing the queue makes the next picked call on this host return only its own intent,
        // or null if none was started.
        shadowOf(host).clearNextStartedActivities();
        return next;
    }

    private static SingleOrderActivity slip(int playIndex, int[]... picks) throws Exception {
        return Robolectric.buildActivity(SingleOrderActivity.class, picked(host(playIndex), picks)).setup().get();
    }

    @Test
    public void theHostTakesThePicksToTheSlipWithTheLargestPass() throws Exception {
        SingleOrderActivity slip = slip(0, THREE);
        assertEquals(3, list(slip, R.id.buy_jc_older_team_listview).getAdapter().getCount());
        assertEquals("北京单场投注", text(slip, R.id.topCenterTitle));
        assertEquals("过关方式:  3串1", text(slip, R.id.buy_jc_older_guoguan_text));
        // This slip writes its count as "2注 1倍", with a space before the multiple.
        assertEquals("2注 1倍 共4元", text(slip, R.id.buy_jc_older_info));
        assertEquals("理论奖金:50.72元~52.19元 ", text(slip, R.id.buy_jc_older_prize_info));
    }

    @Test
    public void freePassesAddUpAndAMixedPassIsReplacedByTheNextFreeOne() throws Exception {
        SingleOrderActivity slip = slip(0, THREE);
        pass(slip, "2串1").performClick();
        // 2串1: 2 + 2 + 1 bets with 3串1's 2; lowest 2 x 3.45 x 1.75
        assertEquals("7注 1倍 共14元", text(slip, R.id.buy_jc_older_info));
        assertEquals("理论奖金:12.08元~109.13元 ", text(slip, R.id.buy_jc_older_prize_info));
        // Picking 3串4 drops the free passes; it counts the same 7 bets, being 3 x 2串1 plus 3串1.
        pass(slip, "3串4").performClick();
        assertFalse(pass(slip, "2串1").isOnClick());
        assertEquals("7注 1倍 共14元", text(slip, R.id.buy_jc_older_info));
        pass(slip, "单关").performClick();
        // 单关 replaces the mixed pass and counts one bet per pick: 2 + 1 + 1 = 4, 8 yuan.
        assertEquals("4注 1倍 共8元", text(slip, R.id.buy_jc_older_info));
        assertTrue(slip.selectView.getBetCode().startsWith("5001|1*1|"));
        slip.findViewById(R.id.buy_jc_older_beishu_edit).performClick();
        // This slip's keypad shows the multiple-bonus view.
        assertEquals(View.VISIBLE, popupView(R.id.multipleBonus).getVisibility());
        popupView(R.id.threeBtn).performClick();
        // 4 bets x 3 x 2 yuan = 24.
        assertEquals("4注 3倍 共24元", text(slip, R.id.buy_jc_older_info));
    }

    @Test
    public void aJointPurchaseNeedsEightYuan() throws Exception {
        SingleOrderActivity slip = slip(0, THREE);
        assertEquals(View.VISIBLE, slip.findViewById(R.id.topSelectBtn).getVisibility());
        slip.findViewById(R.id.topSelectBtn).performClick();
        assertEquals("发起合买的方案金额不能少于8元", ShadowToast.getTextOfLatestToast());
        slip.findViewById(R.id.buy_jc_older_beishu_edit).performClick();
        popupView(R.id.twoBtn).performClick();
        slip.findViewById(R.id.topSelectBtn).performClick();
        assertEquals(JoinActivity.class.getName(), opened(slip).intent.getComponent().getClassName());
    }

    @Test
    public void winLosePassesNeedThreeMatches() throws Exception {
        FootBallSingleActivity host = host(5);
        // Play 5 refuses two matches with a toast, so no slip starts.
        assertNull(picked(host, new int[]{0}, new int[]{1}));
        assertEquals("至少选择三场比赛！", ShadowToast.getTextOfLatestToast());
        SingleOrderActivity slip = Robolectric.buildActivity(SingleOrderActivity.class,
                picked(host, new int[]{}, new int[]{}, new int[]{0})).setup().get();
        assertEquals("过关方式:  3串1", text(slip, R.id.buy_jc_older_guoguan_text));
        assertNull(pass(slip, "2串1"));
        // With this play only 3串1 is offered and the mixed-pass section is hidden.
        assertEquals(View.GONE, slip.findViewById(R.id.jczqzuheguoguan).getVisibility());
    }

    @Test
    public void logInThenTheOrderIsConfirmedOrRecharged() throws Exception {
        SingleOrderActivity slip = slip(0, THREE);
        slip.findViewById(R.id.buy_jc_older_ok_btn).performClick();
        // With no account logged in, paying asks for a login result under code 1001.
        ShadowActivity.IntentForResult login = shadowOf(slip).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);
        Account account = TestBackend.login("13800000017", "secret1");
        shadowOf(slip).receiveResult(login.intent, Activity.RESULT_OK, null);
        // After login, paying first opens recharge; once the balance is 10 it opens the order
        // confirmation.
        assertEquals(RechargeActivity.class.getName(), opened(slip).intent.getComponent().getClassName());
        account.balance = new BigDecimal("10");
        slip.findViewById(R.id.buy_jc_older_ok_btn).performClick();
        ShadowActivity.IntentForResult order = opened(slip);
        assertEquals(OrderConfirmActivity.class.getName(), order.intent.getComponent().getClassName());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, order.intent).setup().get();
        confirm.findViewById(R.id.orderPayBtn).performClick();
        TestBackend.waitFor(() -> !account.orders.isEmpty());
        assertTrue(account.orders.get(0).getString("betCode").startsWith("5001|3*1|"));
        // 10 less the 4 yuan order leaves 6.
        assertEquals(0, new BigDecimal("6").compareTo(account.balance));
        shadowOf(slip).receiveResult(order.intent, Activity.RESULT_OK, null);
        assertTrue(slip.isFinishing());
    }

    @Test
    public void aBetAtAStationIsRechargedForThenPlaced() throws Exception {
        Account account = TestBackend.login("13800000017", "secret1");
        station("1");
        SingleOrderActivity slip = slip(0, THREE);
        // The first station bet opens recharge with a toast; the balance is then raised, and the
        // second attempt places the order.
        for (int i = 0; i < 2; i++) {
            betAtStation(slip);
            if (i == 0) {
                assertEquals(RechargeActivity.class.getName(), opened(slip).intent.getComponent().getClassName());
                assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
                account.balance = new BigDecimal("10");
            }
        }
        TestBackend.waitFor(slip::isFinishing);
        assertEquals(BetSuccessActivity.class.getName(), shadowOf(slip).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", account.orders.get(0).getString("betSites"));
    }

    @Test
    public void clearingAsksAndBackOffersToKeepThePicks() throws Exception {
        FootBallSingleActivity host = host(0);
        SingleOrderActivity slip = Robolectric.buildActivity(SingleOrderActivity.class, picked(host, THREE)).setup().get();
        // Back asks about keeping the picks; confirming finishes the slip, and the host, on
        // resuming, still counts 3 matches.
        slip.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popConfirmBtn).performClick();
        assertTrue(slip.isFinishing());
        host.onResume();
        assertEquals("已选3场", text(host, R.id.bottomZhuShuText));
        // No new taps: the slip opens with the host's kept picks, then clearing empties it and the
        // pass returns to "(必选)".
        slip = Robolectric.buildActivity(SingleOrderActivity.class, picked(host)).setup().get();
        slip.findViewById(R.id.buy_jc_older_delete_team).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popConfirmBtn).performClick();
        assertEquals(0, list(slip, R.id.buy_jc_older_team_listview).getAdapter().getCount());
        assertEquals("过关方式:(必选)", text(slip, R.id.buy_jc_older_guoguan_text));
    }
}
