/*
 * Robolectric tests that drive the Ssq betting screen against a local test backend through the
 * BetScreens helpers. They check the red and blue pick limits, the bet count and amount, the
 * dan-tuo play, the gold-bean mode with its guide, and the batch, countdown, jackpot, market texts
 * and miss values loaded from the backend. Each test opens its own screen. setUp starts the
 * backend first so the screen's requests have something to answer them.
 */
package com.briderel.activity.lottery.ssq;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.briderel.BetScreens;
import com.briderel.TestBackend;
import com.briderel.activity.buy.high.ZixuanAndJiXuan;
import com.briderel.backend.Backend;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.briderel.BetScreens.bet;
import static com.briderel.BetScreens.click;
import static com.briderel.BetScreens.hint;
import static com.briderel.BetScreens.miss;
import static com.briderel.BetScreens.open;
import static com.briderel.BetScreens.pick;
import static com.briderel.BetScreens.start;
import static com.briderel.BetScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SsqTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The Backend is kept because the last test reads its "lotteries" data to find the market
        // text the screen should show.
        backend = TestBackend.start();
    }

    @Test
    public void directPicksAreLimitedAndCounted() throws Exception {
        Ssq ssq = open(Ssq.class);
        // pick(screen, area, indexes...) works on the ball table of one play area. Area 0 is the
        // reds and area 1 the blues, and index 0 is ball 01.
        pick(ssq, 0, 0, 1, 2, 3, 4, 5);
        pick(ssq, 1, 0, 1);
        // Six reds and two blues make 1 × 2 = 2 bets, at 2 yuan each that is 4 yuan.
        assertEquals("共2注", text(ssq, R.id.bottomZhuShuText));
        assertEquals("4元", text(ssq, R.id.bottomAmountText));
        // Eleven more reds would make 17. The screen refuses the seventeenth with a toast and
        // keeps 16 chosen.
        pick(ssq, 0, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16);
        assertEquals("最多选择16个", ShadowToast.getTextOfLatestToast());
        assertEquals(16, ssq.playAreas[0].ballTable.getChosenCount());

        // Clicking the ten added reds again deselects them, leaving 01 to 06. The bet code
        // confirms this.
        pick(ssq, 0, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
        assertNotNull(bet(ssq));
        assertEquals("01,02,03,04,05,06|01,02", ssq.betAndGift.getBet_code());
        // The amount sent is in hundredths of the shown yuan: 4 yuan becomes "400".
        assertEquals("400", ssq.betAndGift.getAmount());
    }

    @Test
    public void danTuoRedsExcludeEachOtherAndNeedSevenInAll() throws Exception {
        Ssq ssq = open(Ssq.class);
        // The title opens the play menu. Choosing dan-tuo gives three areas: dan reds, tuo reds
        // and blues.
        ssq.findViewById(R.id.lotteryTitleText).performClick();
        click(ssq, "胆拖投注");
        assertEquals(3, ssq.playAreas.length);
        pick(ssq, 0, 0);
        pick(ssq, 1, 0, 1, 2, 3, 4);
        // Red 01 picked as a tuo is taken out of the dan area, so dan and tuo never share a ball.
        assertEquals(0, ssq.playAreas[0].ballTable.getChosenCount());
        pick(ssq, 0, 6);
        pick(ssq, 2, 0);
        // One dan (07) plus five tuo (01 to 05) is only 6 reds, under the 7 needed, so the bet is
        // refused with the hint.
        bet(ssq);
        assertEquals("请选择:\n1~5个胆码；\n 至少2个拖码；\n 1~16个蓝色球；\n 胆码与拖码个数之和不小于7", hint());
        pick(ssq, 1, 5);
        // With 07 fixed and 5 more reds chosen from 6 tuo, C(6,5) = 6 bets.
        assertEquals("共6注", text(ssq, R.id.bottomZhuShuText));
        assertNotNull(bet(ssq));
        assertEquals("07$01,02,03,04,05,06|01", ssq.betAndGift.getBet_code());
    }

    @Test
    public void goldModeGuidesOnceAndTakesOneBet() throws Exception {
        // The "goldLottery" extra switches the screen to gold-bean betting.
        Intent gold = new Intent(RuntimeEnvironment.getApplication(), Ssq.class).putExtra("goldLottery", true);
        Ssq ssq = start(Ssq.class, gold).get();
        assertEquals("金豆投注：用金豆买双色球，每次投一注", text(ssq, R.id.guideStepText));
        ssq.findViewById(R.id.nextStepLayout).performClick();
        assertEquals("选好6个红球和1个蓝球，点击投注即可", text(ssq, R.id.guideStepText));
        ssq.findViewById(R.id.nextStepLayout).performClick();
        // After the second step the guide view is removed from the screen.
        assertNull(ssq.findViewById(R.id.guideStepText));

        // A bet with nothing picked is not placed, and the screen ends up with six reds chosen,
        // priced at 2 gold beans.
        assertNull(bet(ssq));
        assertEquals(6, ssq.playAreas[0].ballTable.getChosenCount());
        assertEquals("2金豆", text(ssq, R.id.bottomAmountText));
        ssq.findViewById(R.id.bottomClearBtn).performClick();
        pick(ssq, 0, 0, 1, 2, 3, 4, 5, 6);
        pick(ssq, 1, 0);
        // Seven reds and one blue make 7 bets, more than the one a gold bet allows.
        assertNull(bet(ssq));
        assertEquals("金豆投注每次只能投一注", hint());
        pick(ssq, 0, 6);
        assertNotNull(bet(ssq));

        Ssq again = start(Ssq.class, gold).get();
        // A second start with the same intent shows no guide.
        assertNull(again.findViewById(R.id.guideStepText));
    }

    @Test
    public void theBatchCountdownJackpotMissValuesAndMarketTextsComeFromTheBackend() throws Exception {
        JSONObject data = backend.data.getJSONObject("lotteries").getJSONObject("1001");
        Ssq ssq = open(Ssq.class);
        assertEquals("第" + ssq.batchCode + "期", text(ssq, R.id.topBatchCodeText));
        // The countdown reads like "截止06-18 21:15 剩余02:01:40".
        assertTrue(text(ssq, R.id.topCountDownText).matches("截止\\d\\d-\\d\\d \\d\\d:\\d\\d 剩余\\d\\d:\\d\\d:\\d\\d"));
        int left = ssq.forwardEndTime;
        // Advancing the main looper one second should lower the remaining time by exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(ssq, R.id.topCountDownText).endsWith(ZixuanAndJiXuan.formatCountDown(left - 1)));
        assertEquals("第" + ssq.batchCode + "期  奖池：1023456789元", text(ssq, R.id.noticeHeaderText));
        assertTrue(text(ssq, R.id.bottomTishiText).contains(data.getJSONArray("market").getString(1)));
        // red 33 came in the newest draw; blue 16 last in 2024065, three draws ago
        TestBackend.waitFor(() -> miss(ssq, 1, 15).length() > 0);
        // Area 0, index 32 is red 33.
        assertEquals("0", miss(ssq, 0, 32));
        assertEquals("3", miss(ssq, 1, 15));
    }
}
