/*
 * Drives AnalysisZqOddsDetailActivity under Robolectric against the TestBackend. Each test opens
 * it with three companies plus a data type and position in the intent, then reads titles, list
 * rows and statistic texts back. The activity field is set only in open, so every test must call
 * open before the helpers. The rows come from the backend after setup, so loaded waits for a list
 * to fill before it is read. The tests cover the standard odds, handicap and over-under kinds,
 * switching company, and the help links.
 */
package com.briderel.activity.lottery.jc.analysis;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.constants.AppConstants;
import com.briderel.model.analysis.OddsKellyBean;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static com.briderel.activity.lottery.jc.zq.ZqExplainActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalysisZqOddsDetailActivityTest {

    private AnalysisZqOddsDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        // The fake backend must be running before open, or the activity would have nothing to
        // load.
        TestBackend.start();
    }

    private void open(String dataType, int position) {
        // The companies have ids 1 to 3 in this order, and the tests pick among them by position.
        ArrayList<OddsKellyBean> companies = new ArrayList<OddsKellyBean>(Arrays.asList(new OddsKellyBean("1", "standard", "威廉希尔"),
                new OddsKellyBean("2", "standard", "立博"), new OddsKellyBean("3", "standard", "澳门")));
        Intent intent = new Intent().putExtra("dataType", dataType).putExtra("position", position).putExtra("eventId", "5001")
                .putExtra("lottId", "jczq").putParcelableArrayListExtra("oddsData", companies);
        // setup() takes the activity through create, start and resume, so its requests are already
        // under way when open returns.
        activity = Robolectric.buildActivity(AnalysisZqOddsDetailActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ListView loaded(int id) throws Exception {
        ListView list = (ListView) activity.findViewById(id);
        // An empty adapter is not enough: the wait holds until at least one row is shown.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void showsTheCompanysOddsHistoryChangesAndSameOddsOutcomes() throws Exception {
        open("standardDetail", 0);
        assertEquals("欧赔", text(R.id.topTitleShow));
        ListView history = loaded(R.id.ouPeiOddsDetailList);
        // Row 0 of the history is the latest and holds the current odds 2.00 3.40 3.70, which the
        // statistics below use.
        assertEquals(3, history.getAdapter().getCount());
        assertEquals("2025-03-01 12:00 2.00 3.40 3.70", row(history.getAdapter(), 0));
        // Row 1 of the change list carries arrow marks beside the two odds that moved, and none
        // beside the one that stayed.
        assertEquals("2025-02-28 18:00 2.05↓ 3.30 3.60↑", row(loaded(R.id.oddsChangeList).getAdapter(), 1));

        ((TabHost) activity.findViewById(R.id.ouPeiOddsContent)).setCurrentTab(1);
        // The statistics sit on tab 1 of the TabHost and are only shown once that tab is chosen.
        assertTrue(activity.findViewById(R.id.compensationAnalysisLayout).isShown());
        // first odds 2.10 3.30 3.40: five past matches (two in another league), home won three
        assertEquals("2.10", text(R.id.originInitWinFirst));
        assertEquals("44%", text(R.id.originInitWinSecond));
        assertEquals("3场", text(R.id.allWinFirst));
        // Three wins out of five matches gives 60%.
        assertEquals("60%", text(R.id.allWinSecond));
        assertEquals("1场", text(R.id.allLevelFirst));
        assertEquals("2场", text(R.id.currentWinFirst));
        // In this league two wins and one loss out of three give 67% and 33%.
        assertEquals("67%", text(R.id.currentWinSecond));
        assertEquals("33%", text(R.id.currentFailSecond));
        // current odds 2.00 3.40 3.70: one past match, a draw
        assertEquals("1场", text(R.id.allLevelFirstNow));
        assertEquals("100%", text(R.id.allLevelSecondNow));
        assertEquals("1.历史同赔1场，主队胜0场，占0%\n2.本赛事同赔1场，主队胜0场，占0%", text(R.id.describeText));

        activity.findViewById(R.id.backFinishBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherCompanyLoadsItsOwnDetail() throws Exception {
        // For the standard kind, position 0 is the first company.
        open("standardDetail", 0);
        loaded(R.id.oddsChangeList);
        ListView companies = (ListView) activity.findViewById(R.id.companyNameListView);
        // Position 2 is the third company; the view argument can be null because only the list's
        // click handling is needed.
        companies.performItemClick(null, 2, 2);
        // The empty view turning visible marks that the third company's reply has arrived and that
        // its change list is empty.
        TestBackend.waitFor(() -> activity.findViewById(R.id.noListDataView).getVisibility() == View.VISIBLE);
        assertEquals("2025-02-27 09:00 2.05 3.35 3.45", row(loaded(R.id.ouPeiOddsDetailList).getAdapter(), 0));
        assertEquals(View.GONE, activity.findViewById(R.id.oddsChangeList).getVisibility());
        assertEquals("0场", text(R.id.allWinFirst));
        assertEquals("暂无解读", text(R.id.describeText));
        // The chosen company's row in the side list is drawn red; getView builds the row afresh,
        // and its first child is the name text.
        assertEquals(android.graphics.Color.RED, ((TextView) ((android.view.ViewGroup) companies.getAdapter().getView(2, null, companies)).getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void handicapDetailCountsTheCompanyFromOneAndJudgesAgainstTheLine() throws Exception {
        // The handicap kind counts positions from one, so 1 here is the first company.
        open("letgoalDetail", 1);
        assertEquals("亚盘", text(R.id.topTitleShow));
        // For handicaps the column heading is relabelled.
        assertEquals("水位", text(R.id.text_one));
        assertEquals("2025-03-01 12:00 0.85 0.5 1.00", row(loaded(R.id.ouPeiOddsDetailList).getAdapter(), 0));
        // The first statistics cell shows the initial handicap line, 0.25.
        assertEquals("0.25", text(R.id.originInitLevelFirst));
        // Against the line there were two wins, one loss and no push.
        assertEquals("2场", text(R.id.allWinFirst));
        assertEquals("1场", text(R.id.allFailFirst));
        assertEquals("0场", text(R.id.allLevelFirst));
        assertEquals("100%", text(R.id.currentWinSecond));
        assertEquals("1.历史同赔1场，主队赢盘0场，占0%\n2.本赛事同赔1场，主队赢盘0场，占0%", text(R.id.describeText));
    }

    @Test
    public void overUnderDetailShowsTheHistoryOnly() throws Exception {
        // Over-under also counts from one; only its history list, inside yaPaOddContentLayout, is
        // checked.
        open("sxpanDetail", 1);
        assertEquals("大小球", text(R.id.topTitleShow));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yaPaOddContentLayout).getVisibility());
        assertEquals("2025-03-01 12:00 0.90 2.75 0.95", row(loaded(R.id.oddsDetailListView).getAdapter(), 0));
    }

    @Test
    public void helpLinksOpenTheirPages() throws Exception {
        open("letgoalDetail", 1);
        // Each help control starts ActionDetailActivity with a page under
        // AppConstants.H5_BASE_URL, and for the handicap kind these are the handicap pages.
        activity.findViewById(R.id.initialHelp).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the call further
        // down sees only the second click.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(AppConstants.H5_BASE_URL + "yapan.html?backH5Control=true", help.getStringExtra("linkUrl"));
        assertEquals("同赔统计说明", help.getStringExtra("actionTitle"));
        activity.findViewById(R.id.oddsChangeHelp).performClick();
        assertEquals(AppConstants.H5_BASE_URL + "ypTrend.html?backH5Control=true", shadowOf(activity).getNextStartedActivity().getStringExtra("linkUrl"));
    }
}
