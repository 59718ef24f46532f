/*
 * Tests the NBA live-broadcast screen, opened with the same intent a score row builds, for match
 * "9001" of the test backend's basketball data. open starts the screen through LiveLists and waits
 * until the header score reads "50:54", so every test begins with loaded data, and tearDown closes
 * what LiveLists started. The tests check three things. The header and the quarter table put the
 * guest team in the home slot. The play-by-play loads whole, then takes only changes on each
 * ten-second refresh, and is cleared from the database on leaving. Destroying the screen stops the
 * countdown.
 */
package com.briderel.activity.lottery.live;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briderel.TestBackend;
import com.briderel.backend.Backend;
import com.briderel.model.score.JCCurrentScoreDataBean;
import com.briderel.model.score.NBALiveBean;
import com.information.football.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import database.DbHelper;
import roboguice.RoboGuice;

import static com.briderel.activity.lottery.live.FootBallDirectBroadCastTest.expandedRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NBABasketBallDirectBroadCastTest {

    /**
     * Kept so a test can change the backend's JSON while the screen is open and see the next
     * refresh pick it up.
     */
    private Backend backend;
    private ActivityController<NBABasketBallDirectBroadCast> controller;
    private NBABasketBallDirectBroadCast live;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Ends every screen LiveLists.start opened, so an answer still pending cannot reach a
        // screen in a later test.
        LiveLists.closeAll();
    }

    /** The match as a score list's row gives it. */
    static JCCurrentScoreDataBean match(String event, String league, String homeTeam, String guestTeam, String state) {
        JCCurrentScoreDataBean match = new JCCurrentScoreDataBean();
        match.setEvent(event);
        match.setLeagueName(league);
        match.setHomeTeam(homeTeam);
        match.setGuestTeam(guestTeam);
        match.setState(state);
        return match;
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    private void open() throws Exception {
        controller = LiveLists.start(Robolectric.buildActivity(NBABasketBallDirectBroadCast.class,
                FootBallDirectBroadCastTest.matchIntent(NBABasketBallDirectBroadCast.class, match("9001", "NBA", "凯尔特人", "独行侠", "2"))));
        live = controller.get();
        // The score header is the sign that the first load has arrived.
        TestBackend.waitFor(() -> "50:54".equals(text(R.id.gameScore)));
    }

    @Test
    public void theHeaderAndTheQuarterTableShowTheGuestsFirst() throws Exception {
        open();
        // The intent names 凯尔特人 the home team, yet it appears in the guest slot with the 主 badge:
        // the screen lists the guests first.
        assertEquals("独行侠", text(R.id.homeTeamName));
        assertEquals("凯尔特人", text(R.id.guestTeamName));
        assertEquals("客", text(R.id.noHomeTeamIcon));
        assertEquals("主", text(R.id.noGuestTeamIcon));
        assertEquals("中场", text(R.id.gameTime));
        assertEquals("NBA", text(R.id.topCenterTitle));
        assertEquals("21", text(R.id.guestFirstQuarterLive));
        // Quarters not yet played show "--"; the game is at half-time ("中场").
        assertEquals("--", text(R.id.guestThirdQuarterLive));
        assertEquals("--", text(R.id.homeJiaShiLive));
        assertEquals("54", text(R.id.homeTotalScoreLive));
        ExpandableListView skills = (ExpandableListView) live.findViewById(R.id.basketBallSkillGroupList);
        // The skills table has its own request, so its adapter may appear later than the header.
        TestBackend.waitFor(() -> skills.getExpandableListAdapter() != null);
        // With the first group expanded, the player's row appears under 凯尔特人 with its fields
        // joined by "|", before the 独行侠 group.
        assertEquals(Arrays.asList("凯尔特人", "塔图姆|16分 6板|3助攻", "独行侠"), expandedRows(skills));
    }

    @Test
    public void thePlayByPlayComesWholeThenWhatChangedEveryTenSeconds() throws Exception {
        DbHelper db = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(DbHelper.class);
        // A stale play in quarter "4" is stored before opening; the expected groups below hold no
        // 第四节, so the first load does not show what the database held.
        NBALiveBean stale = new NBALiveBean();
        stale.setId("99");
        stale.setQuarter("4");
        db.insertLive(Collections.singletonList(stale));
        open();
        ExpandableListView lines = (ExpandableListView) live.findViewById(R.id.text_broadcast_group_list);
        TestBackend.waitFor(() -> lines.getExpandableListAdapter() != null);
        // Groups run newest quarter first and only the top group starts expanded.
        assertEquals(Arrays.asList("第二节", "10:05|凯尔特人 布朗 扣篮|32-23", "第一节"), expandedRows(lines));
        lines.expandGroup(1);
        // Expanding 第一节 adds its rows after the three shown, so index 3 is that quarter's first
        // play.
        assertEquals("11:12|独行侠 东契奇 三分命中|2-3", expandedRows(lines).get(3));

        JSONArray play = backend.data.getJSONObject("basketball").getJSONObject("9001").getJSONArray("live");
        // A new play in quarter "5" with a later ts, and a removedTs on play 1, are what the next
        // refresh must merge in.
        play.add(JSONObject.parseObject("{\"id\": \"4\", \"quarter\": \"5\", \"time\": \"04:59\", \"team\": \"独行侠\", \"text\": \"欧文 上篮\", \"score\": \"100-100\", \"ts\": \"160\"}"));
        play.getJSONObject(1).put("removedTs", "161");
        // Moving the main looper on ten seconds fires one refresh.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestBackend.waitFor(() -> "加时".equals(expandedRows(lines).get(0)));
        lines.expandGroup(2);
        // Quarter "5" shows as "加时" at the top, and the play marked removed (11:12) is gone,
        // leaving 11:40 as the first quarter's row.
        assertEquals(Arrays.asList("加时", "04:59|独行侠 欧文 上篮|100-100", "第二节", "10:05|凯尔特人 布朗 扣篮|32-23", "第一节",
                "11:40|凯尔特人 塔图姆 两分命中|2-0"), expandedRows(lines));

        controller.pause().stop().destroy();
        // Leaving the screen empties the stored play-by-play.
        assertTrue(db.queryLive().isEmpty());
    }

    @Test
    public void leavingStopsTheRefresh() throws Exception {
        open();
        controller.pause().stop().destroy();
        List<String> ticks = new ArrayList<String>();
        // The listener is added only after destroy; a countdown still running would record a tag
        // within the ten seconds.
        live.liveService.addCountDownListener((time, tag) -> ticks.add(tag));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(ticks.isEmpty());
    }
}
