/*
 * Robolectric tests of the draw chart screen for numbered lotteries, run against a local test
 * backend. The open helper starts the activity with a lottery number, a start index and a current
 * batch, then waits until the draw list has rows. The helpers list, listText and pane read the
 * list and the NoticeBallView chart panes. The tests cover the draw list and countdown, the trend
 * statistics, the happy-ten first-number chart, polling for a pending draw, the sort and miss
 * settings, linked scrolling, the back result and a refused request. Several tests edit the
 * backend's lottery data, so it is snapshotted before each test and put back after.
 */
package com.briderel.activity.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briderel.TestBackend;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.component.notice.NoticeBallView;
import com.information.football.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DigitalNoticeChartActivityTest {

    private Backend backend;
    private String savedLotteries;
    private DigitalNoticeChartActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // The snapshot is a JSON string, so later edits to the live objects cannot reach it.
        savedLotteries = backend.data.getJSONObject("lotteries").toJSONString();
    }

    @After
    public void restoreData() {
        // Parsing again gives fresh objects, so any draws or offsets a test added are gone before
        // the next test.
        backend.data.put("lotteries", JSONObject.parseObject(savedLotteries));
    }

    private void open(String lotNo, int index) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DigitalNoticeChartActivity.class)
                .putExtra("lotNo", lotNo).putExtra("index", index).putExtra("currentBatchCode", "2024066");
        activity = Robolectric.buildActivity(DigitalNoticeChartActivity.class, intent).setup().get();
        // The list fills in the background from the backend, so tests must wait for the adapter
        // before reading rows.
        TestBackend.waitFor(() -> list().getAdapter() != null && list().getAdapter().getCount() > 0);
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.entertainmentList);
    }

    private String listText(int row, int id) {
        // getView with no view to reuse builds a new row from the adapter's current data each
        // time, whether or not the row is on screen.
        return ((TextView) list().getAdapter().getView(row, null, list()).findViewById(id)).getText().toString();
    }

    private NoticeBallView pane(int linear, int index) {
        // In the main pane layout, child 0 is the red chart and child 1 the blue chart. The left
        // layout holds the batch column.
        return (NoticeBallView) ((LinearLayout) activity.findViewById(linear)).getChildAt(index);
    }

    @Test
    public void theDrawListShowsTheNewestDrawFirstAndTheCountdown() throws Exception {
        // the batch closes in 2 hours and 100 seconds
        backend.data.getJSONObject("lotteries").getJSONObject("1001").put("offset", 86400 - 7300 - System.currentTimeMillis() / 1000 % 86400);
        open("1001", 0);
        assertEquals("2024068期", listText(0, R.id.noticeChartBatch));
        assertEquals("06 10 23 24 30 33", listText(0, R.id.noticeChartRed));
        assertEquals("06", listText(0, R.id.noticeChartBlue));
        // The fixture holds eight draws of lottery 1001.
        assertEquals(8, list().getAdapter().getCount());
        TestBackend.waitFor(() -> activity.topSelectBtn.getText().toString().startsWith("距2024069期截止"));
        assertTrue(activity.topSelectBtn.getText().toString().matches("距2024069期截止 2:01:\\d\\d"));
        // The loading dialog must be closed once the data is in.
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void theTrendTabCountsEachBallFromTheDrawsAndMissValues() throws Exception {
        open("1001", 0);
        // With index 0 the screen starts on the draw list, and this click switches to the trend
        // chart.
        activity.findViewById(R.id.chartTextView).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chartHorizonTalScrollView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.winCodeMainLayout).getVisibility());
        NoticeBallView red = pane(R.id.notice_ball_main_linear, 0);
        NoticeBallView blue = pane(R.id.notice_ball_main_linear, 1);
        NoticeBallView batches = pane(R.id.notice_ball_left_linear, 0);
        assertEquals("2024068", batches.getText(0, 0));
        // Rows 0 to 7 are the eight draws, newest first. Row 8 starts the statistics rows.
        assertEquals("出现次数", batches.getText(8, 0));
        // ball 06 drawn in the newest draw; ball 13 missed it, last drawn three draws earlier
        assertEquals("06", red.getText(0, 5));
        // Column 12 is ball 13. A ball not drawn shows its miss count, and a drawn ball shows its
        // own number.
        assertEquals("3", red.getText(0, 12));
        // ball 13: drawn 3 times in the 8 draws (37%), average miss 1, longest run 2 draws
        assertEquals("3", red.getText(8, 12));
        // The rate is a whole percent: 3 × 100 / 8 = 37.5 shows as 37.
        assertEquals("37", red.getText(9, 12));
        assertEquals("1", red.getText(10, 12));
        assertEquals("2", red.getText(11, 12));
        // blue ball 13 came in two draws four apart
        assertEquals("2", blue.getText(8, 12));
        // Two hits four draws apart never follow each other, so the longest run is 1.
        assertEquals("1", blue.getText(11, 12));
    }

    @Test
    public void theHappyTenLotteriesGetTheirListAndTheFirstNumberChart() throws Exception {
        // Lottery 1804 is a happy-ten game, which gets the extra first-number view and top bar.
        open("1804", 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qianYiView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.digitalHappyTenTop).getVisibility());
        assertEquals("18 10 02 01 06 04 03 15", listText(0, R.id.noticeChartRed));
        TestBackend.waitFor(() -> ((LinearLayout) activity.findViewById(R.id.notice_first_ball_main_linear)).getChildCount() > 0);
        activity.findViewById(R.id.qianYiTextView).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qianChartHorizonTalScrollView).getVisibility());
        NoticeBallView first = pane(R.id.notice_first_ball_main_linear, 0);
        // Column 17 is number 18, the first number of the newest draw.
        assertEquals("18", first.getText(0, 17));
        assertEquals("12", first.getText(1, 11));
        // reordered oldest first, the chart still shows first numbers only: 08 of 08,18,05,...
        activity.findViewById(R.id.settingBtnLayout).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.chartSortCheck)).setChecked(true);
        dialog.findViewById(R.id.chartSettingOk).performClick();
        // Oldest first, row 0 is the oldest draw, whose first number 08 sits in column 7.
        assertEquals("08", first.getText(0, 7));
        assertFalse("18".equals(first.getText(0, 17)));
    }

    @Test
    public void aDrawNotMadeYetIsAskedForAgainUntilItHasItsCode() throws Exception {
        JSONObject ssq = backend.data.getJSONObject("lotteries").getJSONObject("1001");
        // The pending draw is added to the backend's draws with an empty winCode, which the list
        // shows as "等待开奖".
        ssq.put("period", 1);
        JSONObject pending = new JSONObject();
        pending.put("batchCode", "2024069");
        pending.put("winCode", "");
        ssq.getJSONArray("draws").add(pending);
        open("1001", 0);
        assertEquals("等待开奖", listText(0, R.id.noticeChartRed));
        // The same object sits in the backend's draw list, so the next answer carries the code.
        pending.put("winCode", "01,02,03,04,05,06|07");
        // Advancing the main looper by 95 s lets the screen's delayed re-request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        TestBackend.waitFor(() -> "01 02 03 04 05 06".equals(listText(0, R.id.noticeChartRed)));
        assertEquals("07", listText(0, R.id.noticeChartBlue));
    }

    @Test
    public void theSettingsOrderTheDrawsAndHideTheMissValues() throws Exception {
        // Logging in lets the test check that the setting also reaches the account.
        Account account = TestBackend.login("charts", "secret1");
        open("1001", 1);
        activity.findViewById(R.id.settingBtnLayout).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.chartSortCheck)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.chartMissCheck)).setChecked(false);
        dialog.findViewById(R.id.chartSettingOk).performClick();
        NoticeBallView red = pane(R.id.notice_ball_main_linear, 0);
        assertEquals("02", red.getText(0, 1));
        // With miss values hidden, ball 01, not drawn, shows an empty cell, while drawn ball 02
        // still shows its number.
        assertEquals("", red.getText(0, 0));
        // Oldest first, the list starts at batch 2024061.
        assertEquals("2024061期", listText(0, R.id.noticeChartBatch));
        // The sort choice is stored in the "chartSetting" preferences under the lottery number.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("chartSetting", Context.MODE_PRIVATE).getBoolean("1001", false));
        TestBackend.waitFor(() -> account.chartSettings.getBooleanValue("1001"));
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void thePanesScrollTogether() throws Exception {
        open("1001", 1);
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.contentScrollView;
        long now = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        // The finger moves from (200, 200) to (80, 120), so content scrolls 120 right and 80 down.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 80, 120, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 80, 120, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, content.getScrollX());
        assertEquals(80, content.getScrollY());
        // The top pane follows the horizontal scroll and the left pane the vertical one.
        assertEquals(120, activity.topScrollView.getScrollX());
        assertEquals(80, activity.leftScrollView.getScrollY());
    }

    @Test
    public void backReturnsOk() throws Exception {
        open("1001", 0);
        activity.findViewById(R.id.backFinishBtn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRefusedRequestShowsTheBackendsMessage() throws Exception {
        // Lottery 1990 has no data in the backend, so the request is refused.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DigitalNoticeChartActivity.class).putExtra("lotNo", "1990");
        activity = Robolectric.buildActivity(DigitalNoticeChartActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无该彩种开奖数据", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }
}
