/*
 * Robolectric tests of FootBallLiveActivity's live score screen, run against a test backend that
 * is started again before each test, with the "addInfo" preferences cleared. Each test builds the
 * activity, either through open or directly with an intent, and waits until the score list shows
 * the expected home teams in order. It then drives buttons, popups, tabs, touches and the main
 * looper, and checks the list rows, labels, toasts, the web view and the activities started. Where
 * a reload has to be seen, LiveLists.match edits the backend's reference data first, so the new
 * score shows which answer arrived.
 */
package com.briderel.activity.lottery.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.setting.PushSettingActivity;
import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.information.football.R;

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
public class FootBallLiveActivityTest {

    /**
     * Kept so that tests can edit the data the backend answers with, through LiveLists.match or
     * backend.data.
     */
    private Backend backend;
    /**
     * The activity under test, set by open or by tests that build it themselves with an intent or
     * after going offline.
     */
    private FootBallLiveActivity live;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Cleared so that nothing an earlier test saved under "addInfo" reaches this one.
        RuntimeEnvironment.getApplication().getSharedPreferences("addInfo", 0).edit().clear().commit();
    }

    private void open(String... homeTeams) throws Exception {
        // setup() takes the activity through create, start and resume, and the first load of
        // scores begins from there.
        live = Robolectric.buildActivity(FootBallLiveActivity.class).setup().get();
        showsMatches(homeTeams);
    }

    private void showsMatches(String... homeTeams) throws Exception {
        // The whole ordered list must match, so an extra, missing or reordered row keeps the wait
        // going; homeTeams gives an empty list until the adapter is set.
        TestBackend.waitFor(() -> homeTeams(live.liveScoreList).equals(Arrays.asList(homeTeams)));
    }

    @Test
    public void todaysScoresOpenAtTheMatchInPlay() throws Exception {
        open("德国", "匈牙利", "川崎前锋");
        assertEquals("2024-06-15", live.currentDate.getText().toString());
        View playing = row(live.liveScoreList, "匈牙利");
        assertEquals("1:0", text(playing, R.id.scoreResult));
        assertEquals("67'", text(playing, R.id.scoreState));
        // The activity scrolls by itself after the load, so the test waits for adapter position 2
        // to be the first one shown.
        TestBackend.waitFor(() -> live.liveScoreList.getFirstVisiblePosition() == 2);
        // the first match has ended: no match page yet
        assertNull(shadowOf((WebView) live.findViewById(R.id.playWebView)).getLastLoadedUrl());
    }

    @Test
    public void theDayChangesByItsButtonsAndPicker() throws Exception {
        open("德国", "匈牙利", "川崎前锋");
        // The first press loads the previous day; the second finds no earlier day and leaves the
        // date label unchanged.
        live.findViewById(R.id.yesterdayBtn).performClick();
        showsMatches("大阪钢巴", "弗拉门戈");
        live.findViewById(R.id.yesterdayBtn).performClick();
        assertEquals("暂无上一天数据", ShadowToast.getTextOfLatestToast());
        assertEquals("2024-06-14", live.currentDate.getText().toString());

        live.findViewById(R.id.timeSelector).performClick();
        // pick(0) returns the picker's days newest first and chooses the first of them, the latest
        // day.
        assertEquals(Arrays.asList("2024-06-16", "2024-06-15", "2024-06-14"), pick(0));
        showsMatches("西班牙", "浦和红钻");
        assertEquals("2024-06-16", live.currentDate.getText().toString());
        // a match to come has its page shown
        assertTrue(shadowOf((WebView) live.findViewById(R.id.playWebView)).getLastLoadedUrl().contains("event=20240616001"));
        // That latest day has no next day, so the press only gives the toast.
        live.findViewById(R.id.nextDayBtn).performClick();
        assertEquals("暂无下一天数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherLotteryShowsItsCurrentIssue() throws Exception {
        open("德国", "匈牙利", "川崎前锋");
        // Choosing the third lottery switches the screen from days to issues: the date label shows
        // an issue number and the buttons are worded per issue.
        live.findViewById(R.id.matchSelector).performClick();
        assertEquals(Arrays.asList("竞彩足球", "胜负彩", "北京单场"), pick(2));
        showsMatches("博德闪耀", "马尔默");
        assertEquals("40615", live.currentDate.getText().toString());
        assertEquals("北京单场", text(live.findViewById(R.id.matchSelector), R.id.titleView));
        assertEquals("上一期", ((TextView) live.findViewById(R.id.yesterdayBtn)).getText().toString());
        // On an issue lottery the next button loads the following issue, which here has one match.
        live.findViewById(R.id.nextDayBtn).performClick();
        showsMatches("罗森博格");
    }

    @Test
    public void openedForAnIssueLotteryItGoesByIssue() throws Exception {
        // The "lotNo" extra opens the screen directly on that lottery, with no pick in the lottery
        // popup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootBallLiveActivity.class).putExtra("lotNo", "bjdc");
        live = Robolectric.buildActivity(FootBallLiveActivity.class, intent).setup().get();
        showsMatches("博德闪耀", "马尔默");
        assertEquals("上一期", ((TextView) live.findViewById(R.id.yesterdayBtn)).getText().toString());
        assertEquals("下一期", ((TextView) live.findViewById(R.id.nextDayBtn)).getText().toString());
    }

    @Test
    public void theLeagueFilterShowsOneLeagueOrAll() throws Exception {
        open("德国", "匈牙利", "川崎前锋");
        // The league popup lists "全部赛事" and then the leagues; pick(2) keeps only the one match of
        // the second league.
        live.topSelectImg.performClick();
        assertEquals(Arrays.asList("全部赛事", "欧洲杯", "日职联"), pick(2));
        assertEquals(Arrays.asList("川崎前锋"), homeTeams(live.liveScoreList));
        live.topSelectImg.performClick();
        // The first entry, "全部赛事", brings back all three matches.
        pick(0);
        assertEquals(Arrays.asList("德国", "匈牙利", "川崎前锋"), homeTeams(live.liveScoreList));
    }

    @Test
    public void theButtonThePullAndEachMinuteReloadTheScores() throws Exception {
        open("德国", "匈牙利", "川崎前锋");
        // Each reload is preceded by a different home score, so each wait can pass only once that
        // particular reload has been shown.
        LiveLists.match(backend, "20240615002").put("homeScore", "2");
        live.findViewById(R.id.zqRefreshBtn).performClick();
        TestBackend.waitFor(() -> "2:0".equals(text(row(live.liveScoreList, "匈牙利"), R.id.scoreResult)));
        LiveLists.match(backend, "20240615002").put("homeScore", "3");
        // Idling the main looper for sixty seconds lets the timed refresh run.
        LiveLists.aMinutePasses();
        TestBackend.waitFor(() -> "3:0".equals(text(row(live.liveScoreList, "匈牙利"), R.id.scoreResult)));
        LiveLists.match(backend, "20240615002").put("homeScore", "4");
        // The activity had scrolled the list to the match in play, so the list is put back on its
        // first row before the pull from the top.
        live.liveScoreList.setSelection(0);
        LiveLists.pull(live.liveScoreList);
        TestBackend.waitFor(() -> "4:0".equals(text(row(live.liveScoreList, "匈牙利"), R.id.scoreResult)));
    }

    @Test
    public void followedMatchesHaveTheirTabAndBadge() throws Exception {
        open("德国", "匈牙利", "川崎前锋");
        // Following a match relabels its button "已关注" and sets the badge on the second tab to the
        // number followed.
        row(live.liveScoreList, "匈牙利").findViewById(R.id.scoreFollow).performClick();
        assertEquals("已关注", text(row(live.liveScoreList, "匈牙利"), R.id.scoreFollow));
        TabHost tabs = (TabHost) live.findViewById(R.id.liveDataTabHost);
        // Tab 1 is the followed tab; its indicator holds the badge.
        TextView badge = (TextView) tabs.getTabWidget().getChildTabViewAt(1).findViewById(R.id.guanZhuEventNumbers);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        tabs.setCurrentTab(1);
        TestBackend.waitFor(() -> homeTeams(live.myCareList).equals(Arrays.asList("匈牙利")));
        // Unfollowing the only followed match empties the tab: its empty page shows and the badge
        // hides.
        row(live.myCareList, "匈牙利").findViewById(R.id.scoreFollow).performClick();
        assertEquals(View.VISIBLE, live.noCareDataPage.getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void pushSettingsOpenAfterLoginWhenLoggedOut() throws Exception {
        open("德国", "匈牙利", "川崎前锋");
        ((TabHost) live.findViewById(R.id.liveDataTabHost)).setCurrentTab(1);
        // On the followed tab this button leads to push settings, but a logged-out user must log
        // in first: the login screen is started for a result.
        live.topSelectImg.performClick();
        ShadowActivity.IntentForResult login = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // An OK result from the login makes the activity go on to push settings.
        shadowOf(live).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals(PushSettingActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // Once logged in, the same tap opens push settings with no login step.
        TestBackend.login("fan", "secret1");
        live.topSelectImg.performClick();
        assertEquals(PushSettingActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingKeepsTheUsersFollowedMatchesAtTheBackend() throws Exception {
        // Login comes before open, so the follows made on the screen belong to this account.
        Account account = TestBackend.login("fan", "secret1");
        open("德国", "匈牙利", "川崎前锋");
        row(live.liveScoreList, "匈牙利").findViewById(R.id.scoreFollow).performClick();
        row(live.liveScoreList, "德国").findViewById(R.id.scoreFollow).performClick();
        // Finishing the activity sends the follows to the backend; the wait ends when the
        // account's followedMatches is set.
        live.finish();
        TestBackend.waitFor(() -> account.followedMatches != null);
        // The ids are in the order the matches were followed, the second match before the first.
        assertEquals("{\"6\":[20240615002,20240615001]}", account.followedMatches.toJSONString());
    }

    @Test
    public void aReloadKeepsTheRowTheListWasScrolledTo() throws Exception {
        open("德国", "匈牙利", "川崎前锋");
        TestBackend.waitFor(() -> live.liveScoreList.getFirstVisiblePosition() == 2);
        // A slow 50-pixel drag down brings row 1 partly into view without a fling, so the position
        // to keep is row 1 at a pixel offset.
        LiveLists.drag(live.liveScoreList, 50);
        int top = live.liveScoreList.getChildAt(0).getTop();
        LiveLists.match(backend, "20240615002").put("homeScore", "2");
        live.findViewById(R.id.zqRefreshBtn).performClick();
        TestBackend.waitFor(() -> "2:0".equals(text(row(live.liveScoreList, "匈牙利"), R.id.scoreResult)));
        // Idling a further second lets any restoring step the activity posted after the reload run
        // before the position is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, live.liveScoreList.getFirstVisiblePosition());
        assertEquals(top, live.liveScoreList.getChildAt(0).getTop());
    }

    @Test
    public void offlineOnTheFollowedTabATapRetries() throws Exception {
        open("德国", "匈牙利", "川崎前锋");
        row(live.liveScoreList, "匈牙利").findViewById(R.id.scoreFollow).performClick();
        // Going offline after the follow makes the followed tab's load fail, so that tab shows the
        // no-network text.
        LiveLists.setOnline(false);
        ((TabHost) live.findViewById(R.id.liveDataTabHost)).setCurrentTab(1);
        assertEquals(live.getString(R.string.no_net_text_tips), ((TextView) live.noCareDataPage.getChildAt(1)).getText().toString());
        LiveLists.setOnline(true);
        // Tapping the empty page retries, and once back online the followed list replaces it.
        live.noCareDataPage.performClick();
        TestBackend.waitFor(() -> homeTeams(live.myCareList).equals(Arrays.asList("匈牙利")));
        assertEquals(View.GONE, live.noCareDataPage.getVisibility());
        assertEquals(View.VISIBLE, live.myCareList.getVisibility());
    }

    @Test
    public void aRefusedRequestClosesItsDialogAndSaysWhy() throws Exception {
        // With no "jczq" data the backend refuses the load the activity makes on opening, and the
        // test waits for the toast saying why.
        backend.data.getJSONObject("liveScores").remove("jczq");
        live = Robolectric.buildActivity(FootBallLiveActivity.class).setup().get();
        TestBackend.waitFor(() -> "未知的彩种".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be closed even though the request was refused.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineShowsItsPageAndATapRetries() throws Exception {
        LiveLists.setOnline(false);
        live = Robolectric.buildActivity(FootBallLiveActivity.class).setup().get();
        // The empty page replaces the score list, and its second child carries the no-network
        // text.
        assertEquals(View.VISIBLE, live.noBetDataPage.getVisibility());
        assertEquals(View.GONE, live.liveScoreList.getVisibility());
        assertEquals(live.getString(R.string.no_net_text_tips), ((TextView) live.noBetDataPage.getChildAt(1)).getText().toString());
        LiveLists.setOnline(true);
        // A tap on that page retries the load, which now reaches the backend.
        live.noBetDataPage.performClick();
        showsMatches("德国", "匈牙利", "川崎前锋");
        assertEquals(View.GONE, live.noBetDataPage.getVisibility());
    }
}
