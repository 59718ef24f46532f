/*
 * Robolectric tests of the HappyPoker betting screen, opened through BetScreens helpers against a
 * TestBackend restarted before each test. choose switches the play from the title menu, and pick
 * taps cards in a numbered table. After each change the tests read the bottom bar's bet count,
 * amount and prize hint. bet submits and returns the order intent, or null when nothing is
 * ordered. The bet code built is read from requestInfo, and the order screen is built from the
 * intent to check its lines or to pay.
 */
package com.briderel.activity.lottery.klpk;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briderel.BetScreens;
import com.briderel.TestBackend;
import com.briderel.activity.buy.OrderConfirmActivity;
import com.briderel.activity.gold.GoldOrderForCashActivity;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.component.animation.PayDialogListener;
import com.briderel.model.PrizeInfoBean;
import com.briderel.util.PublicMethod;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;

import static com.briderel.BetScreens.balls;
import static com.briderel.BetScreens.bet;
import static com.briderel.BetScreens.click;
import static com.briderel.BetScreens.draws;
import static com.briderel.BetScreens.hint;
import static com.briderel.BetScreens.miss;
import static com.briderel.BetScreens.open;
import static com.briderel.BetScreens.pick;
import static com.briderel.BetScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HappyPokerTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /**
     * Menu items carry the play name followed by a newline, so searching for play + "\n" skips the
     * title itself. nth chooses among items with the same name, such as 1 for the 胆拖 form of 任选三.
     */
    private static void choose(HappyPoker poker, String play, int nth) {
        poker.findViewById(R.id.lotteryTitleText).performClick();
        ArrayList<View> items = new ArrayList<View>();
        poker.findViewById(R.id.parentLayout).findViewsWithText(items, play + "\n", View.FIND_VIEWS_WITH_TEXT);
        items.get(nth).performClick();
    }

    @Test
    public void aPairPlayChosenInTheMenuIsBetWithItsPackage() throws Exception {
        HappyPoker poker = open(HappyPoker.class);
        assertEquals("快乐扑克-任选一 ▼", text(poker, R.id.lotteryTitleText));
        choose(poker, "对子", 0);
        assertEquals("快乐扑克-对子 ▼", text(poker, R.id.lotteryTitleText));
        // The pair play's first card is AA. One single pick and one package pick make 2 bets of
        // 2元, 4元 in all.
        assertEquals("AA", ((TextView) balls(poker, 0).get(0)).getText().toString());
        pick(poker, 0, 0);
        pick(poker, 1, 0);
        assertEquals("共2注", text(poker, R.id.bottomZhuShuText));
        assertEquals("4元", text(poker, R.id.bottomAmountText));
        assertEquals("若中奖:奖金7至95元，您将盈利3至91元", text(poker, R.id.bottomTishiText));

        Intent order = bet(poker);
        // The single pick is coded DZ:01 and the package BX. The order screen lists each as its
        // own line.
        assertEquals("DZ:01|BX", poker.requestInfo.getBet_code());
        LinearLayout lines = Robolectric.buildActivity(OrderConfirmActivity.class, order).setup().get().findViewById(R.id.orderLinesLayout);
        assertEquals("对子单选  AA  1注", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("对子包选  包选  1注", ((TextView) lines.getChildAt(1)).getText().toString());
    }

    @Test
    public void anEmptyBetPicksAtRandomTheCardsItsPlayNeeds() throws Exception {
        HappyPoker poker = open(HappyPoker.class);
        choose(poker, "任选三", 0);
        // With nothing picked, bet places no order. Instead it selects three random cards, the
        // number 任选三 needs, making one bet.
        assertNull(bet(poker));
        assertEquals(3, poker.playInfos[0].ballTable.getSelectedCount());
        assertEquals("共1注", text(poker, R.id.bottomZhuShuText));
    }

    @Test
    public void danTuoTakesAtLeastTheCardsItsPlayNeeds() throws Exception {
        HappyPoker poker = open(HappyPoker.class);
        choose(poker, "任选三", 1);
        assertEquals("快乐扑克-任选三胆拖 ▼", text(poker, R.id.lotteryTitleText));
        pick(poker, 0, 0);
        pick(poker, 1, 0);
        // Picking a card as a drag after picking it as a banker leaves the banker table empty.
        assertEquals(0, poker.playInfos[0].ballTable.getSelectedCount());
        // A third banker is refused with a toast, keeping cards 0 and 1. The next tap on card 1
        // clears it, leaving one banker.
        pick(poker, 0, 0, 1, 2);
        assertEquals("最多选择2个", ShadowToast.getTextOfLatestToast());
        pick(poker, 0, 1);
        pick(poker, 1, 1, 2);
        // One banker plus two drags sum to 3, below the 4 required, so the count is 0 and bet
        // shows the rule hint.
        assertEquals("共0注", text(poker, R.id.bottomZhuShuText));
        bet(poker);
        assertEquals("请选择:\n1~2个胆码;\n2~12个拖码;\n胆码与拖码个数之和不小于4个", hint());
        // A third drag gives 1 banker with 3 drags. Choosing 2 of the 3 drags makes 3 bets, coded
        // R3:01$02,03,04.
        pick(poker, 1, 3);
        assertEquals("共3注", text(poker, R.id.bottomZhuShuText));
        bet(poker);
        assertEquals("R3:01$02,03,04", poker.requestInfo.getBet_code());
    }

    @Test
    public void theLastDrawShowsItsCardsOrThatItIsAwaited() throws Exception {
        HappyPoker poker = open(HappyPoker.class);
        // The expected line is built from the first draw in the list: the last two digits of its
        // batch, then each card's text separated by spaces.
        PrizeInfoBean last = (PrizeInfoBean) draws(poker).getAdapter().getItem(0);
        StringBuilder cards = new StringBuilder();
        for (int card : PublicMethod.parseWinCode(last.getWinCode())) {
            cards.append(cards.length() > 0 ? " " : "").append(PublicMethod.getCardText(card));
        }
        String batch = last.getBatchCode().substring(last.getBatchCode().length() - 2);
        assertEquals(batch + "期开奖：" + cards, text(poker, R.id.lastLotteryWinCode));

        JSONObject lottery = backend.data.getJSONObject("lotteries").getJSONObject("2009");
        // closeMinutes 10 makes the current batch closed when the screen opens. The old value is
        // put back in finally so later opens see the usual data.
        Object close = lottery.put("closeMinutes", 10);
        HappyPoker closed;
        try {
            closed = open(HappyPoker.class);
        } finally {
            lottery.put("closeMinutes", close);
        }
        String current = closed.batchCode.substring(closed.batchCode.length() - 2);
        assertEquals(current + "期开奖：- - -", text(closed, R.id.lastLotteryWinCode));
        assertEquals("等待开奖", ((TextView) ((LinearLayout) closed.findViewById(R.id.lastLotteryWinCodeLayout)).getChildAt(0)).getText().toString());
        assertEquals("第" + current + "期已截止", text(closed, R.id.lotteryBatchCode));

        // when its time is up the screen asks again, finds the batch on sale and shows the last draw
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(closed.forwardEndTime + 93));
        TestBackend.waitFor(() -> !text(closed, R.id.lastLotteryWinCode).endsWith("- - -"));
    }

    @Test
    public void eachPlayShowsItsMissValuesUnlessSwitchedOff() throws Exception {
        HappyPoker poker = open(HappyPoker.class);
        // Miss values arrive after the screen opens, hence a wait before each read.
        TestBackend.waitFor(() -> miss(poker, 0, 12).length() > 0);
        // K last came one draw ago, the pair of aces four, a pair two
        assertEquals("1", miss(poker, 0, 12));
        choose(poker, "对子", 0);
        TestBackend.waitFor(() -> miss(poker, 1, 0).length() > 0);
        assertEquals("4", miss(poker, 0, 0));
        assertEquals("2", miss(poker, 1, 0));

        // The switch clears the shown values at once. The setting also carries over: a newly
        // opened screen shows none even after its miss data for key 2009MV_RX is cached.
        poker.findViewById(R.id.missSwitchBtn).performClick();
        assertEquals("", miss(poker, 0, 0));
        HappyPoker again = open(HappyPoker.class);
        TestBackend.waitFor(() -> again.missCache.containsKey("2009MV_RX"));
        assertEquals("", miss(again, 0, 12));
    }

    @Test
    public void goldModeCountsInGoldBeans() throws Exception {
        // The goldLottery extra switches every amount to gold beans and shows the gold badge.
        Intent gold = new Intent(RuntimeEnvironment.getApplication(), HappyPoker.class).putExtra("goldLottery", true);
        HappyPoker poker = BetScreens.start(HappyPoker.class, gold).get();
        assertEquals(View.VISIBLE, poker.findViewById(R.id.goldLotteryImage).getVisibility());
        // The ball's third ancestor is its table, and the table's first child is the prize header.
        assertEquals("奖金5金豆", header((View) balls(poker, 0).get(0).getParent().getParent().getParent()));
        pick(poker, 0, 0);
        assertEquals("2金豆", text(poker, R.id.bottomAmountText));
        assertEquals("若中奖:奖金5金豆，您将盈利3金豆", text(poker, R.id.bottomTishiText));
        // A gold balance of 1 is short of the 2-bean order, so paying opens the gold purchase
        // screen with that amount.
        Account account = TestBackend.login("13800000150", "secret1");
        account.goldBalance = BigDecimal.ONE;
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, bet(poker)).setup().get();
        assertEquals("共1注 2金豆", text(confirm, R.id.orderAmountText));
        confirm.findViewById(R.id.orderPayBtn).performClick();
        TestBackend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent recharge = shadowOf(confirm).getNextStartedActivity();
        assertEquals(GoldOrderForCashActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("2金豆", recharge.getStringExtra("orderAmount"));
        // With 5 beans the order is paid and the confirm screen finishes. 5−2 leaves 3, and the
        // cash balance stays 0.
        account.goldBalance = new BigDecimal("5");
        confirm.findViewById(R.id.orderPayBtn).performClick();
        TestBackend.waitFor(confirm::isFinishing);
        assertEquals(0, new BigDecimal("3").compareTo(account.goldBalance));
        assertEquals(0, BigDecimal.ZERO.compareTo(account.balance));

        // The back key on the bet screen resets the static pay-dialog flag.
        PayDialogListener.isShowing = true;
        poker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(PayDialogListener.isShowing);
    }

    /**
     * Returns the text of the table's first child.
     */
    private static String header(View table) {
        return ((TextView) ((LinearLayout) table).getChildAt(0)).getText().toString();
    }
}
