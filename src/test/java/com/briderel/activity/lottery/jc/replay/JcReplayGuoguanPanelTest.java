/*
 * Checks the bet count, cost, prize range and bet text that JcReplayGuoguanPanel derives as free
 * and mixed passes are chosen over three matches. Each test builds its matches with picks in
 * selectedStateMap. It calls init with the text views that receive the summary and prize, then
 * buildView, then clicks pass buttons in the returned view. init must come before buildView. The
 * free-pass buttons sit in the first child of the free-pass layout, 2串1 at index 0 and 3串1 at
 * index 1.
 */
package com.briderel.activity.lottery.jc.replay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.model.JCAgainstDataBean;
import com.information.football.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import betting.BetHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class JcReplayGuoguanPanelTest {

    /**
     * picks alternates a play key and its odds, so 1, "2.10", 3, "3.40" puts two picks on one
     * match; an odd-length list throws on its last pair.
     */
    private static JCAgainstDataBean match(String teamId, Object... picks) {
        JCAgainstDataBean match = new JCAgainstDataBean();
        match.setTeamId(teamId);
        for (int i = 0; i < picks.length; i += 2) {
            match.selectedStateMap.put((Integer) picks[i], (String) picks[i + 1]);
        }
        return match;
    }

    /** The README's example: three matches, picks 2 + 1 + 1, multiple 2. */
    @Test
    public void betsAndAmountOfFreeAndMixedPasses() {
        Context context = RuntimeEnvironment.getApplication();
        List<JCAgainstDataBean> matches = Arrays.asList(match("A", 1, "2.10", 3, "3.40"), match("B", 1, "1.80"), match("C", 0, "2.50"));
        TextView summary = new TextView(context);
        TextView prize = new TextView(context);
        EditText multiple = new EditText(context);
        multiple.setText("2");
        JcReplayGuoguanPanel panel = new JcReplayGuoguanPanel();
        // The last flag true allows mixed passes, while the second test passes false to leave them
        // out.
        panel.init(context, matches, 8, "3010", true, new BetHelper("3010", 0), summary, prize, multiple, false, true);
        View view = panel.buildView();
        ViewGroup free = (ViewGroup) ((ViewGroup) view.findViewById(R.id.buy_jc_older_ziyouguoguan_layout)).getChildAt(0);

        // 3串1 is chosen first: 2 x 1 x 1 = 2 bets; adding 2串1: 2 + 2 + 1 = 5 more
        assertEquals("3串1 ", panel.getSelectedText());
        // Clicking the first free button adds 2串1 to the 3串1 that is already chosen.
        free.getChildAt(0).performClick();
        assertEquals(7, panel.getUnitCost());
        // 7 bets x 2 yuan x multiple 2 = 28.
        assertEquals(28, panel.getTotalAmount());
        assertEquals("7注2倍 共28元", summary.getText().toString());
        // least: 2.10 x 1.80 x 2 x 2; most: every 2串1 and the 3串1 with the highest odds, x 2 x 2
        assertEquals("模拟奖金:15.12元~137.68元 ", prize.getText().toString());
        // The bet text has one entry per chosen pass, joined by '!'; each entry is the lottery
        // code, the pass and the picks per match, with 2串1 before 3串1.
        assertEquals("3010|2*1|A:1,3;B:1;C:0!3010|3*1|A:1,3;B:1;C:0", panel.getBetText());

        // 3串4 is the same bets as one mixed pass; a free pass afterwards starts the count afresh
        LinearLayout mixed = (LinearLayout) view.findViewById(R.id.buy_jc_older_zuheguoguan_layout);
        // buildMixButtons fills the mixed layout for 3 matches, and the second child of its first
        // row is the 3串4 button.
        panel.buildMixButtons(mixed, 3);
        ((ViewGroup) mixed.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("7注2倍 共28元", summary.getText().toString());
        assertEquals("3010|3*4|A:1,3;B:1;C:0", panel.getBetText());
        // Picking a free pass after the mixed one drops both the mixed pass and the earlier free
        // choice, leaving only 2串1 with its 5 bets.
        free.getChildAt(0).performClick();
        assertEquals(5, panel.getUnitCost());
        assertEquals("2串1 ", panel.getSelectedText());
    }

    /** Without mixed passes the last free pass shows chosen, and counts once another pass is added. */
    @Test
    public void theChosenLastPassCountsOnceAnotherIsAddedAndOneMatchAloneBuildsToo() {
        Context context = RuntimeEnvironment.getApplication();
        List<JCAgainstDataBean> matches = Arrays.asList(match("A", 1, "2.10", 3, "3.40"), match("B", 1, "1.80"), match("C", 0, "2.50"));
        JcReplayGuoguanPanel panel = new JcReplayGuoguanPanel();
        panel.init(context, matches, 8, "3010", true, new BetHelper("3010", 0), new TextView(context), new TextView(context), new EditText(context), false, false);
        ViewGroup free = (ViewGroup) ((ViewGroup) panel.buildView().findViewById(R.id.buy_jc_older_ziyouguoguan_layout)).getChildAt(0);
        // Without mixed passes 3串1 starts chosen, so adding 2串1 gives 7 bets; clicking 3串1
        // afterwards takes it away again and leaves 5.
        free.getChildAt(0).performClick();
        assertEquals(7, panel.getUnitCost());
        free.getChildAt(1).performClick();
        assertEquals(5, panel.getUnitCost());

        // 单关 with one match has no free pass to build
        panel.init(context, matches.subList(0, 1), 8, "3010", true, new BetHelper("3010", 1), new TextView(context), new TextView(context), new EditText(context), true, true);
        // init can be called again on the same panel, here with one match and the single-pass
        // flag, and buildView must still return a view.
        assertNotNull(panel.buildView());
    }
}
