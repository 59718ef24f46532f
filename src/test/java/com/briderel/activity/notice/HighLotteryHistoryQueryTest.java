/*
 * Robolectric tests of the high-frequency draw history screen, run against a local test backend.
 * The screen shows its tabs as fragments: recent draws, trend chart and, for some lotteries, a
 * position chart. The helpers reach a fragment's list and read its adapter rows as String arrays,
 * and tabTitles reads the tab strip. The tests cover the row contents, the statistics rows,
 * position switching, polling for a pending draw, the sort setting, returning picks to the betting
 * screen and a refused request. Edits to the backend's lottery data are undone after each test
 * from a JSON snapshot.
 */
package com.briderel.activity.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briderel.TestBackend;
import com.briderel.backend.Backend;
import com.briderel.model.chatbet.HistoryPassValuesBean;
import com.information.football.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HighLotteryHistoryQueryTest {

    private Backend backend;
    private String savedLotteries;
    private HighLotteryHistoryQuery activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        savedLotteries = backend.data.getJSONObject("lotteries").toJSONString();
    }

    @After
    public void restoreData() {
        backend.data.put("lotteries", JSONObject.parseObject(savedLotteries));
    }

    private void open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(HighLotteryHistoryQuery.class, intent).setup().get();
        // Both the draw list and the trend list load in the background, so tests wait until each
        // has rows.
        TestBackend.waitFor(() -> rows(R.id.noticeBallFragment).getCount() > 0 && rows(R.id.noticeDirectionFragment).getCount() > 0);
    }

    private Intent intent(String lotNo) {
        return new Intent(RuntimeEnvironment.getApplication(), HighLotteryHistoryQuery.class).putExtra("lotNo", lotNo);
    }

    /** A fragment's own view (support-v4 19 wraps it in a frame). */
    private ViewGroup fragmentView(int fragment) {
        return (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(fragment).getView()).getChildAt(0);
    }

    private ListView rows(int fragment) {
        // The list is the second child of the fragment's own view.
        return (ListView) fragmentView(fragment).getChildAt(1);
    }

    private String[] row(int fragment, int index) {
        // Each adapter item is one row as a String array. In the trend rows, column 0 is the batch
        // and the other columns are per number.
        return (String[]) rows(fragment).getAdapter().getItem(index);
    }

    private String[] tabTitles() {
        // The tab strip is the first child of mainLayout. Its first child is skipped, and each
        // tab's title is the first child of that tab.
        LinearLayout strip = (LinearLayout) ((ViewGroup) activity.findViewById(R.id.mainLayout)).getChildAt(0);
        String[] titles = new String[strip.getChildCount() - 1];
        for (int i = 1; i < strip.getChildCount(); i++) {
            titles[i - 1] = ((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(0)).getText().toString();
        }
        return titles;
    }

    @Test
    public void recentDrawsComeNewestFirstUnderTheBatchCountdown() throws Exception {
        open(intent("2007"));
        assertArrayEquals(new String[]{"近期开奖", "走势图", "前三走势"}, tabTitles());
        // A list row holds the batch with "期" and the drawn numbers joined by spaces.
        assertArrayEquals(new String[]{"2024061508期", "08 02 07 03 05"}, row(R.id.noticeBallFragment, 0));
        assertEquals(8, rows(R.id.noticeBallFragment).getCount());
        TestBackend.waitFor(() -> activity.batchCodeText.getText().toString().startsWith("距"));
        assertTrue(activity.batchCodeText.getText().toString().startsWith("距2024061509期截止"));
    }

    @Test
    public void theTrendChartShowsHitsAverageMissMissSumAndLongestRun() throws Exception {
        open(intent("2007"));
        // the newest draw 08,02,07,03,05: 02 drawn, 01 missed once
        String[] newest = row(R.id.noticeDirectionFragment, 0);
        assertEquals("2024061508", newest[0]);
        // A drawn number shows itself: column 2 is number 02.
        assertEquals("2", newest[2]);
        // Number 01, missed in the newest draw, shows a miss count of 1.
        assertEquals("1", newest[1]);
        // number 01 came in 5 of the 8 draws, three of them in a row; its miss values add up to 3
        assertEquals("5", row(R.id.noticeDirectionFragment, 8)[1]);
        // Row 9 holds the average miss as a whole number, 0 here.
        assertEquals("0", row(R.id.noticeDirectionFragment, 9)[1]);
        assertEquals("3", row(R.id.noticeDirectionFragment, 10)[1]);
        assertEquals("3", row(R.id.noticeDirectionFragment, 11)[1]);
        assertEquals("最大连出", row(R.id.noticeDirectionFragment, 11)[0]);
    }

    @Test
    public void thePositionTabChartsThePositionChosen() throws Exception {
        open(intent("2007"));
        // The position tab loads separately, so the test waits for its list too.
        TestBackend.waitFor(() -> rows(R.id.noticeQ3DirectionFragment).getCount() > 0);
        // first position of the newest draw is 08
        assertEquals("8", row(R.id.noticeQ3DirectionFragment, 0)[8]);
        ViewGroup positions = fragmentView(R.id.q3TitleDirectionFragment);
        assertEquals("第二位", ((TextView) positions.getChildAt(1)).getText().toString());
        positions.getChildAt(1).performClick();
        // After choosing the second position, the newest row shows 02 drawn in column 2, while
        // column 8 now holds a miss count.
        assertEquals("2", row(R.id.noticeQ3DirectionFragment, 0)[2]);
        assertEquals("5", row(R.id.noticeQ3DirectionFragment, 0)[8]);
    }

    @Test
    public void digitLotteriesChartTheirDigitsFromZero() throws Exception {
        open(intent("1002"));
        assertArrayEquals(new String[]{"近期开奖", "组选走势", "直选走势"}, tabTitles());
        // newest 5,2,3: digits 2, 3 and 5 drawn
        String[] newest = row(R.id.noticeDirectionFragment, 0);
        // Columns start at digit 0 in column 1, so digit d is in column d + 1: 2 is in column 3, 3
        // in 4, 5 in 6.
        assertEquals("2", newest[3]);
        assertEquals("3", newest[4]);
        assertEquals("5", newest[6]);
        // digit 7 came in 4 draws, three of them in a row
        assertEquals("4", row(R.id.noticeDirectionFragment, 8)[8]);
        assertEquals("3", row(R.id.noticeDirectionFragment, 11)[8]);
    }

    @Test
    public void diceAndPokerLotteriesGetTheirTwoTabs() throws Exception {
        open(intent("1009"));
        assertArrayEquals(new String[]{"近期开奖", "走势图"}, tabTitles());
        assertEquals("1", row(R.id.noticeDirectionFragment, 0)[1]);
        // open replaces the activity field, so later checks read the 2009 screen.
        open(intent("2009"));
        assertArrayEquals(new String[]{"近期开奖", "走势图"}, tabTitles());
        // Poker draws show suit and rank.
        assertArrayEquals(new String[]{"2024061508期", "♥3 ♦4 ♦7"}, row(R.id.noticeBallFragment, 0));
        assertEquals("3", row(R.id.noticeDirectionFragment, 0)[3]);
    }

    @Test
    public void aDrawNotMadeYetIsPolledUntilItHasItsCode() throws Exception {
        JSONObject lottery = backend.data.getJSONObject("lotteries").getJSONObject("2007");
        // the batch on sale closes in 300 s: a draw still missing then is asked for again in 10 s
        long now = System.currentTimeMillis() / 1000;
        // With a 600 s cycle, 600 - 300 - now % 600 leaves 300 s until the batch on sale closes.
        lottery.put("offset", 600 - 300 - now % 600);
        JSONObject pending = new JSONObject();
        pending.put("batchCode", "2024061509");
        pending.put("winCode", "");
        lottery.getJSONArray("draws").add(pending);
        open(intent("2007"));
        // the screen asks twice: both answers are in before the draw is made
        TestBackend.waitFor(() -> backend.quietFor(300));
        assertEquals("等待开奖", row(R.id.noticeBallFragment, 0)[1]);
        assertEquals("等待开奖", row(R.id.noticeDirectionFragment, 0)[1]);
        // The object is already in the backend's list, so the next answer carries the code.
        pending.put("winCode", "01,02,03,04,05");
        // Ten seconds on the main looper lets the delayed re-request fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestBackend.waitFor(() -> "01 02 03 04 05".equals(row(R.id.noticeBallFragment, 0)[1]));
        // The trend row is rebuilt from the new code: number 01 now shows itself.
        assertEquals("1", row(R.id.noticeDirectionFragment, 0)[1]);
    }

    @Test
    public void theSettingsOrderTheDrawsOldestFirst() throws Exception {
        open(intent("2007"));
        activity.findViewById(R.id.lotteryTopSetting).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.chartSortCheck)).setChecked(true);
        dialog.findViewById(R.id.chartSettingOk).performClick();
        // The setting reorders both the draw list and the trend list, so both start at the oldest
        // batch.
        assertEquals("2024061501期", row(R.id.noticeBallFragment, 0)[0]);
        assertEquals("2024061501", row(R.id.noticeDirectionFragment, 0)[0]);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("chartSetting", Context.MODE_PRIVATE).getBoolean("2007", false));
    }

    @Test
    public void backReturnsThePicksToTheBettingScreen() throws Exception {
        HistoryPassValuesBean passValues = new HistoryPassValuesBean();
        // Play index 3 with tag R5 needs 5 numbers at 2 yuan a bet. The four codes are one short.
        passValues.setPlayIndex(3);
        passValues.setPlayMethodTag("R5");
        passValues.setNums(5);
        passValues.setPtMoney(2);
        passValues.setCodeList(Arrays.asList("01", "03", "05", "07"));
        open(intent("2007").putExtra("historyPassValuesBean", passValues));
        LinearLayout betLayout = (LinearLayout) activity.findViewById(R.id.betLayout);
        assertEquals(View.VISIBLE, betLayout.getVisibility());
        ViewGroup bet = (ViewGroup) betLayout.getChildAt(0);
        ((ViewGroup) bet.getChildAt(0)).getChildAt(8).performClick();
        // Five numbers for a pick-5 play make C(5,5) = 1 bet, at 2 yuan.
        assertEquals("已选5个号码，共1注，2元", ((TextView) bet.getChildAt(1)).getText().toString());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the bean under "isTrendChartBet", with the added code, the trend flag
        // set and the play unchanged.
        HistoryPassValuesBean result = shadowOf(activity).getResultIntent().getParcelableExtra("isTrendChartBet");
        assertEquals(Arrays.asList("01", "03", "05", "07", "09"), result.getCodeList());
        assertTrue(result.isTrendChartBet());
        assertEquals(3, result.getPlayIndex());
        assertEquals("R5", result.getPlayMethodTag());
    }

    @Test
    public void aRefusedRequestShowsTheBackendsMessage() throws Exception {
        // Lottery 2800 has no data in the backend, so the request is refused.
        activity = Robolectric.buildActivity(HighLotteryHistoryQuery.class, intent("2800")).setup().get();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无该彩种开奖数据", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }
}
