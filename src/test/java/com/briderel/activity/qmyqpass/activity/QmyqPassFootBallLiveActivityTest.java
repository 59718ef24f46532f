/*
 * Robolectric tests for the football live-score screen, fed by the backend's liveScores data
 * through LiveLists helpers. Those helpers start the screen, pick from its pickers, drag and pull
 * its list and find rows by home team. Scores load asynchronously, so each test waits until the
 * list's home teams equal an expected list before asserting. Followed match ids are kept in the
 * "addInfo" preferences under eventjczq as a comma-separated list; setUp clears them and tearDown
 * has LiveLists close what it started.
 */
package com.briderel.activity.qmyqpass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.lottery.live.LiveLists;
import com.briderel.activity.lottery.live.MatchScoresActivity;
import com.briderel.activity.setting.PushSettingActivity;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.information.football.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.briderel.activity.lottery.live.LiveLists.homeTeams;
import static com.briderel.activity.lottery.live.LiveLists.pick;
import static com.briderel.activity.lottery.live.LiveLists.row;
import static com.briderel.activity.lottery.live.LiveLists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QmyqPassFootBallLiveActivityTest {

    /**
     * Home teams of the default day in list order; showsMatches compares against this order
     * exactly.
     */
    private static final String[] TODAY = {"德国", "匈牙利", "川崎前锋"};
    private Backend backend;
    private QmyqPassFootBallLiveActivity live;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Clearing addInfo keeps followed match ids from one test out of the next.
        RuntimeEnvironment.getApplication().getSharedPreferences("addInfo", 0).edit().clear().commit();
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, so screens started through LiveLists are
        // always closed.
        LiveLists.closeAll();
    }

    private void open(String... homeTeams) throws Exception {
        live = LiveLists.start(Robolectric.buildActivity(QmyqPassFootBallLiveActivity.class)).get();
        showsMatches(homeTeams);
    }

    private void showsMatches(String... homeTeams) throws Exception {
        // The home teams are re-read on each poll until they equal the expected list, order
        // included.
        TestBackend.waitFor(() -> homeTeams(live.liveScoreList).equals(Arrays.asList(homeTeams)));
    }

    private String loadedUrl() {
        // Stays null until the screen loads a live page into its WebView.
        return shadowOf((WebView) live.findViewById(R.id.playWebView)).getLastLoadedUrl();
    }

    @Test
    public void todaysScoresOpenAtTheMatchInPlay() throws Exception {
        open(TODAY);
        assertEquals("2024-06-15", live.currentDate.getText().toString());
        assertEquals("1:0", text(row(live.liveScoreList, "匈牙利"), R.id.scoreResult));
        // After loading, the list scrolls on its own so that its first visible position becomes 2.
        TestBackend.waitFor(() -> live.liveScoreList.getFirstVisiblePosition() == 2);
        // the first match has ended: no live page
        assertNull(loadedUrl());
    }

    @Test
    public void openedForAnIssueLotteryItGoesByIssue() throws Exception {
        // The "bjdc" lotNo makes the screen page by issue, so its back and forward buttons read as
        // issue buttons.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QmyqPassFootBallLiveActivity.class).putExtra("lotNo", "bjdc");
        live = LiveLists.start(Robolectric.buildActivity(QmyqPassFootBallLiveActivity.class, intent)).get();
        showsMatches("博德闪耀", "马尔默");
        assertEquals("上一期", ((TextView) live.findViewById(R.id.yesterdayBtn)).getText().toString());
    }

    @Test
    public void theDayChangesByItsButtonsAndPickerAndTheLivePageLoadsOnce() throws Exception {
        open(TODAY);
        live.findViewById(R.id.yesterdayBtn).performClick();
        showsMatches("大阪钢巴", "弗拉门戈");
        // The earlier day has no day before it, so a second press only toasts.
        live.findViewById(R.id.yesterdayBtn).performClick();
        assertEquals("暂无上一天数据", ShadowToast.getTextOfLatestToast());

        live.findViewById(R.id.timeSelector).performClick();
        // pick(0) picks the first of the three offered dates, the newest one, whose live page is
        // then loaded.
        assertEquals(Arrays.asList("2024-06-16", "2024-06-15", "2024-06-14"), pick(0));
        showsMatches("西班牙", "浦和红钻");
        assertEquals("2024-06-16", live.currentDate.getText().toString());
        assertTrue(loadedUrl().contains("event=20240616001"));
        live.findViewById(R.id.nextDayBtn).performClick();
        assertEquals("暂无下一天数据", ShadowToast.getTextOfLatestToast());

        live.findViewById(R.id.yesterdayBtn).performClick();
        showsMatches(TODAY);
        // Going back a day leaves the live page already loaded in place: the URL still names the
        // event picked before.
        assertTrue(loadedUrl().contains("event=20240616001"));
    }

    @Test
    public void theLotteryPickerShowsAnotherLotterysIssue() throws Exception {
        open(TODAY);
        live.findViewById(R.id.matchSelector).performClick();
        // Index 2 chooses the issue lottery; the date field then shows the issue number and the
        // buttons switch to issue wording.
        assertEquals(Arrays.asList("足球", "胜负彩", "北京单场"), pick(2));
        showsMatches("博德闪耀", "马尔默");
        assertEquals("40615", live.currentDate.getText().toString());
        assertEquals("北京单场", text(live.findViewById(R.id.matchSelector), R.id.titleView));
        assertEquals("下一期", ((TextView) live.findViewById(R.id.nextDayBtn)).getText().toString());
        live.findViewById(R.id.nextDayBtn).performClick();
        showsMatches("罗森博格");
    }

    @Test
    public void theLeagueFilterShowsOneLeagueOrAll() throws Exception {
        open(TODAY);
        live.topSelectImage.performClick();
        // The filter list starts with all events; index 2 leaves only that league's match, and
        // index 0 restores the full day.
        assertEquals(Arrays.asList("全部赛事", "欧洲杯", "日职联"), pick(2));
        assertEquals(Arrays.asList("川崎前锋"), homeTeams(live.liveScoreList));
        live.topSelectImage.performClick();
        pick(0);
        assertEquals(Arrays.asList(TODAY), homeTeams(live.liveScoreList));
    }

    @Test
    public void theButtonThePullAndEachMinuteReloadTheScores() throws Exception {
        open(TODAY);
        // Each step raises the home score of one match at the backend and waits for its row to
        // show it, so the button, the minute tick and the pull are each seen reloading on their
        // own.
        LiveLists.match(backend, "20240615002").put("homeScore", "2");
        live.findViewById(R.id.zqRefreshBtn).performClick();
        TestBackend.waitFor(() -> "2:0".equals(text(row(live.liveScoreList, "匈牙利"), R.id.scoreResult)));
        LiveLists.match(backend, "20240615002").put("homeScore", "3");
        LiveLists.aMinutePasses();
        TestBackend.waitFor(() -> "3:0".equals(text(row(live.liveScoreList, "匈牙利"), R.id.scoreResult)));
        LiveLists.match(backend, "20240615002").put("homeScore", "4");
        // The screen scrolls itself to position 2 after loading, so the list is put back at the
        // top before the pull.
        live.liveScoreList.setSelection(0);
        LiveLists.pull(live.liveScoreList);
        TestBackend.waitFor(() -> "4:0".equals(text(row(live.liveScoreList, "匈牙利"), R.id.scoreResult)));
    }

    @Test
    public void followedMatchesHaveTheirTabAndBadgeAndStaleOnesAreDropped() throws Exception {
        // One stale id and one of today's: loading drops the id not among today's matches, so the
        // badge counts 1 and the preference is rewritten to the remaining id.
        RuntimeEnvironment.getApplication().getSharedPreferences("addInfo", 0).edit()
                .putString("eventjczq", "20230101009,20240615002").commit();
        open(TODAY);
        TabHost tabs = (TabHost) live.findViewById(R.id.liveDataTabHost);
        TextView badge = (TextView) tabs.getTabWidget().getChildTabViewAt(1).findViewById(R.id.guanZhuEventNumbers);
        assertEquals("1", badge.getText().toString());
        assertEquals("20240615002", live.getSharedPreferences("addInfo", 0).getString("eventjczq", ""));
        // Following a row raises the badge at once, from 1 to 2.
        row(live.liveScoreList, "德国").findViewById(R.id.scoreFollow).performClick();
        assertEquals("2", badge.getText().toString());

        tabs.setCurrentTab(1);
        TestBackend.waitFor(() -> homeTeams(live.myCareList).equals(Arrays.asList("德国", "匈牙利")));
        // Unfollowing every match on the followed tab shows its empty page and hides the badge.
        row(live.myCareList, "德国").findViewById(R.id.scoreFollow).performClick();
        row(live.myCareList, "匈牙利").findViewById(R.id.scoreFollow).performClick();
        assertEquals(View.VISIBLE, live.noCareDataPage.getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void theFollowedTabsIconOpensPushSettingsAfterLogin() throws Exception {
        open(TODAY);
        ((TabHost) live.findViewById(R.id.liveDataTabHost)).setCurrentTab(1);
        // On the followed tab the top icon is shown; logged out it goes through login for result
        // first and starts push settings once that result is OK.
        assertEquals(View.VISIBLE, live.topSelectImage.getVisibility());
        live.topSelectImage.performClick();
        ShadowActivity.IntentForResult login = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(live).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals(PushSettingActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        TestBackend.login("fan", "secret1");
        // Logged in, the same icon starts push settings directly.
        live.topSelectImage.performClick();
        assertEquals(PushSettingActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingKeepsTheUsersFollowedMatchesAtTheBackend() throws Exception {
        Account account = TestBackend.login("fan", "secret1");
        open(TODAY);
        row(live.liveScoreList, "匈牙利").findViewById(R.id.scoreFollow).performClick();
        // Finishing the screen sends the logged-in user's follows to the backend; followedMatches
        // stays null until then, and then holds the one followed id in an array under key "6".
        live.finish();
        TestBackend.waitFor(() -> account.followedMatches != null);
        assertEquals("{\"6\":[20240615002]}", account.followedMatches.toJSONString());
    }

    @Test
    public void aDayWithoutMatchesShowsTheEmptyPage() throws Exception {
        // Empties the matches of the second batch in the jczq data, so the day loads with nothing
        // to show.
        backend.data.getJSONObject("liveScores").getJSONObject("jczq").getJSONArray("batches").getJSONObject(1).getJSONArray("matches").clear();
        live = LiveLists.start(Robolectric.buildActivity(QmyqPassFootBallLiveActivity.class)).get();
        TestBackend.waitFor(() -> live.noBetDataPage.getVisibility() == View.VISIBLE);
        assertEquals(live.getString(R.string.no_match), ((TextView) live.noBetDataPage.getChildAt(1)).getText().toString());
    }

    @Test
    public void aRefusedRequestClosesItsDialogAndSaysWhy() throws Exception {
        // Without jczq data the request is refused; the screen toasts the reason and closes its
        // loading dialog.
        backend.data.getJSONObject("liveScores").remove("jczq");
        live = LiveLists.start(Robolectric.buildActivity(QmyqPassFootBallLiveActivity.class)).get();
        TestBackend.waitFor(() -> "未知的彩种".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineShowsItsPageAndATapRetries() throws Exception {
        LiveLists.setOnline(false);
        live = LiveLists.start(Robolectric.buildActivity(QmyqPassFootBallLiveActivity.class)).get();
        // Offline, the no-network page is checked at once, with no wait; tapping it after going
        // online retries the load.
        assertEquals(View.VISIBLE, live.noBetDataPage.getVisibility());
        assertEquals(live.getString(R.string.no_net_text_tips), ((TextView) live.noBetDataPage.getChildAt(1)).getText().toString());
        LiveLists.setOnline(true);
        live.noBetDataPage.performClick();
        showsMatches(TODAY);
        assertEquals(View.GONE, live.noBetDataPage.getVisibility());
    }

    @Test
    public void aReloadKeepsTheRowTheListWasScrolledTo() throws Exception {
        open(TODAY);
        TestBackend.waitFor(() -> live.liveScoreList.getFirstVisiblePosition() == 2);
        // Dragging 50 pixels brings the list back by one row; the first row's top offset is stored
        // so the reload can be checked to keep both row and offset.
        LiveLists.drag(live.liveScoreList, 50);
        int top = live.liveScoreList.getChildAt(0).getTop();
        LiveLists.match(backend, "20240615002").put("homeScore", "2");
        live.findViewById(R.id.zqRefreshBtn).performClick();
        TestBackend.waitFor(() -> "2:0".equals(text(row(live.liveScoreList, "匈牙利"), R.id.scoreResult)));
        // A second of main-looper time lets delayed main-thread work run before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, live.liveScoreList.getFirstVisiblePosition());
        assertEquals(top, live.liveScoreList.getChildAt(0).getTop());
    }

    @Test
    public void offlineOnTheFollowedTabATapRetries() throws Exception {
        open(TODAY);
        // The follow is made while online so the followed tab has one match to load once the
        // connection returns.
        row(live.liveScoreList, "匈牙利").findViewById(R.id.scoreFollow).performClick();
        LiveLists.setOnline(false);
        ((TabHost) live.findViewById(R.id.liveDataTabHost)).setCurrentTab(1);
        // With the connection off, the followed tab shows the no-network text on its own empty
        // page.
        assertEquals(live.getString(R.string.no_net_text_tips), ((TextView) live.noCareDataPage.getChildAt(1)).getText().toString());
        LiveLists.setOnline(true);
        live.noCareDataPage.performClick();
        TestBackend.waitFor(() -> homeTeams(live.myCareList).equals(Arrays.asList("匈牙利")));
        assertEquals(View.GONE, live.noCareDataPage.getVisibility());
        assertEquals(View.VISIBLE, live.myCareList.getVisibility());
    }

    @Test
    public void backTwiceExits() throws Exception {
        open(TODAY);
        live.onBackPressed();
        assertEquals(live.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(live.isFinishing());
        live.onBackPressed();
        assertTrue(live.isFinishing());
    }

    @Test
    public void itIsAPageOfTheLiveScoresHost() throws Exception {
        // The live screen also runs as the "third" tab of MatchScoresActivity; there its own top
        // bar is hidden and the host's filter button drives the league filter.
        MatchScoresActivity host = LiveLists.start(Robolectric.buildActivity(MatchScoresActivity.class)).get();
        host.getTabHost().setCurrentTabByTag("third");
        live = (QmyqPassFootBallLiveActivity) host.getCurrentActivity();
        showsMatches(TODAY);
        assertEquals(View.GONE, live.findViewById(R.id.topView).getVisibility());
        host.findViewById(R.id.filterButton).performClick();
        // Index 1 is the first league after all events, leaving that league's two matches.
        pick(1);
        assertEquals(Arrays.asList("德国", "匈牙利"), homeTeams(live.liveScoreList));
        // its own followed tab leaves the first page's controls as they were
        ((TabHost) live.findViewById(R.id.liveDataTabHost)).setCurrentTab(1);
        host.getTabHost().setCurrentTabByTag("first");
        assertEquals(View.VISIBLE, host.findViewById(R.id.filterButton).getVisibility());
    }
}
