/*
 * Drives the live-scores host screen under Robolectric against the test backend and checks that
 * the host's title-bar controls follow whichever inner list is showing. The single test walks
 * three states in order. First is the football live list, with the filter button on its
 * event-filter background and a filter pick that narrows the rows. Next is that list's second tab,
 * where the top button replaces the filter and starts the login screen. Last is the "second" host
 * tab's score list, with the date-select background and a pick that brings different rows.
 */
package com.briderel.activity.lottery.live;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.briderel.TestBackend;
import com.briderel.activity.common.login.UserLoginActivity;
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
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchScoresActivityTest {

    private MatchScoresActivity host;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // TestBackend.start gives each test a fresh backend, and the "addInfo" preferences are
        // emptied so that nothing one test saved there changes the next.
        RuntimeEnvironment.getApplication().getSharedPreferences("addInfo", 0).edit().clear().commit();
    }

    /**
     * Returns the drawable resource id the view's background was created from, which is how the
     * test tells the filter button's two looks apart.
     */
    private int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void theTitleBarHoldsTheShownListsControls() throws Exception {
        host = Robolectric.buildActivity(MatchScoresActivity.class).setup().get();
        FootBallLiveActivity live = (FootBallLiveActivity) host.getCurrentActivity();
        // The live list fills only after the backend answers, so the test waits for all three rows
        // before checking the controls.
        TestBackend.waitFor(() -> homeTeams(live.liveScoreList).size() == 3);
        assertEquals(View.GONE, live.findViewById(R.id.topView).getVisibility());
        assertEquals(View.VISIBLE, host.filterButton.getVisibility());
        assertEquals(R.drawable.jc_event_filter, backgroundOf(host.filterButton));
        host.filterButton.performClick();
        // After the filter button is tapped, choosing entry 1 leaves only the two listed home
        // teams of the three.
        pick(1);
        assertEquals(Arrays.asList("德国", "匈牙利"), homeTeams(live.liveScoreList));

        ((TabHost) live.findViewById(R.id.liveDataTabHost)).setCurrentTab(1);
        // Once the live screen shows its tab 1, the host hides the filter and shows the top button
        // instead.
        assertEquals(View.VISIBLE, host.tabOneTopButton.getVisibility());
        assertEquals(View.GONE, host.filterButton.getVisibility());
        host.tabOneTopButton.performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Switching the host tab makes a different inner activity current, so it is fetched again
        // and cast to the scores screen, whose first refresh view holds the list.
        host.getTabHost().setCurrentTabByTag("second");
        FootBallScoresActivity scores = (FootBallScoresActivity) host.getCurrentActivity();
        ListView list = (ListView) scores.refreshViews[0].findViewById(R.id.currentScorelist);
        TestBackend.waitFor(() -> homeTeams(list).size() == 2);
        assertEquals(View.VISIBLE, host.filterButton.getVisibility());
        assertEquals(R.drawable.jc_date_select, backgroundOf(host.filterButton));
        host.filterButton.performClick();
        // The rows for entry 0 arrive asynchronously, so the check is a wait on the expected teams
        // rather than an immediate assert.
        pick(0);
        TestBackend.waitFor(() -> homeTeams(list).equals(Arrays.asList("西班牙", "浦和红钻")));
    }
}
