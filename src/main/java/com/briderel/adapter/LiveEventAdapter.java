/*
 * Turns per-quarter lists of play-by-play lines into titled groups of three-cell rows;
 * setGroupList rebuilds the groups and refresh redraws them.
 */
package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.score.NBALiveBean;

import java.util.ArrayList;
import java.util.List;

import adapter.LiveRowsAdapter;

/**
 * An NBA match's play-by-play, a group for each quarter (overtime: 加时): clock, team and text,
 * score.
 */
public class LiveEventAdapter extends LiveRowsAdapter {

    private static final String[] QUARTERS = {"第一节", "第二节", "第三节", "第四节"};

    public LiveEventAdapter(Context context) {
        super(context);
    }

    public void setGroupList(List<List<NBALiveBean>> groups) {
        clearGroups();
        for (List<NBALiveBean> group : groups) {
            // The quarter is read from each group's first line, so a group must not be empty.
            int quarter = Integer.parseInt(group.get(0).getQuarter());
            List<String[]> rows = new ArrayList<String[]>();
            for (NBALiveBean line : group) {
                rows.add(new String[] {line.getTime(), line.getTeam() + " " + line.getText(), line.getScore()});
            }
            // Quarters 1 to 4 index QUARTERS from zero; 5 or more is titled 加时.
            addGroup(quarter <= QUARTERS.length ? QUARTERS[quarter - 1] : "加时", rows);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
