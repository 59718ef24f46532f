/*
 * Robolectric tests of the screen that shows the detail of one draw, run against a local test
 * backend. The open helper starts it with a lottery number, a batch and an isNotFromNotice flag,
 * then waits until the winning numbers layout has children. The helpers read texts, build list
 * rows from their adapters and return the resource a view's background was made from. The tests
 * check how each lottery draws its numbers, a pending draw, the bet button's two paths, the play
 * explanation link and a missing draw. Edits to the backend's lottery data are undone after each
 * test from a JSON snapshot.
 */
package com.briderel.activity.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briderel.TestBackend;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.activity.lottery.newk3.NewK3;
import com.briderel.backend.Backend;
import com.briderel.component.HappyPokerLayout;
import com.briderel.component.pojo.OneBallView;
import com.information.football.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeInfoActivityTest {

    private Backend backend;
    private String savedLotteries;
    private NoticeInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        savedLotteries = backend.data.getJSONObject("lotteries").toJSONString();
    }

    @After
    public void restoreData() {
        backend.data.put("lotteries", JSONObject.parseObject(savedLotteries));
    }

    private LinearLayout open(String lotNo, String batchCode, boolean notFromNotice) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeInfoActivity.class)
                .putExtra("lotNo", lotNo).putExtra("batchCode", batchCode).putExtra("isNotFromNotice", notFromNotice);
        activity = Robolectric.buildActivity(NoticeInfoActivity.class, intent).setup().get();
        LinearLayout numbers = (LinearLayout) activity.findViewById(R.id.openNumLayout);
        TestBackend.waitFor(() -> numbers.getChildCount() > 0);
        return numbers;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private View listRow(int list, int row) {
        ListView view = (ListView) activity.findViewById(list);
        return view.getAdapter().getView(row, null, view);
    }

    private int background(View view) {
        // The Robolectric shadow of the drawable gives the resource id it was created from, which
        // is how ball colours and die faces are checked.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aDrawShowsItsBallsPrizesPoolAndSales() throws Exception {
        LinearLayout numbers = open("1001", "2024068", false);
        assertEquals("双色球期次详情", text(R.id.topCenterTitle));
        assertEquals("第2024068期", text(R.id.textLotteryTerm));
        // Six red balls and one blue ball, told apart by their backgrounds.
        assertEquals(7, numbers.getChildCount());
        assertEquals("06", text(numbers.getChildAt(0)));
        assertEquals(R.drawable.notice_main_red_ball_bg, background(numbers.getChildAt(0)));
        assertEquals("06", text(numbers.getChildAt(6)));
        assertEquals(R.drawable.notice_main_blue_ball_bg, background(numbers.getChildAt(6)));
        assertEquals("2024-06-16", text(R.id.textLotteryTime));
        // The pool and sales amounts are shown with thousands separators, while the prize amount
        // below is not.
        assertEquals("1,023,456,789元", text(R.id.textPoolAmountValue));
        assertEquals("387,654,321元", text(R.id.textSaleAmount));
        // Six prize levels, first prize at row 0.
        assertEquals(6, ((ListView) activity.findViewById(R.id.noticeInfoList)).getAdapter().getCount());
        View first = listRow(R.id.noticeInfoList, 0);
        assertEquals("一等奖", text(first.findViewById(R.id.prizeLevelText)));
        assertEquals("6注", text(first.findViewById(R.id.prizeNumText)));
        assertEquals("6512345元", text(first.findViewById(R.id.prizeAmtText)));
    }

    @Test
    public void eachLotteryDrawsItsNumbersItsOwnWay() throws Exception {
        LinearLayout dice = open("1009", "2024061508", false);
        assertTrue(dice.getChildAt(0) instanceof OneBallView);
        // Dice draws are OneBallViews whose backgrounds are the die faces.
        assertEquals(R.drawable.lucky_dice_1, background(dice.getChildAt(0)));
        assertEquals(R.drawable.lucky_dice_6, background(dice.getChildAt(2)));
        // For dice the prize rows hide the winner count.
        assertEquals(View.GONE, listRow(R.id.noticeInfoList, 0).findViewById(R.id.prizeNumText).getVisibility());

        // A poker draw puts its cards in one HappyPokerLayout, the only child read here.
        HappyPokerLayout cards = (HappyPokerLayout) open("2009", "2024061508", false).getChildAt(0);
        assertEquals("♥3", text(cards.getChildAt(0)));
        assertEquals("♦7", text(cards.getChildAt(2)));

        LinearLayout tiles = open("4001", "24093", false);
        // Lottery 4001 shows 14 result tiles and a 14-row match list, with the pool and the top
        // button hidden.
        assertEquals(14, tiles.getChildCount());
        assertEquals(R.drawable.zc_wincode_bg, background(tiles.getChildAt(0)));
        assertEquals(14, ((ListView) activity.findViewById(R.id.footballbetList)).getAdapter().getCount());
        assertEquals("曼联 VS 切尔西", text(listRow(R.id.footballbetList, 0).findViewById(R.id.matchTeamsText)));
        assertEquals(View.GONE, activity.findViewById(R.id.textPoolAmountValue).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.topSelectBtn).getVisibility());

        LinearLayout withTryCode = open("1002", "2024167", false);
        assertEquals("5", text(withTryCode.getChildAt(0)));
        // For lottery 1002 the three digits are followed by the test-draw numbers as a fourth
        // child.
        assertEquals("试机号：4 1 7", text(withTryCode.getChildAt(3)));
    }

    @Test
    public void aDrawNotMadeYetSaysSo() throws Exception {
        JSONObject pending = new JSONObject();
        pending.put("batchCode", "2024069");
        pending.put("winCode", "");
        pending.put("openTime", "2024-06-18 21:15:00");
        backend.data.getJSONObject("lotteries").getJSONObject("1001").getJSONArray("draws").add(pending);
        LinearLayout numbers = open("1001", "2024069", false);
        // A draw with an empty winCode shows one waiting text in place of balls.
        assertEquals("等待开奖...", text(numbers.getChildAt(0)));
    }

    @Test
    public void theBetButtonReturnsToTheCallerOrOpensTheLottery() throws Exception {
        // When opened with isNotFromNotice set, the bet button finishes with RESULT_OK.
        open("1009", "2024061508", true);
        activity.findViewById(R.id.betBtn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        open("1009", "2024061508", false);
        activity.findViewById(R.id.betBtn).performClick();
        // Opened from the notice, the button starts the betting screen for lottery 1009 instead.
        assertEquals(NewK3.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlayExplanationOpensWithTheLotterysGameData() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("addInfo", Context.MODE_PRIVATE).edit()
                .putString("1001lottery_game_data", "红球 6").putString("1001leXuanShowOrHideKey", "1").commit();
        open("1001", "2024068", false);
        activity.findViewById(R.id.topSelectBtn).performClick();
        Intent explain = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals("file:///android_asset/html/play_explain.html", explain.getStringExtra("linkUrl"));
        // The game data is form-encoded into the query, so its space becomes "+".
        assertEquals("type=0&lotNo=1001&gameData=%E7%BA%A2%E7%90%83+6&leXuan=1", explain.getStringExtra("h5PlayExplainParam"));
        assertTrue(explain.getBooleanExtra("isLoadLocalHtml", false));
        // The page text is also written back to "addInfo" under the lottery's localHtml key.
        assertTrue(app.getSharedPreferences("addInfo", Context.MODE_PRIVATE).getString("1001localHtml", "").contains("玩法说明"));
    }

    @Test
    public void aMissingDrawShowsTheBackendsMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeInfoActivity.class)
                .putExtra("lotNo", "1001").putExtra("batchCode", "2020001");
        activity = Robolectric.buildActivity(NoticeInfoActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无该期开奖信息", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.progressDialog.isShowing());
    }
}
