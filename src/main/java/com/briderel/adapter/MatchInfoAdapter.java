/*
 * Backs a list of football-pool matches: a(List) replaces the list, a() returns it, and getView
 * fills a reused or inflated row with the match number, the two teams joined by VS, the score and
 * the result.
 */
package com.briderel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briderel.model.NoticeMatchInfoDetailBean;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The matches of a football pool draw: number, teams, score and the result drawn (3/1/0).
 */
public class MatchInfoAdapter extends BaseAdapter {

    private final Context context;
    private List<NoticeMatchInfoDetailBean> matches = new ArrayList<NoticeMatchInfoDetailBean>();

    public MatchInfoAdapter(Context context) {
        this.context = context;
    }

    public void a(List<NoticeMatchInfoDetailBean> matches) {
        // Null becomes an empty list so counting and drawing work before data arrives; the view is
        // not notified here.
        this.matches = matches == null ? new ArrayList<NoticeMatchInfoDetailBean>() : matches;
    }

    public List<NoticeMatchInfoDetailBean> a() {
        // Returns the held list, not a copy, so changes made to it show after the next redraw.
        return matches;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Object getItem(int position) {
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every text of a recycled row is set below, so no earlier match stays visible.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.notice_match_item, parent, false);
        NoticeMatchInfoDetailBean match = matches.get(position);
        ((TextView) row.findViewById(R.id.matchNumText)).setText(match.getNum());
        ((TextView) row.findViewById(R.id.matchTeamsText)).setText(match.getHomeTeam() + " VS " + match.getGuestTeam());
        ((TextView) row.findViewById(R.id.matchScoreText)).setText(match.getScore());
        ((TextView) row.findViewById(R.id.matchResultText)).setText(match.getResult());
        return row;
    }
}
