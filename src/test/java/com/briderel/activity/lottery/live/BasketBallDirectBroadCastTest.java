/*
 * Robolectric tests of the basketball live screen for one CBA match, built by match and
 * matchIntent from sibling tests. open waits for the first score, 81:78, before any check.
 * tearDown closes whatever LiveLists started after each test. A minute is simulated with
 * LiveLists.aMinutePasses, and polling is observed by adding a countdown listener to
 * liveDataService and checking whether it receives a tick.
 */
package com.briderel.activity.lottery.live;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.briderel.TestBackend;
import com.briderel.backend.Backend;
import com.information.football.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.briderel.activity.lottery.live.FootBallDirectBroadCastTest.expandedRows;
import static com.briderel.activity.lottery.live.NBABasketBallDirectBroadCastTest.match;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BasketBallDirectBroadCastTest {

    private Backend backend;
    private ActivityController<BasketBallDirectBroadCast> controller;
    private BasketBallDirectBroadCast live;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        LiveLists.closeAll();
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    private void open(String state) throws Exception {
        controller = LiveLists.start(Robolectric.buildActivity(BasketBallDirectBroadCast.class,
                FootBallDirectBroadCastTest.matchIntent(BasketBallDirectBroadCast.class, match("3001", "CBA", "广东", "辽宁", state))));
        live = controller.get();
        // The state passed in decides whether the screen keeps polling: 3 is polled, -1 is not, as
        // the tests below show.
        TestBackend.waitFor(() -> "81:78".equals(text(R.id.gameScore)));
    }

    @Test
    public void theMatchItsStatisticsAndLineups() throws Exception {
        open("3");
        assertEquals("辽宁", text(R.id.homeTeamName));
        assertEquals("客", text(R.id.noHomeTeamIcon));
        assertEquals("排名：1", text(R.id.homeTeamRanking));
        assertEquals("第四节\n3'", text(R.id.gameTime));
        assertEquals("16", text(R.id.guestFourQuarterLive));
        assertEquals("--", text(R.id.guestJiaShiLive));
        ExpandableListView skills = (ExpandableListView) live.findViewById(R.id.basketBallSkillGroupList);
        ExpandableListView lineups = (ExpandableListView) live.findViewById(R.id.basketBallLineupGroupList);
        // Statistics and lineups load after the score, so both adapters are awaited.
        TestBackend.waitFor(() -> skills.getExpandableListAdapter() != null && lineups.getExpandableListAdapter() != null);
        assertEquals(Arrays.asList("广东", "赵睿|21分 5板|4助攻", "辽宁"), expandedRows(skills));
        assertEquals(Arrays.asList("首发  广东 - 辽宁", "5 赵睿||32 郭艾伦", "7 胡明轩||77 韩德君", "替补", "3 徐杰||"), expandedRows(lineups));
    }

    @Test
    public void aMatchInPlayIsRefreshedEachMinuteUntilLeft() throws Exception {
        open("3");
        // Raising homeScore on the backend changes the second score number from 78 to 80 once a
        // minute has passed.
        backend.data.getJSONObject("basketball").getJSONObject("3001").put("homeScore", "80");
        LiveLists.aMinutePasses();
        TestBackend.waitFor(() -> "81:80".equals(text(R.id.gameScore)));

        // After pause, stop and destroy, a listener added to the service receives no tick at the
        // next minute, showing that polling has ended.
        controller.pause().stop().destroy();
        List<String> ticks = new ArrayList<String>();
        live.liveDataService.addCountDownListener((time, tag) -> ticks.add(tag));
        LiveLists.aMinutePasses();
        assertTrue(ticks.isEmpty());
    }

    @Test
    public void aFinishedMatchLoadsOnce() throws Exception {
        // The finished state -1 is loaded once, and a new listener never ticks.
        open("-1");
        List<String> ticks = new ArrayList<String>();
        live.liveDataService.addCountDownListener((time, tag) -> ticks.add(tag));
        LiveLists.aMinutePasses();
        assertTrue(ticks.isEmpty());
    }
}
