/*
 * Exercises ZqExplainActivity's match analysis screen against the TestBackend. The tests cover the
 * header and past-match groups, the score-board tabs, and the odds page with its three kinds and
 * exchange figures. They also cover the company click that opens AnalysisZqOddsDetailActivity,
 * pull-to-refresh, and the web page with its JavaScript bridge. Each test opens the screen through
 * LiveLists.start with an event key and waits for the home team name first, because the content
 * arrives after creation. page() switches between the sliding pages by tapping their titles; row
 * and pull are public so that other test classes can use them.
 */
package com.briderel.activity.lottery.jc.zq;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briderel.TestBackend;
import com.briderel.activity.lottery.jc.analysis.AnalysisZqOddsDetailActivity;
import com.briderel.activity.lottery.live.LiveLists;
import com.briderel.backend.Backend;
import com.briderel.constants.AppConstants;
import com.briderel.model.analysis.OddsKellyBean;
import com.information.football.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZqExplainActivityTest {

    private Backend backend;
    private ZqExplainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The backend is kept so that a test can change its data in place, as the pull-to-refresh
        // test does.
        backend = TestBackend.start();
    }

    /** Closes the screens, so that no answer still on its way reaches them in a later test. */
    @After
    public void tearDown() {
        LiveLists.closeAll();
    }

    private void open(String eventKey) {
        Intent intent = new Intent().putExtra("lotNo", "jczq").putExtra("eventKey", eventKey).putExtra("mfKey", "m5001");
        // The screen is started through LiveLists, so the closeAll in tearDown reaches it too.
        activity = LiveLists.start(Robolectric.buildActivity(ZqExplainActivity.class, intent)).get();
    }

    private void openArsenalChelsea() throws Exception {
        open("20250301_001");
        TestBackend.waitFor(() -> "阿森纳".equals(text(R.id.homeTeamName)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the page's title (the title row's first child is the space before the titles). */
    private void page(int page) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.slidingViewLayout)).getChildAt(0)).getChildAt(page + 1).performClick();
    }

    /** The texts of a row of the list, joined by spaces. */
    public static String row(ListAdapter adapter, int position) {
        // getView gets no recycled view and no parent, so every call builds a fresh row.
        return row((ViewGroup) adapter.getView(position, null, null));
    }

    public static String row(ViewGroup row) {
        StringBuilder text = new StringBuilder();
        // Every child must be a TextView, and a space goes before each text except the first;
        // texts holding a newline keep it, as the odds rows show.
        for (int i = 0; i < row.getChildCount(); i++) {
            text.append(i == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
        }
        return text.toString();
    }

    private ListAdapter adapterOf(int id) throws Exception {
        ListView list = (ListView) activity.findViewById(id);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter();
    }

    @Test
    public void showsTheTeamsRanksAndPastMatchesAndGoesBack() throws Exception {
        openArsenalChelsea();
        assertEquals("切尔西", text(R.id.guestTeamName));
        assertEquals("英超", text(R.id.gameName));
        assertEquals("排名:总1主1", text(R.id.homeTeamRanking));
        assertEquals("排名:总3客3", text(R.id.guestTeamRanking));
        ExpandableListView groups = (ExpandableListView) activity.findViewById(R.id.explain_group_list);
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
        // Group titles summarise the records: 3 meetings as 2 wins, 1 draw and 0 losses.
        assertEquals("历史交锋  近3场2胜1平0负", groups.getExpandableListAdapter().getGroup(0));
        assertEquals("阿森纳近期战绩  近6场3胜3平0负", groups.getExpandableListAdapter().getGroup(1));
        assertEquals(View.GONE, activity.findViewById(R.id.noAnalysisDataView).getVisibility());

        activity.findViewById(R.id.backFinishBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScoreBoardTabsShowTheWholeHomeAndAwayTables() throws Exception {
        openArsenalChelsea();
        page(1);
        // The points agree with three per win and one per draw: 3 x 3 + 3 = 12, and 3 x 3 + 1 = 10
        // for the second row.
        assertEquals("1 阿森纳 6 3 3 0 10:5 12", row(adapterOf(R.id.listview1), 0));
        assertEquals("2 曼城 4 3 1 0 7:3 10", row(adapterOf(R.id.listview1), 1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.titleLayout1).getVisibility());
        ((TabHost) activity.findViewById(R.id.zQTabHost)).setCurrentTab(2);
        // Tab 2 of zQTabHost is listview3, whose third row has 1 x 3 + 0 = 3 points.
        assertEquals("3 切尔西 2 1 0 1 3:3 3", row(adapterOf(R.id.listview3), 2));
        assertTrue(activity.findViewById(R.id.listview3).isShown());
    }

    @Test
    public void aLeagueWithoutATableShowsNoBoard() throws Exception {
        // The second event key belongs to a league without a table, so the board page shows
        // noBetDataLayout and a toast instead of lists.
        open("20250301_002");
        TestBackend.waitFor(() -> "利物浦".equals(text(R.id.homeTeamName)));
        page(1);
        TestBackend.waitFor(() -> activity.findViewById(R.id.noBetDataLayout).getVisibility() == View.VISIBLE);
        assertEquals("暂无积分榜数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOddsPageShowsTheCompaniesKellyIndexesAndExchangeFigures() throws Exception {
        openArsenalChelsea();
        page(2);
        ListAdapter odds = adapterOf(R.id.listviewOne);
        assertEquals(3, odds.getCount());
        // Each odds cell holds the first and the current odd split by a newline, and the first and
        // current odds here are the same as those the detail screen's statistics use.
        assertEquals("威廉希尔 2.10\n2.00 3.30\n3.40 3.40\n3.70", row(odds, 0));
        // oddsListTwo is read as a field; row 2 is the third company's Kelly figures, ending in a
        // percentage.
        assertEquals("澳门 0.94 0.93 0.91 93%", row(activity.oddsListTwo.getAdapter(), 2));

        ((TabHost) activity.findViewById(R.id.oddsDataTabHost)).setCurrentTab(1);
        LinearLayout exchange = (LinearLayout) activity.findViewById(R.id.jcBiFaLayout);
        // The exchange layout is filled by code after its reply arrives, so the wait holds until
        // all four rows exist.
        TestBackend.waitFor(() -> exchange.getChildCount() == 4);
        assertEquals("主胜 2.02 1250000 61% -475000 14", row((ViewGroup) exchange.getChildAt(1)));
        assertEquals(View.VISIBLE, activity.oddsTabLine1.getVisibility());

        ((RadioGroup) activity.findViewById(R.id.oddsTopBtnGroup)).check(((RadioGroup) activity.findViewById(R.id.oddsTopBtnGroup)).getChildAt(1).getId());
        // Checking the second radio button switches to handicap odds, which reloads the list; the
        // wait passes once the first row shows the new kind.
        TestBackend.waitFor(() -> row(activity.oddsListOne.getAdapter(), 0).startsWith("威廉希尔 0.90"));
        assertEquals("威廉希尔 0.90\n0.85 0.25\n0.5 0.95\n1.00", row(activity.oddsListOne.getAdapter(), 0));
        assertEquals("初始盘口", text(R.id.textInitOdds));
        // The Kelly header swaps from the standard layout to the handicap one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kellyYaHeader).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.kellyOuHeader).getVisibility());
    }

    @Test
    public void aCompanyOfTheOddsOpensItsDetailWithTheKindAndPositionItExpects() throws Exception {
        openArsenalChelsea();
        page(2);
        // The standard list must finish its first load before the kind is switched.
        adapterOf(R.id.listviewOne);
        ((RadioGroup) activity.findViewById(R.id.oddsTopBtnGroup)).check(((RadioGroup) activity.findViewById(R.id.oddsTopBtnGroup)).getChildAt(2).getId());
        // The third radio button is over-under, and a first row starting with 0.95 shows that kind
        // has loaded.
        TestBackend.waitFor(() -> row(activity.oddsListOne.getAdapter(), 0).startsWith("威廉希尔 0.95"));
        ListView list = (ListView) activity.findViewById(R.id.listviewOne);
        // Item 1 is the second company; over-under counts from one, so the detail gets position 2
        // along with the whole company list as oddsData.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnalysisZqOddsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("sxpanDetail", detail.getStringExtra("dataType"));
        assertEquals(2, detail.getIntExtra("position", -1));
        assertEquals("5001", detail.getStringExtra("eventId"));
        OddsKellyBean company = detail.<OddsKellyBean>getParcelableArrayListExtra("oddsData").get(1);
        assertEquals("立博", company.getName());
        assertEquals("2", company.getCid());
    }

    @Test
    public void pullingDownReloadsTheBoardOfThePagesChosenTab() throws Exception {
        openArsenalChelsea();
        page(1);
        ((TabHost) activity.findViewById(R.id.zQTabHost)).setCurrentTab(1);
        adapterOf(R.id.listview2);
        page(2);
        ((RadioGroup) activity.findViewById(R.id.oddsTopBtnGroup)).check(((RadioGroup) activity.findViewById(R.id.oddsTopBtnGroup)).getChildAt(2).getId());
        page(1);
        // results is the backend's live data, so the added match is removed in finally and the
        // data is left as it was.
        JSONArray results = backend.data.getJSONObject("analysis").getJSONArray("results");
        // A 5:0 result between team ids 18 and 22 changes the table that listview2 shows.
        results.add(JSON.parseObject("{\"matchTime\":\"2025-02-20\",\"leagueId\":\"36\",\"seasonId\":\"2024-2025\",\"leagueName\":\"英超\","
                + "\"home\":\"18\",\"guest\":\"22\",\"score\":\"5:0\"}"));
        try {
            // The pull must reload tab 1 of the board, the one chosen earlier, even though the
            // odds page was visited and changed in between.
            pull(activity.findViewById(R.id.pullToRefreshView));
            // The new top row, 2 x 3 + 1 = 7 points, can only appear after the refresh has
            // reloaded from the backend.
            TestBackend.waitFor(() -> row(((ListView) activity.findViewById(R.id.listview2)).getAdapter(), 0).equals("1 切尔西 4 2 1 1 8:2 7"));
        } finally {
            results.remove(results.size() - 1);
        }
    }

    /** A finger pulling the view down by 300 pixels from near its top. */
    public static void pull(View view) {
        long time = SystemClock.uptimeMillis();
        // Each step pairs an action with a y position: down at 20, moves to 60, 200 and 320, and
        // up at 320, all at x 100, which makes the 300-pixel pull.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 320}, {MotionEvent.ACTION_UP, 320}}) {
            // obtain takes the down time, event time, action, x, y and meta state; the stored
            // float action is cast back to int.
            MotionEvent event = MotionEvent.obtain(time, time, (int) step[0], 100, step[1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void theNeicanPageLoadsTheMatchsPageWhichMayOpenOnlyWebAddresses() throws Exception {
        openArsenalChelsea();
        page(3);
        WebView web = (WebView) activity.findViewById(R.id.web_zqmf_show);
        // The page address is the default explain address followed by the mfKey from the intent.
        assertEquals(AppConstants.EXPLAIN_URL_DEFAULT + "m5001", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("webCallBack");
        // The bridge is only known as Object, so setData is found by reflection, and setAccessible
        // allows the call when the bridge's class is not public.
        Method setData = bridge.getClass().getMethod("setData", String.class);
        setData.setAccessible(true);
        // A javascript: address sent through the bridge is not loaded, so the last loaded page
        // stays the default one.
        setData.invoke(bridge, "{\"url\":\"javascript:alert(1)\"}");
        TestBackend.waitFor(() -> true);
        assertEquals(AppConstants.EXPLAIN_URL_DEFAULT + "m5001", shadowOf(web).getLastLoadedUrl());
        // An https address is loaded, and the wait passes once it becomes the last loaded page.
        setData.invoke(bridge, "{\"url\":\"https://example.org/news\"}");
        TestBackend.waitFor(() -> "https://example.org/news".equals(shadowOf(web).getLastLoadedUrl()));
    }
}
