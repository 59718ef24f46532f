package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.LqPaiMingBean;
import com.briderel.model.OuYaDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A basketball ranking, a group per conference: rank, team, won, lost and winning rate; the
 * match's teams are red. venue 0 ranks by all games, 1 by home games, 2 by away games.
 */
public class RankAdapter extends GroupListAdapter {

    private final int venue;

    public RankAdapter(Context context, LqPaiMingBean data, String homeName, String awayName) {
        this(context, data, homeName, awayName, 0);
    }

    public RankAdapter(Context context, LqPaiMingBean data, String homeName, String awayName, int venue) {
        super(context);
        this.venue = venue;
        marked = listOf(homeName, awayName);
        setData(data);
    }

    public void setData(LqPaiMingBean data) {
        clear();
        for (OuYaDataBean team : venue == 0 ? data.league : venue == 1 ? data.home : data.guest) {
            if (!titles.contains(team.type)) {
                addGroup(team.type, new ArrayList<String[]>());
            }
            String[] cells = RowListAdapter.nameAndValues(team.name, team.values);
            cells[0] = team.values.get(0);
            cells[1] = team.name;
            children.get(titles.indexOf(team.type)).add(cells);
        }
        notifyDataSetChanged();
    }
}
