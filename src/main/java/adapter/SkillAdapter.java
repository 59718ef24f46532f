/*
 * Turns a statistics bean into two groups of rows for the base list adapter, home team first and
 * then guest, with each row built from one player.
 */
package adapter;

import android.content.Context;

import com.briderel.model.score.BasketBallSkillBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A basketball match's players' statistics, a group for each team: name, points and rebounds,
 * assists.
 */
public class SkillAdapter extends LiveRowsAdapter {

    public SkillAdapter(Context context, BasketBallSkillBean skill, String homeTeam, String guestTeam) {
        super(context);
        // A null bean is replaced by an empty one, so both team groups are still added.
        BasketBallSkillBean bean = skill == null ? new BasketBallSkillBean() : skill;
        addGroup(homeTeam, lines(bean.getHome()));
        addGroup(guestTeam, lines(bean.getGuest()));
    }

    private static List<String[]> lines(List<BasketBallSkillBean.Player> players) {
        List<String[]> rows = new ArrayList<String[]>();
        for (int i = 0; players != null && i < players.size(); i++) {
            BasketBallSkillBean.Player player = players.get(i);
            // For example, 20 points, 8 rebounds and 5 assists give {name, "20分 8板", "5助攻"}.
            rows.add(new String[] {player.getName(), player.getPoints() + "分 " + player.getRebounds() + "板", player.getAssists() + "助攻"});
        }
        return rows;
    }
}
