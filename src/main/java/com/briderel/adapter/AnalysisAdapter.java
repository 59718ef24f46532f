/*
 * Builds one expandable group, 赛季数据, for a basketball match: a header row of four column titles,
 * then one row per team made of its name followed by its values.
 */
package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.LqAnalysisBean;
import com.briderel.model.OuYaDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A basketball match's analysis: the two teams' season figures.
 */
public class AnalysisAdapter extends GroupListAdapter {

    public AnalysisAdapter(Context context, LqAnalysisBean data) {
        super(context);
        setData(data);
    }

    public void setData(LqAnalysisBean data) {
        // Clearing first makes each setData call replace the group instead of adding a second
        // copy.
        clear();
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[]{"球队", "胜-负", "场均得分", "场均失分"});
        for (OuYaDataBean team : data.stats) {
            rows.add(RowListAdapter.nameAndValues(team.name, team.values));
        }
        addGroup("赛季数据", rows);
        notifyDataSetChanged();
    }
}
