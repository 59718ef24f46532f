/*
 * Builds two groups for LiveRowsAdapter, starters first and then substitutes, pairing the i-th
 * home player with the i-th guest player on one row.
 */
package adapter;

import android.content.Context;

import com.briderel.model.score.LineupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A match's lineups: the starters, then the substitutes, home team's on the left.
 */
public class LineupAdapter extends LiveRowsAdapter {

    public LineupAdapter(Context context, LineupBean lineup, String homeTeam, String guestTeam) {
        super(context);
        // A null lineup is replaced by an empty bean so that both groups are still added.
        LineupBean bean = lineup == null ? new LineupBean() : lineup;
        addGroup("首发  " + homeTeam + " - " + guestTeam, pairs(bean.getHomeStart(), bean.getGuestStart()));
        addGroup("替补", pairs(bean.getHomeBench(), bean.getGuestBench()));
    }

    private static List<String[]> pairs(List<String> home, List<String> guest) {
        List<String> left = home == null ? Collections.<String>emptyList() : home;
        List<String> right = guest == null ? Collections.<String>emptyList() : guest;
        List<String[]> rows = new ArrayList<String[]>();
        // Rows run to the longer list and the shorter side is padded with "": 11 home and 10 guest
        // starters give 11 rows, the last with an empty right column. The middle column is always
        // empty.
        for (int i = 0; i < Math.max(left.size(), right.size()); i++) {
            rows.add(new String[] {i < left.size() ? left.get(i) : "", "", i < right.size() ? right.get(i) : ""});
        }
        return rows;
    }
}
