package com.briderel.activity.lottery.jc;

import android.widget.ListView;

import com.briderel.TestBackend;
import com.briderel.component.MyButton;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.briderel.activity.lottery.jc.JcScreens.pass;
import static com.briderel.activity.lottery.jc.JcScreens.popupView;
import static com.briderel.activity.lottery.jc.JcScreens.slip;
import static com.briderel.activity.lottery.jc.JcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 竞彩足球 bet slip: its picks, passes, multiple, paying and leaving. */
@RunWith(RobolectricTestRunner.class)
public class JCOrdersActivityTest {

    /** 胜 and 平 of 阿森纳-切尔西 (1.85, 3.40), 胜 of 皇马-巴萨 (2.10), 负 of 国际米兰-AC米兰 (3.70). */
    private static final int[][] THREE = {{0, 1}, {0}, {2}};

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void theSlipShowsThePicksWithTheLargestPassChosen() throws Exception {
        JCOrdersActivity slip = slip(0, THREE);
        assertEquals(3, ((ListView) slip.findViewById(R.id.buy_jc_older_team_listview)).getAdapter().getCount());
        assertEquals("竞彩足球投注", text(slip, R.id.topCenterTitle));
        assertEquals("过关方式:  3串1", text(slip, R.id.buy_jc_older_guoguan_text));
        // 3串1: 2 x 1 x 1 bets; 2 x (1.85 x 2.10 x 3.70) to 2 x (3.40 x 2.10 x 3.70)
        assertEquals("2注1倍 共4元", text(slip, R.id.buy_jc_older_info));
        assertEquals("理论奖金:28.75元~52.84元 ", text(slip, R.id.buy_jc_older_prize_info));
    }

    @Test
    public void passesAndTheMultipleMakeTheBetsAndThePrize() throws Exception {
        JCOrdersActivity slip = slip(0, THREE);
        pass(slip, "2串1").performClick();
        slip.findViewById(R.id.buy_jc_older_beishu_edit).performClick();
        popupView(R.id.twoBtn).performClick();
        // 2串1: 2 + 2 + 1 bets, 3串1: 2 bets, at multiple 2. Lowest: 2 x 1.85 x 2.10 x 2; highest:
        // 2 x (3.40 x 2.10 + 3.40 x 3.70 + 2.10 x 3.70) + 2 x 3.40 x 2.10 x 3.70, times 2
        assertEquals("7注2倍 共28元", text(slip, R.id.buy_jc_older_info));
        assertEquals("理论奖金:15.54元~215.63元 ", text(slip, R.id.buy_jc_older_prize_info));
        assertEquals("2串1 3串1 ", slip.betHelper.getGuoguanMode());
    }
}
