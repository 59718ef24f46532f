/*
 * Robolectric tests drive the 大乐透 bet screen, Dlt, through the BetScreens helpers against a
 * TestBackend that is started before every test. They check note counts, amounts, bet codes,
 * hints, backend-fed texts and the gold mode. Paying goes through the same steps in every test
 * that pays: bet() hands back the Intent for OrderConfirmActivity, the test builds that activity
 * from it, clicks pay, and waits until it finishes. The test then reads the placed order and the
 * new balance from the logged-in Account and checks that the next started activity is
 * BetSuccessActivity.
 */
package com.briderel.activity.lottery.dlt;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briderel.BetScreens;
import com.briderel.TestBackend;
import com.briderel.activity.buy.OrderConfirmActivity;
import com.briderel.activity.buy.high.BetSuccessActivity;
import com.briderel.activity.buy.high.ZixuanAndJiXuan;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.model.PrizeInfoBean;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import static com.briderel.BetScreens.bet;
import static com.briderel.BetScreens.click;
import static com.briderel.BetScreens.draws;
import static com.briderel.BetScreens.hint;
import static com.briderel.BetScreens.miss;
import static com.briderel.BetScreens.open;
import static com.briderel.BetScreens.pick;
import static com.briderel.BetScreens.start;
import static com.briderel.BetScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DltTest {

    /**
     * Kept so a test can read the lottery data the backend serves and compare it with what the
     * screen shows.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void directPicksAreBetAndPaidFromTheBalance() throws Exception {
        // The Account is the backend's record, so setting its balance here is what the later
        // payment draws from.
        Account account = TestBackend.login("13800000001", "secret1");
        account.balance = new BigDecimal("100");
        Dlt dlt = open(Dlt.class);
        // Group 0 is the front zone and group 1 the back zone; indices count from 0, so 0..5
        // become balls 01..06. Six front balls choose five gives 6 combinations, times one back
        // pair gives 6 notes, at 2元 each 12元.
        pick(dlt, 0, 0, 1, 2, 3, 4, 5);
        pick(dlt, 1, 0, 1);
        assertEquals("共6注", text(dlt, R.id.bottomZhuShuText));
        assertEquals("12元", text(dlt, R.id.bottomAmountText));

        // bet() returns the Intent the screen started, which is then used to build the confirm
        // activity by hand.
        Intent order = bet(dlt);
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, order).setup().get();
        assertEquals("大乐透 第" + dlt.batchCode + "期", text(confirm, R.id.orderLotteryText));
        assertEquals("共6注 12元", text(confirm, R.id.orderAmountText));
        confirm.findViewById(R.id.orderPayBtn).performClick();
        // Paying completes asynchronously, so the order and balance are only read once the confirm
        // screen has finished.
        TestBackend.waitFor(confirm::isFinishing);

        JSONObject placed = account.orders.get(0);
        // Front and back balls are two-digit, comma-joined, with a bar between the zones.
        assertEquals("01,02,03,04,05,06|01,02", placed.getString("betCode"));
        assertEquals(dlt.batchCode, placed.getString("batchCode"));
        // 100 − 12 = 88; compareTo is used because BigDecimal.equals would also compare scale.
        assertEquals(0, new BigDecimal("88").compareTo(account.balance));
        Intent success = shadowOf(confirm).getNextStartedActivity();
        assertEquals(BetSuccessActivity.class.getName(), success.getComponent().getClassName());
        BetSuccessActivity shown = Robolectric.buildActivity(BetSuccessActivity.class, success).setup().get();
        // The order id is assigned by the backend, so it is read from the placed order rather than
        // written out.
        assertTrue(text(shown, R.id.betSuccessText).endsWith("订单号：" + placed.getString("orderId")));
    }

    @Test
    public void danTuoKeepsANumberOutOfDanAndTuoAtOnce() throws Exception {
        Dlt dlt = open(Dlt.class);
        // Tapping the title opens the play-type chooser, from which 胆拖 is picked by its label.
        dlt.findViewById(R.id.lotteryTitleText).performClick();
        click(dlt, "胆拖投注");
        assertEquals("大乐透-胆拖 ▼", text(dlt, R.id.lotteryTitleText));
        // From the bet code below, the groups are front dan (0), back dan (1), front tuo (2) and
        // back tuo (3).
        assertEquals(4, dlt.ballConfigs.length);
        pick(dlt, 0, 0);
        pick(dlt, 2, 0, 1, 2, 3, 4);
        // Ball 01 was a front dan, and picking it again as a tuo takes it out of the dan, leaving
        // the dan empty.
        assertEquals(0, dlt.ballConfigs[0].ballTable.getSelectedCount());
        pick(dlt, 0, 5);
        pick(dlt, 3, 0, 1);
        // One dan plus five tuo needs four more front balls: C(5,4) = 5. Two back tuo with no back
        // dan gives one pair. So 5 notes, 10元.
        assertEquals("共5注", text(dlt, R.id.bottomZhuShuText));
        assertEquals("10元", text(dlt, R.id.bottomAmountText));

        // the back dan takes one number
        pick(dlt, 1, 6, 7);
        // Index 6 (07) is kept and index 7 (08) is refused with this toast. With 07 as dan, one
        // back tuo is picked from two, so 5 × 2 = 10 notes.
        assertEquals("最多选择1个", ShadowToast.getTextOfLatestToast());
        assertEquals("共10注", text(dlt, R.id.bottomZhuShuText));
        // Each zone is written as dan$tuo, and the zones are joined by a bar.
        assertEquals("06$01,02,03,04,05|07$01,02", betCodeOf(dlt));
    }

    /**
     * Calls bet() only so the screen fills betAndGift, then discards the Intent and returns the
     * code built there.
     */
    private static String betCodeOf(Dlt dlt) {
        bet(dlt);
        return dlt.betAndGift.getBet_code();
    }

    @Test
    public void aBetWithNoBallsPicksOneAtRandomAndOneWithTooFewSaysWhy() throws Exception {
        Dlt dlt = open(Dlt.class);
        // With nothing picked, bet() starts no activity and instead picks 5 front and 2 back balls
        // at random, which is one note for 2元.
        assertEquals(null, bet(dlt));
        assertEquals(5, dlt.ballConfigs[0].ballTable.getSelectedCount());
        assertEquals(2, dlt.ballConfigs[1].ballTable.getSelectedCount());
        assertEquals("共1注", text(dlt, R.id.bottomZhuShuText));
        assertEquals("2元", text(dlt, R.id.bottomAmountText));
        assertEquals(OrderConfirmActivity.class.getName(), bet(dlt).getComponent().getClassName());
        dlt.findViewById(R.id.bottomClearBtn).performClick();
        pick(dlt, 0, 0);
        // The hint only appears after a bet is tried, not while picking.
        assertEquals(null, hint());
        bet(dlt);
        assertEquals("请至少选择5个红球和2个蓝球", hint());

        // In 胆拖, one dan plus four tuo is five front balls, one short of the six the rule asks
        // for.
        dlt.findViewById(R.id.lotteryTitleText).performClick();
        click(dlt, "胆拖投注");
        pick(dlt, 0, 0);
        pick(dlt, 2, 1, 2, 3, 4);
        pick(dlt, 3, 0, 1);
        bet(dlt);
        assertEquals("前区号码个数总和应不小于6", hint());
    }

    @Test
    public void theBatchDrawsJackpotMissValuesAndMarketTextsComeFromTheBackend() throws Exception {
        // The lottery is keyed by its id "2001" in the backend's seeded data.
        JSONObject data = backend.data.getJSONObject("lotteries").getJSONObject("2001");
        Dlt dlt = open(Dlt.class);
        assertEquals("第" + dlt.batchCode + "期", text(dlt, R.id.topBatchCodeText));
        assertTrue(text(dlt, R.id.topCountDownText).matches("截止\\d\\d-\\d\\d \\d\\d:\\d\\d 剩余\\d\\d:\\d\\d:\\d\\d"));
        // The countdown is held in seconds and ticks on the main looper, so idling one second must
        // show left − 1.
        int left = dlt.forwardEndTime;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(dlt, R.id.topCountDownText).endsWith(ZixuanAndJiXuan.formatCountDown(left - 1)));
        assertEquals("第" + dlt.batchCode + "期  奖池：812345678元", text(dlt, R.id.noticeHeaderText));
        // The list shows the newest draw first, while the backend array holds it last.
        String newest = ((PrizeInfoBean) draws(dlt).getAdapter().getItem(0)).getWinCode();
        JSONArray made = data.getJSONArray("draws");
        assertEquals(made.getJSONObject(made.size() - 1).getString("winCode"), newest);
        assertTrue(text(dlt, R.id.bottomTishiText).startsWith(data.getJSONArray("market").getString(0)));

        // front 13 last came in 24064, four draws ago; 11 in the newest
        TestBackend.waitFor(() -> miss(dlt, 0, 0).length() > 0);
        // miss(dlt, 0, 12) is front ball 13 and index 10 is ball 11, matching the comment above.
        assertEquals("4", miss(dlt, 0, 12));
        assertEquals("0", miss(dlt, 0, 10));
        // After switching, the cells are empty and the preference "2001isShowMiss" in "addInfo"
        // reads true.
        dlt.findViewById(R.id.missSwitchBtn).performClick();
        assertEquals("", miss(dlt, 0, 12));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("addInfo", Context.MODE_PRIVATE)
                .getBoolean("2001isShowMiss", false));
    }

    @Test
    public void aNewIntentInGoldModeShowsTheBadgeOnAFreshPage() throws Exception {
        // start() returns the controller so a new Intent can later be delivered to this same
        // activity.
        ActivityController<Dlt> controller = start(Dlt.class, new Intent(RuntimeEnvironment.getApplication(), Dlt.class));
        Dlt dlt = controller.get();
        assertEquals(View.GONE, dlt.findViewById(R.id.goldLotteryImage).getVisibility());
        pick(dlt, 0, 0);
        // Delivering goldLottery through onNewIntent, rather than a new launch, shows the badge,
        // switches the title to 金豆, and drops the pick made just before.
        controller.newIntent(new Intent(dlt, Dlt.class).putExtra("goldLottery", true));
        assertEquals(View.VISIBLE, dlt.findViewById(R.id.goldLotteryImage).getVisibility());
        assertEquals("大乐透-普通(金豆) ▼", text(dlt, R.id.lotteryTitleText));
        assertEquals(0, dlt.ballConfigs[0].ballTable.getSelectedCount());
    }
}
