package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.LqZhanJiBean;

/**
 * A basketball match's records: the teams' past meetings (seen from the home team) and each
 * team's recent matches.
 */
public class RecordAdapter extends GroupListAdapter {

    private final String homeName, awayName;

    public RecordAdapter(Context context, LqZhanJiBean data, String homeName, String awayName) {
        super(context);
        this.homeName = homeName;
        this.awayName = awayName;
        setData(data);
    }

    public void setData(LqZhanJiBean data) {
        clear();
        addMatchGroup("历史交锋", data.clashes, homeName, false);
        addMatchGroup(homeName + "近期战绩", data.homeRecent, homeName, false);
        addMatchGroup(awayName + "近期战绩", data.awayRecent, awayName, false);
        notifyDataSetChanged();
    }
}
