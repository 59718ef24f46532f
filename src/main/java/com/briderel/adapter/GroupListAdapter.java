/*
 * Holds the grouped tables behind the analysis screens' expandable lists: subclasses call clear,
 * then addGroup or addMatchGroup to fill the parallel titles and children lists, then notify the
 * view. getGroupView draws a padded title text, and getChildView hands each row's cells to
 * RowListAdapter.rowView, colouring a row red when any cell equals an entry in marked.
 */
package com.briderel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.briderel.model.JCAnalysisItemBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the analysis pages' expandable adapters: groups with a title and rows of cells; a row
 * that holds one of the marked texts (the match's teams) is red.
 */
public abstract class GroupListAdapter extends BaseExpandableListAdapter {

    protected final Context context;
    /**
     * titles and children are parallel, with index i of each belonging to the same group, so they
     * are added and cleared together.
     */
    protected final List<String> titles = new ArrayList<String>();
    protected final List<List<String[]>> children = new ArrayList<List<String[]>>();
    /**
     * Texts whose rows are highlighted; empty by default, so no row is red unless a subclass
     * replaces the list.
     */
    protected List<String> marked = new ArrayList<String>();

    protected GroupListAdapter(Context context) {
        this.context = context;
    }

    protected void clear() {
        titles.clear();
        children.clear();
    }

    protected void addGroup(String title, List<String[]> rows) {
        titles.add(title);
        children.add(rows);
    }

    /**
     * A group of past matches seen from one team (its id or its name): the title with the team's
     * record in them, and a row per match with its result for the team.
     */
    protected void addMatchGroup(String title, List<JCAnalysisItemBean> matches, String team, boolean withDraws) {
        List<String[]> rows = new ArrayList<String[]>();
        int won = 0, drawn = 0, lost = 0;
        for (JCAnalysisItemBean match : matches == null ? new ArrayList<JCAnalysisItemBean>() : matches) {
            // The score is read as "home:guest"; for example "2:1" gives a difference of 1 from
            // the home side.
            String[] goals = match.score.split(":");
            int difference = Integer.parseInt(goals[0].trim()) - Integer.parseInt(goals[1].trim());
            // Flipped when the team is neither the home id nor the home name, so a team that
            // played away in a "2:1" match gets -1, a loss.
            if (!team.equals(match.homeTeamId) && !team.equals(match.homeTeam)) {
                difference = -difference;
            }
            String result = difference > 0 ? "胜" : difference < 0 ? "负" : "平";
            won += difference > 0 ? 1 : 0;
            drawn += difference == 0 ? 1 : 0;
            lost += difference < 0 ? 1 : 0;
            rows.add(new String[]{match.matchTime, match.leagueName, match.homeTeam, match.score, match.guestTeam, result});
        }
        // For example five matches with 3 wins, 1 draw and 1 loss give "…  近5场3胜1平1负" when
        // withDraws is true; without it the draws are still counted but the 平 part is left out.
        addGroup(title + "  近" + rows.size() + "场" + won + "胜" + (withDraws ? drawn + "平" : "") + lost + "负", rows);
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the old view only when it is a TextView; otherwise a fresh one is built.
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        title.setPadding(60, 16, 0, 16);
        title.setText(titles.get(groupPosition));
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String[] cells = children.get(groupPosition).get(childPosition);
        boolean highlighted = false;
        for (String cell : cells) {
            // A single matching cell is enough to mark the whole row.
            highlighted |= marked.contains(cell);
        }
        return RowListAdapter.rowView(context, convertView, cells, highlighted);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    static List<String> listOf(String... texts) {
        return new ArrayList<String>(Arrays.asList(texts));
    }
}
