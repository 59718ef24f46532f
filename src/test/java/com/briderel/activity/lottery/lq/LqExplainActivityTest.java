/*
 * Tests the basketball analysis screen, opened for an event key and league against the backend's
 * "lqAnalysis" data. open starts it through LiveLists and tearDown closes it. Helpers tap a page
 * title, wait for an expandable list's adapter and render one child row as text with the football
 * analysis test's row. Tests cover the header and first page, pull-to-refresh reloading, and the
 * later pages' records, rankings and odds. They also cover a CBA match with no ranking.
 */
package com.briderel.activity.lottery.lq;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.lottery.live.LiveLists;
import com.briderel.backend.Backend;
import com.information.football.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.briderel.activity.lottery.jc.zq.ZqExplainActivityTest.pull;
import static com.briderel.activity.lottery.jc.zq.ZqExplainActivityTest.row;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LqExplainActivityTest {

    private LqExplainActivity activity;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /** Closes the screens, so that no answer still on its way reaches them in a later test. */
    @After
    public void tearDown() {
        LiveLists.closeAll();
    }

    private void open(String eventKey, String leagueName) {
        // The lot number is fixed to "jclq"; the event key and league choose the data and the
        // ranking kind.
        Intent intent = new Intent().putExtra("lotNo", "jclq").putExtra("eventKey", eventKey).putExtra("leagueName", leagueName);
        activity = LiveLists.start(Robolectric.buildActivity(LqExplainActivity.class, intent)).get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the page's title (the title row's first child is the space before the titles). */
    private void page(int page) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.slidingViewLayout)).getChildAt(0)).getChildAt(page + 1).performClick();
    }

    private ExpandableListAdapter groupsOf(int id) throws Exception {
        ExpandableListView list = (ExpandableListView) activity.findViewById(id);
        // Each page's list gets its adapter only once its own request answers.
        TestBackend.waitFor(() -> list.getExpandableListAdapter() != null);
        return list.getExpandableListAdapter();
    }

    private static String child(ExpandableListAdapter adapter, int group, int child) {
        // The child view is built without a recycled view or parent, then flattened to text by
        // row.
        return row((ViewGroup) adapter.getChildView(group, child, false, null, null));
    }

    @Test
    public void showsTheTeamsWithTheirPlacesAndSeasons() throws Exception {
        open("301-1", "NBA");
        // The guest name appearing is the sign that the analysis has loaded.
        TestBackend.waitFor(() -> "湖人".equals(text(R.id.guestTeamName)));
        assertEquals("篮球分析", text(R.id.topCenterTitle));
        assertEquals("勇士", text(R.id.homeTeamName));
        assertEquals("西部第1", text(R.id.guestTeamRanking));
        assertEquals("西部第2", text(R.id.homeTeamRanking));
        assertEquals("湖人 4-1 111.6 107.2", child(groupsOf(R.id.explain_group_list), 0, 1));
    }

    @Test
    public void pullingDownReloadsTheAnalysis() throws Exception {
        open("301-1", "NBA");
        TestBackend.waitFor(() -> "湖人".equals(text(R.id.guestTeamName)));
        // Renaming team "1" in the backend data shows whether the pull really fetches again.
        backend.data.getJSONObject("lqAnalysis").getJSONObject("teams").getJSONObject("1").put("name", "洛杉矶湖人");
        pull(activity.findViewById(R.id.pullToRefreshView));
        TestBackend.waitFor(() -> "洛杉矶湖人".equals(text(R.id.guestTeamName)));
        // The new name reaches both the header and the record rows.
        assertEquals("洛杉矶湖人 4-1 111.6 107.2", child(groupsOf(R.id.explain_group_list), 0, 1));
    }

    @Test
    public void eachPageLoadsItsRecordsRanksOrOdds() throws Exception {
        open("301-1", "NBA");
        page(1);
        // Page 1 loads the head-to-head records, summed in the group title.
        assertEquals("历史交锋  近2场1胜1负", groupsOf(R.id.explain_group_list1).getGroup(0));

        page(2);
        ExpandableListAdapter league = groupsOf(R.id.lRankListView);
        // For NBA the league ranking is split by conference, and 西部 is group 1.
        assertEquals("西部", league.getGroup(1));
        assertEquals("1 湖人 4 1 80.0%", child(league, 1, 0));
        TabHost ranks = (TabHost) activity.findViewById(R.id.lqTabHost);
        assertEquals("联盟排名", ((TextView) ranks.getTabWidget().getChildTabViewAt(0)).getText().toString());
        // Tab 1 shows the second ranking in its own list, hRankListView.
        ranks.setCurrentTab(1);
        assertEquals("1 湖人 2 0 100.0%", child(groupsOf(R.id.hRankListView), 1, 0));

        page(3);
        ListView odds = (ListView) activity.findViewById(R.id.listviewOne);
        TestBackend.waitFor(() -> odds.getAdapter() != null);
        assertEquals("威廉希尔 1.95\n2.05 1.85\n1.75", row(odds.getAdapter(), 0));
        RadioGroup kinds = (RadioGroup) activity.findViewById(R.id.oddsTopBtnGroup);
        // Checking the second odds kind reloads the rows as handicap odds and relabels the column
        // 主让分.
        kinds.check(kinds.getChildAt(1).getId());
        TestBackend.waitFor(() -> row(odds.getAdapter(), 0).equals("威廉希尔 1.90\n1.85 -3.5\n-4.5 1.90\n1.95"));
        assertEquals("主让分", text(R.id.totalScore));
        // Tapping an odds row switches the odds tab host to that row's detail tab.
        odds.performItemClick(null, 1, 1);
        assertEquals(1, ((TabHost) activity.findViewById(R.id.oddsDataTabHost)).getCurrentTab());
    }

    @Test
    public void anotherLeagueRanksByLeagueAndAnUnknownMatchHasNoRanking() throws Exception {
        // An event key the backend doesn't know, in CBA: the tab reads 联赛排名, the no-data layout
        // shows and the ranking list is hidden.
        open("999-9", "CBA");
        page(2);
        TestBackend.waitFor(() -> activity.findViewById(R.id.noBetDataLayout).getVisibility() == View.VISIBLE);
        TabHost ranks = (TabHost) activity.findViewById(R.id.lqTabHost);
        assertEquals("联赛排名", ((TextView) ranks.getTabWidget().getChildTabViewAt(0)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lRankListView).getVisibility());
    }
}
