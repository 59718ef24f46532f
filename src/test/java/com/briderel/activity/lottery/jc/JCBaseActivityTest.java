/*
 * Robolectric tests of the 竞彩足球 match-list screen, built by JcScreens.base, which returns only
 * once the match list has rows. Options are tapped through JcScreens.pick, and the tests then
 * drive the bottom bet and clear buttons, the sort screen and the joint-plan list. They check the
 * toasts, the intent sent to JCOrdersActivity and the pick state kept on each row's
 * JCAgainstDataBean. TestBackend is started before every test, and the plan test seeds its plans
 * through the app's own injected HTTP interface before the screen loads.
 */
package com.briderel.activity.lottery.jc;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.briderel.TestBackend;
import com.briderel.activity.lottery.join.JoinDetailActivity;
import com.briderel.backend.Account;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.HeMaiInfoBean;
import com.briderel.model.JCAgainstDataBean;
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

import http.HttpCommonInterface;
import roboguice.RoboGuice;

import static com.briderel.activity.lottery.jc.JcScreens.base;
import static com.briderel.activity.lottery.jc.JcScreens.matches;
import static com.briderel.activity.lottery.jc.JcScreens.pick;
import static com.briderel.activity.lottery.jc.JcScreens.popupView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking 竞彩足球 matches: the bet bar, the order of the list and the joint plans. */
@RunWith(RobolectricTestRunner.class)
public class JCBaseActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test has TestBackend running before any screen is built.
        TestBackend.start();
    }

    /**
     * Reads the bean behind a row from the adapter rather than its view, so the assertions see
     * selectedStateMap, which survives re-sorting and clearing.
     */
    private static JCAgainstDataBean match(JCBaseActivity base, int row) {
        return (JCAgainstDataBean) matches(base).getAdapter().getItem(row);
    }

    @Test
    public void picksGoToTheBetSlipOfThePlay() throws Exception {
        JCBaseActivity base = base(3);
        // A single picked match is refused with a toast; the bet button only opens the slip once a
        // second match has picks.
        pick(matches(base), 0, 2);
        base.findViewById(R.id.bottomBetBtn).performClick();
        assertEquals("至少选择两场比赛！", ShadowToast.getTextOfLatestToast());
        pick(matches(base), 1, 0, 7);
        base.findViewById(R.id.bottomBetBtn).performClick();
        Intent slip = shadowOf(base).getNextStartedActivity();
        assertEquals(JCOrdersActivity.class.getName(), slip.getComponent().getClassName());
        assertEquals("3009", slip.getStringExtra("jc_play_lotno"));
        assertEquals(2, slip.getIntExtra("jc_play_max_team_flag", 0));
        // On play 3, option 2 of the first match is stored under odds index 17, with that index's
        // odds as the value.
        assertEquals("{17=" + match(base, 0).getOdds()[17] + "}", match(base, 0).selectedStateMap.toString());
    }

    @Test
    public void clearingAsksFirst() throws Exception {
        JCBaseActivity base = base(0);
        base.findViewById(R.id.bottomClearBtn).performClick();
        assertEquals("您还没有选择比赛", ShadowToast.getTextOfLatestToast());
        pick(matches(base), 0, 0);
        base.findViewById(R.id.bottomClearBtn).performClick();
        // Clearing shows a confirmation popup, and cancel leaves the single pick in place.
        popupView(R.id.popCancelBtn).performClick();
        assertEquals(1, match(base, 0).selectedStateMap.size());
        base.findViewById(R.id.bottomClearBtn).performClick();
        popupView(R.id.popConfirmBtn).performClick();
        assertTrue(match(base, 0).selectedStateMap.isEmpty());
    }

    @Test
    public void theHotOrderPutsTheMostBetMatchFirst() throws Exception {
        JCBaseActivity base = base(0);
        assertEquals("阿森纳", match(base, 0).getHomeTeam());
        // Row 1 is picked before sorting so the last assertion can show the pick stays with its
        // match after the list is reordered.
        pick(matches(base), 1, 0);
        base.findViewById(R.id.topSelectBtn).performClick();
        ShadowActivity.IntentForResult filter = shadowOf(base).getNextStartedActivityForResult();
        // The filter screen is built from the intent the base screen started for a result, so it
        // sees the same extras.
        JCEventFilterActivity order = Robolectric.buildActivity(JCEventFilterActivity.class, filter.intent).setup().get();
        order.findViewById(R.id.hotSortBtn).performClick();
        order.findViewById(R.id.sortConfirmBtn).performClick();
        assertEquals("jczqhot", shadowOf(order).getResultIntent().getStringExtra("sortType"));
        // Robolectric does not route results between activities, so the filter's result intent is
        // handed back to the base screen here.
        shadowOf(base).receiveResult(filter.intent, Activity.RESULT_OK, shadowOf(order).getResultIntent());
        // The reordered list is not in place at once, so the test waits until 皇马 heads it.
        TestBackend.waitFor(() -> "皇马".equals(match(base, 0).getHomeTeam()));
        assertEquals("拜仁", match(base, 1).getHomeTeam());
        assertEquals(1, match(base, 0).selectedStateMap.size());
    }

    @Test
    public void aPlanOpensItsDetailUnlessItIsFull() throws Exception {
        Account starter = TestBackend.login("13700000001", "secret1");
        // 30元 covers both purchases: 500 fen plus 400 fen is 9元.
        starter.balance = new BigDecimal("30");
        String open = plan(starter, 20, "500");
        // A 4元 plan bought for 400 fen, its full amount, which makes it the plan that is refused
        // as full.
        plan(starter, 4, "400");
        JCBaseActivity base = base(0);
        ListView plans = (ListView) base.findViewById(R.id.jcPlanList);
        TestBackend.waitFor(() -> plans.getAdapter().getCount() == 3);
        // Row 1 is the full 4元 plan: tapping it only shows a toast and starts nothing.
        plans.performItemClick(null, 1, 0);
        assertEquals("该方案已经满员,请您选择其他方案！", ShadowToast.getTextOfLatestToast());
        // Row 2 is the open 20元 plan, whose id must reach JoinDetailActivity inside the
        // HeMaiInfoBean extra.
        plans.performItemClick(null, 2, 0);
        ShadowActivity.IntentForResult detail = shadowOf(base).getNextStartedActivityForResult();
        assertEquals(JoinDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(open, ((HeMaiInfoBean) detail.intent.getParcelableExtra("HeMaiInfoBean")).getId());
        assertEquals(1000, detail.requestCode);
    }

    /** A plan of two 总进球 picks on the first two matches, 1元 a share, buying the fen given. */
    private static String plan(Account starter, int yuan, String buyFen) {
        BetAndGiftPojo bet = new BetAndGiftPojo();
        bet.setLotno("3009");
        bet.setBet_code("3009|2*1|x:15;y:16");
        // The amount is in fen: 20 yuan gives "2000".
        bet.setAmount(String.valueOf(yuan * 100));
        bet.setUserno(starter.userno);
        bet.setBuyAmt(buyFen);
        bet.setSafeAmt("0");
        bet.setMinAmt("100");
        bet.setCommisionRation("5");
        bet.setVisibility("0");
        // The reply comes from the app's injected HttpCommonInterface, the same instance RoboGuice
        // gives the screens.
        String reply = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(HttpCommonInterface.class).a(bet);
        // The new plan's id is read as caseId inside the reply's result object.
        return com.briderel.util.JsonUtils.getValue("caseId", com.briderel.util.JsonUtils.getValue("result", reply));
    }
}
