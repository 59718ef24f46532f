/*
 * Robolectric tests of the football live screen and of the score list that opens it, against a
 * TestBackend restarted before each test. open copies a backend match through JSON into a
 * JCCurrentScoreDataBean, adds lotNo and a batch code, starts the screen through LiveLists and
 * waits for a score. The screen's pages are reached through slidingView: page 3 holds the
 * standings boards and page 4 the insider web page. rows, boardRows and expandedRows build each
 * row view from an adapter and flatten it to a string, so whole lists can be compared at once.
 * tearDown closes whatever LiveLists started.
 */
package com.briderel.activity.lottery.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briderel.TestBackend;
import com.briderel.backend.Backend;
import com.briderel.constants.AppConstants;
import com.briderel.model.score.JCCurrentScoreDataBean;
import com.information.football.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.briderel.activity.lottery.live.LiveLists.row;
import static com.briderel.activity.lottery.live.LiveLists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FootBallDirectBroadCastTest {

    private Backend backend;
    private FootBallDirectBroadCast live;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        LiveLists.closeAll();
    }

    static Intent matchIntent(Class<?> screen, JCCurrentScoreDataBean match) {
        // The component is set by package and class name. The bean is put as a Parcelable under
        // the JCCurrentScoreDataBean key.
        return new Intent().setClassName("com.information.football", screen.getName()).putExtra("JCCurrentScoreDataBean", (Parcelable) match);
    }

    private void open(String event, String lotNo) throws Exception {
        // The JSON round trip turns the backend's map into the app's bean, so the screen starts
        // from the same fields the backend serves.
        JCCurrentScoreDataBean match = JSON.parseObject(LiveLists.match(backend, event).toJSONString(), JCCurrentScoreDataBean.class);
        live = LiveLists.start(Robolectric.buildActivity(FootBallDirectBroadCast.class, matchIntent(FootBallDirectBroadCast.class, match)
                .putExtra("lotNo", lotNo).putExtra("batchCode", match.getEvent().substring(0, Math.min(5, match.getEvent().length()))))).get();
        // An empty score field means the first load has not ended.
        TestBackend.waitFor(() -> !"".equals(text(live, R.id.gameScore)));
    }

    private String text(FootBallDirectBroadCast screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The rows of a list, each its three columns joined. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows with no rowLeft view are skipped, and the joined text is trimmed.
            if (row.findViewById(R.id.rowLeft) != null) {
                rows.add((LiveLists.text(row, R.id.rowLeft) + "|" + LiveLists.text(row, R.id.rowMiddle) + "|" + LiveLists.text(row, R.id.rowRight)).trim());
            }
        }
        return rows;
    }

    /** A board's rows, their cells joined by spaces. */
    private static List<String> boardRows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each cell is a TextView child of the row, in column order.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            StringBuilder cells = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.append(c == 0 ? "" : " ").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(cells.toString());
        }
        return rows;
    }

    @Test
    public void aScoreRowOpensItsMatch() throws Exception {
        FootBallLiveActivity list = LiveLists.start(Robolectric.buildActivity(FootBallLiveActivity.class)).get();
        // Three home teams in the list show its load has finished before a row is clicked.
        TestBackend.waitFor(() -> LiveLists.homeTeams(list.liveScoreList).size() == 3);
        row(list.liveScoreList, "匈牙利").performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(FootBallDirectBroadCast.class.getName(), opened.getComponent().getClassName());
        assertEquals("jczq", opened.getStringExtra("lotNo"));
        // The opened intent carries the lottery and the match date as its batch code.
        assertEquals("2024-06-15", opened.getStringExtra("batchCode"));
        live = LiveLists.start(Robolectric.buildActivity(FootBallDirectBroadCast.class, opened)).get();
        TestBackend.waitFor(() -> "1:0".equals(text(live, R.id.gameScore)));
        assertEquals("匈牙利", text(live, R.id.homeTeamName));
        assertEquals("欧洲杯", text(live, R.id.topCenterTitle));
        assertEquals("总排名：3", text(live, R.id.homeTeamRanking));
        assertEquals("67'", text(live, R.id.gameTime));
        assertEquals(View.VISIBLE, live.findViewById(R.id.noHomeTeamIcon).getVisibility());
        // Events read as left|minute|right, with each event on its team's side and the other side
        // empty.
        assertEquals(Arrays.asList("进球 绍博斯洛伊|23'|", "|41'|黄牌 扎卡"), rows((ListView) live.findViewById(R.id.broadCastListView)));
    }

    @Test
    public void aMatchInPlayIsPolledEachMinute() throws Exception {
        open("20240615002", "jczq");
        // Backend changes show only after the next simulated minute: first 1:1 at 70', then the
        // half-time state shown as 中场.
        LiveLists.match(backend, "20240615002").put("guestScore", "1");
        LiveLists.match(backend, "20240615002").put("progressedTime", "70");
        LiveLists.aMinutePasses();
        TestBackend.waitFor(() -> "1:1".equals(text(live, R.id.gameScore)));
        assertEquals("70'", text(live, R.id.gameTime));
        LiveLists.match(backend, "20240615002").put("state", AppConstants.STATE_HALF_TIME);
        LiveLists.aMinutePasses();
        TestBackend.waitFor(() -> "中场".equals(text(live, R.id.gameTime)));
    }

    @Test
    public void aFinishedMatchShowsItsFinalScoreAndIsNotPolled() throws Exception {
        open("20240615001", "jczq");
        assertEquals("5:1", text(live, R.id.teamScoreText));
        assertEquals(View.VISIBLE, live.findViewById(R.id.gameOverLayout).getVisibility());
        assertEquals("完场", text(live, R.id.gameTime));
        assertEquals(View.VISIBLE, live.findViewById(R.id.homeTeamIcon).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.noGuestTeamIcon).getVisibility());
        List<String> ticks = new ArrayList<String>();
        // No tick after a minute shows that a finished match is not polled.
        live.countDownService.addListener((time, tag) -> ticks.add(tag));
        LiveLists.aMinutePasses();
        assertTrue(ticks.isEmpty());
    }

    @Test
    public void aMatchToComeHasNoEventsNorStatistics() throws Exception {
        open("20240615003", "jczq");
        assertEquals("-:-", text(live, R.id.gameScore));
        // The no-data layout is found two levels above the events layout, in their shared parent.
        View broadcast = (View) live.findViewById(R.id.broadCastDataLayout).getParent().getParent();
        assertEquals(View.GONE, live.findViewById(R.id.broadCastDataLayout).getVisibility());
        assertEquals(View.VISIBLE, broadcast.findViewById(R.id.noListDataLayout).getVisibility());
        // Statistics are hidden only after their load, hence the wait.
        TestBackend.waitFor(() -> live.findViewById(R.id.skillLayout).getVisibility() == View.GONE);
    }

    @Test
    public void theStatisticsAndLineupsPages() throws Exception {
        open("20240615001", "jczq");
        TestBackend.waitFor(() -> "74".equals(text(live, R.id.homeKongQiu)));
        assertEquals("26", text(live, R.id.guestKongQiu));
        assertEquals("3", text(live, R.id.guestHuangPai));
        assertEquals("1", text(live, R.id.guestHongPai));
        ExpandableListView lineups = (ExpandableListView) live.findViewById(R.id.footBallLineupGroupList);
        TestBackend.waitFor(() -> lineups.getExpandableListAdapter() != null);
        // Both lineup groups open expanded, so expandedRows sees every child row.
        assertTrue(lineups.isGroupExpanded(0) && lineups.isGroupExpanded(1));
        assertEquals(Arrays.asList("首发  德国 - 苏格兰", "1 诺伊尔||1 冈恩", "6 基米希||2 拉尔斯顿", "22 维尔茨||14 麦克格雷戈",
                "替补", "12 特拉普||21 克拉克", "||9 亚当斯"), expandedRows(lineups));
    }

    static List<String> expandedRows(ExpandableListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Group headers are plain TextViews and are kept as they are. Child rows join three
            // columns without trimming, so empty cells keep their separators.
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : (LiveLists.text(row, R.id.rowLeft) + "|" + LiveLists.text(row, R.id.rowMiddle) + "|" + LiveLists.text(row, R.id.rowRight)));
        }
        return rows;
    }

    @Test
    public void theStandingsLoadEachBoardOnceAndMarkTheTeams() throws Exception {
        open("20240615002", "jczq");
        // Showing page 3 loads the overall board.
        live.slidingView.setCurrentItem(3);
        ListView all = (ListView) live.findViewById(R.id.listview1);
        TestBackend.waitFor(() -> all.getAdapter() != null);
        assertEquals(Arrays.asList("1 德国 3 2 1 0 8:2 7", "2 瑞士 3 1 2 0 5:3 5", "3 匈牙利 3 1 0 2 3:5 3",
                "4 苏格兰 3 0 1 2 2:7 1"), boardRows(all));
        // The first row's team name is dark gray and the second row's is red.
        assertEquals(Color.DKGRAY, ((TextView) ((ViewGroup) all.getAdapter().getView(0, null, all)).getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) ((ViewGroup) all.getAdapter().getView(1, null, all)).getChildAt(1)).getCurrentTextColor());

        TabHost boards = (TabHost) live.findViewById(R.id.zQTabHost);
        // Tab 2 loads its own board into listview3.
        boards.setCurrentTab(2);
        ListView away = (ListView) live.findViewById(R.id.listview3);
        TestBackend.waitFor(() -> away.getAdapter() != null);
        assertEquals("1 瑞士 2 1 1 0 4:2 4", boardRows(away).get(0));
        // Leaving page 3 and coming back keeps the same adapter instance, so the overall board is
        // not loaded again.
        live.slidingView.setCurrentItem(0);
        live.slidingView.setCurrentItem(3);
        assertTrue(all.getAdapter() == ((ListView) live.findViewById(R.id.listview1)).getAdapter());
    }

    @Test
    public void aLeagueWithoutStandingsShowsNoData() throws Exception {
        // With the 欧洲杯 board removed, the standings page shows its no-data layout and a toast.
        backend.data.getJSONObject("scoreBoards").remove("欧洲杯");
        open("20240615002", "jczq");
        live.slidingView.setCurrentItem(3);
        TestBackend.waitFor(() -> live.findViewById(R.id.noBetDataLayout).getVisibility() == View.VISIBLE);
        assertEquals("暂无积分榜数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSuperLeagueHasNoInsiderPageAndItsOwnStandings() throws Exception {
        // Lottery zcls has no insider web view at all, and its standings come from its own
        // league's board.
        open("5101", "zcls");
        assertNull(live.findViewById(R.id.web_zqmf_show));
        live.slidingView.setCurrentItem(3);
        ListView all = (ListView) live.findViewById(R.id.listview1);
        TestBackend.waitFor(() -> all.getAdapter() != null);
        assertEquals("1 上海海港 15 11 3 1 32:13 36", boardRows(all).get(0));
    }

    @Test
    public void theInsiderPageShowsThePicturesItAsksFor() throws Exception {
        open("20240615002", "jczq");
        live.slidingView.setCurrentItem(4);
        WebView page = (WebView) live.findViewById(R.id.web_zqmf_show);
        // The insider page URL is the jczq constant followed by the event.
        assertEquals(AppConstants.JCZQ_NEICAN_URL + "20240615002", shadowOf(page).getLastLoadedUrl());
        // The page's JavaScript bridge is registered as webCallBack. Passing a JSON url to setData
        // opens a picture dialog.
        FootBallDirectBroadCast.WebCallBack bridge = (FootBallDirectBroadCast.WebCallBack) shadowOf(page).getJavascriptInterface("webCallBack");
        bridge.setData("{\"url\":\"https://m.example.com/neican/1.png\"}");
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The page's client intercepts other links and returns true.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://m.example.com/fenxi/1"));
    }

    @Test
    public void aSingleMatchIssuesPageIsKeyedByIssueAndTeam() throws Exception {
        open("40615002", "bjdc");
        live.slidingView.setCurrentItem(4);
        // For bjdc the page key is built from the event: 40615002 gives 615_2.
        assertEquals(AppConstants.BJDC_NEICAN_URL + "615_2", shadowOf((WebView) live.findViewById(R.id.web_zqmf_show)).getLastLoadedUrl());
    }

    @Test
    public void offlineOnlySaysSoAndBackFinishes() throws Exception {
        // While offline, opening only shows the network toast. Online is restored before the back
        // tap finishes the screen.
        LiveLists.setOnline(false);
        JCCurrentScoreDataBean match = JSON.parseObject(LiveLists.match(backend, "20240615002").toJSONString(), JCCurrentScoreDataBean.class);
        live = LiveLists.start(Robolectric.buildActivity(FootBallDirectBroadCast.class, matchIntent(FootBallDirectBroadCast.class, match)
                .putExtra("lotNo", "jczq"))).get();
        assertEquals("网络已断开，请检查网络设置", ShadowToast.getTextOfLatestToast());
        LiveLists.setOnline(true);
        live.findViewById(R.id.backFinishBtn).performClick();
        assertTrue(live.isFinishing());
    }
}
