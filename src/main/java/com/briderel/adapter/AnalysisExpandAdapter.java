package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.JCAnalysisDataBean;

/**
 * A football match's analysis: the teams' past meetings (seen from the home team) and each team's
 * recent matches.
 */
public class AnalysisExpandAdapter extends GroupListAdapter {

    private final String homeTeamId, guestTeamId;

    public AnalysisExpandAdapter(Context context, JCAnalysisDataBean data, String homeTeamId, String guestTeamId) {
        super(context);
        this.homeTeamId = homeTeamId;
        this.guestTeamId = guestTeamId;
        a(data);
    }

    public void a(JCAnalysisDataBean data) {
        clear();
        addMatchGroup("历史交锋", data.clashes, homeTeamId, true);
        addMatchGroup(data.schedule.homeTeam + "近期战绩", data.homeRecent, homeTeamId, true);
        addMatchGroup(data.schedule.guestTeam + "近期战绩", data.guestRecent, guestTeamId, true);
        notifyDataSetChanged();
    }
}
