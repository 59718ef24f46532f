/*
 * Robolectric tests of FootBallScoresActivity, whose refreshViews hold one score list per tab:
 * unfinished matches, finished matches and followed matches. Before each test the backend is
 * started and the "addInfo" preferences are cleared. open builds the activity with a given intent
 * and waits for tab 0, and the tests then drive selectors, popups, pulls, the main looper and the
 * network, checking rows, labels, badges and empty pages.
 */
package com.briderel.activity.lottery.live;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.home.MainActivity;
import com.briderel.backend.Backend;
import com.briderel.component.CommonDefaultPageLayout;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.briderel.activity.lottery.live.LiveLists.homeTeams;
import static com.briderel.activity.lottery.live.LiveLists.pick;
import static com.briderel.activity.lottery.live.LiveLists.row;
import static com.briderel.activity.lottery.live.LiveLists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FootBallScoresActivityTest {

    /**
     * Kept so that tests can change a match's score in the backend's reference data.
     */
    private Backend backend;
    private FootBallScoresActivity scores;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("addInfo", 0).edit().clear().commit();
    }

    /**
     * Tests pass null when no extras are needed; otherwise the intent carries them, such as
     * "isTurnInApp".
     */
    private void open(Intent intent) throws Exception {
        scores = Robolectric.buildActivity(FootBallScoresActivity.class, intent).setup().get();
        shows(0, "匈牙利", "川崎前锋");
    }

    private ListView list(int tab) {
        // Each tab's list sits inside its own entry of refreshViews, found by the same id, with
        // tab ranging from 0 to 2.
        return (ListView) scores.refreshViews[tab].findViewById(R.id.currentScorelist);
    }

    private void shows(int tab, String... homeTeams) throws Exception {
        TestBackend.waitFor(() -> homeTeams(list(tab)).equals(Arrays.asList(homeTeams)));
    }

    @Test
    public void tabsShowUnfinishedFinishedAndFollowedMatches() throws Exception {
        open(null);
        assertEquals("2024-06-15", scores.timeSelector.getText().toString());
        // Following from tab 0 sets the shared badge to 1, and the followed tab then shows that
        // match.
        row(list(0), "川崎前锋").findViewById(R.id.scoreFollow).performClick();
        TextView badge = (TextView) scores.findViewById(R.id.guanZhuEventNumbers);
        assertEquals("1", badge.getText().toString());
        scores.slidingView.setCurrentItem(1);
        // Tab 1 holds the finished match, which tab 0 leaves out.
        shows(1, "德国");
        scores.slidingView.setCurrentItem(2);
        shows(2, "川崎前锋");
        // Unfollowing the only followed match leaves tab 2 empty, shows its empty layout and hides
        // the badge.
        row(list(2), "川崎前锋").findViewById(R.id.scoreFollow).performClick();
        assertEquals(View.VISIBLE, scores.refreshViews[2].findViewById(R.id.noBetDataLayout).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void theLotteryAndItsDayOrIssueChooseTheList() throws Exception {
        open(null);
        scores.findViewById(R.id.lotterySelector).performClick();
        // pick(1) chooses the second lottery, which goes by issue, so the time selector shows an
        // issue number instead of a day.
        assertEquals(Arrays.asList("竞彩足球", "胜负彩", "北京单场", "中超联赛"), pick(1));
        shows(0, "匈牙利");
        assertEquals("24088", scores.timeSelector.getText().toString());
        scores.timeSelector.performClick();
        // Issues are listed newest first, and pick(0) loads the newer one with its two matches.
        assertEquals(Arrays.asList("24089", "24088"), pick(0));
        shows(0, "意大利", "波兰");

        scores.findViewById(R.id.lotterySelector).performClick();
        // The fourth lottery has no league filter, so the event selector hides.
        pick(3);
        shows(0, "北京国安");
        assertEquals(View.GONE, scores.eventSelector.getVisibility());
    }

    @Test
    public void theLeagueFilterShowsOneLeagueOrAll() throws Exception {
        open(null);
        scores.eventSelector.performClick();
        // pick(2) keeps only the second league's match; "全部赛事" brings back both.
        assertEquals(Arrays.asList("全部赛事", "欧洲杯", "日职联"), pick(2));
        assertEquals(Arrays.asList("川崎前锋"), homeTeams(list(0)));
        scores.eventSelector.performClick();
        pick(0);
        assertEquals(Arrays.asList("匈牙利", "川崎前锋"), homeTeams(list(0)));
    }

    @Test
    public void thePullAndEachMinuteReloadTheList() throws Exception {
        open(null);
        LiveLists.match(backend, "20240615002").put("homeScore", "2");
        // The pull goes to the refresh container in refreshViews, not to the list inside it.
        LiveLists.pull(scores.refreshViews[0]);
        TestBackend.waitFor(() -> "2:0".equals(text(row(list(0), "匈牙利"), R.id.scoreResult)));
        LiveLists.match(backend, "20240615002").put("homeScore", "3");
        // Sixty idle seconds on the main looper let the timed reload run.
        LiveLists.aMinutePasses();
        TestBackend.waitFor(() -> "3:0".equals(text(row(list(0), "匈牙利"), R.id.scoreResult)));
    }

    @Test
    public void backGoesHomeFirstWhenOpenedInTheApp() throws Exception {
        // With "isTurnInApp" set, back starts MainActivity and also finishes this screen.
        open(new Intent().putExtra("isTurnInApp", true));
        scores.findViewById(R.id.backFinishBtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(scores).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scores.isFinishing());
    }

    @Test
    public void offlineShowsItsPageAndATapRetries() throws Exception {
        LiveLists.setOnline(false);
        scores = Robolectric.buildActivity(FootBallScoresActivity.class).setup().get();
        // Offline, the first load fails and a default page is added as a third child of tab 0's
        // container.
        CommonDefaultPageLayout offline = (CommonDefaultPageLayout) scores.refreshViews[0].getChildAt(2);
        assertEquals(scores.getString(R.string.no_net_text_tips), ((TextView) offline.getChildAt(1)).getText().toString());
        LiveLists.setOnline(true);
        offline.performClick();
        shows(0, "匈牙利", "川崎前锋");
        // After the retry succeeds the container is back to two children, so the offline page was
        // removed, not just hidden.
        assertEquals(2, scores.refreshViews[0].getChildCount());
    }
}
