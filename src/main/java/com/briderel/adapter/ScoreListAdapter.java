package com.briderel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.information.football.R;

import java.util.List;

/**
 * The rows of a standings board: rank and team, played and won/drawn/lost with goals, points;
 * the two teams of the match are marked.
 */
public class ScoreListAdapter extends BaseAdapter {

    private final Context context;
    private final List<JSONObject> rows;
    private final String homeTeamId;
    private final String guestTeamId;

    public ScoreListAdapter(Context context, List<JSONObject> rows, String homeTeamId, String guestTeamId) {
        this.context = context;
        this.rows = rows;
        this.homeTeamId = homeTeamId;
        this.guestTeamId = guestTeamId;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.live_detail_row, parent, false);
        }
        JSONObject row = rows.get(position);
        ((TextView) view.findViewById(R.id.rowLeft)).setText(row.getString("rank") + "  " + row.getString("teamName"));
        ((TextView) view.findViewById(R.id.rowMiddle)).setText(row.getString("played") + "场 " + row.getString("win") + "/"
                + row.getString("draw") + "/" + row.getString("lose") + "  " + row.getString("goals"));
        ((TextView) view.findViewById(R.id.rowRight)).setText(row.getString("points") + "分");
        String team = row.getString("teamId");
        boolean ours = team != null && (team.equals(homeTeamId) || team.equals(guestTeamId));
        view.setBackgroundColor(ours ? context.getResources().getColor(R.color.live_our_team_bg) : 0);
        return view;
    }
}
