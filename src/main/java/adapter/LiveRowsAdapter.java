/*
 * Holds titled groups of three-column rows for an expandable list. Subclasses fill it through
 * addGroup and clearGroups, and the list reads titles and rows back by group index. Group headers
 * use the platform's one-line item, and child rows use live_detail_row with left, middle and right
 * text.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable list of titled groups whose rows have three columns: the match details' lineups,
 * players' statistics and play-by-play.
 */
public abstract class LiveRowsAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * titles and rows are parallel: index i of each describes the same group, and addGroup and
     * clearGroups keep them in step.
     */
    private final List<String> titles = new ArrayList<String>();
    private final List<List<String[]>> rows = new ArrayList<List<String[]>>();

    protected LiveRowsAdapter(Context context) {
        this.context = context;
    }

    protected void clearGroups() {
        titles.clear();
        rows.clear();
    }

    /** A group and its rows, each {left, middle, right}. */
    protected void addGroup(String title, List<String[]> groupRows) {
        titles.add(title);
        rows.add(groupRows);
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int group) {
        // group must be below getGroupCount; the row list is the one passed to addGroup.
        return rows.get(group).size();
    }

    @Override
    public Object getGroup(int group) {
        return titles.get(group);
    }

    @Override
    public Object getChild(int group, int child) {
        return rows.get(group).get(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change when groups are cleared and added again, so they
        // are not declared stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        // Rows are for display only and cannot be selected.
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        // The platform's simple_expandable_list_item_1 layout is a single TextView, which is why
        // the view is cast straight to TextView below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) view).setText(titles.get(group));
        return view;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.live_detail_row, parent, false);
        }
        // Each row array needs at least three entries, read as left, middle and right.
        String[] row = rows.get(group).get(child);
        ((TextView) view.findViewById(R.id.rowLeft)).setText(row[0]);
        ((TextView) view.findViewById(R.id.rowMiddle)).setText(row[1]);
        ((TextView) view.findViewById(R.id.rowRight)).setText(row[2]);
        return view;
    }
}
