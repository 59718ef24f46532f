/*
 * Lays out simple tables without XML: getView asks the subclass for a row's cell texts and whether
 * it is highlighted, then rowView builds or reuses a horizontal LinearLayout of equal-width
 * TextViews. rowView and nameAndValues are static, so the grouped adapters can draw rows the same
 * way.
 */
package com.briderel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Base of the analysis tables' adapters: each row is a line of equal cells, whose texts the
 * subclass gives; highlighted rows are red.
 */
public abstract class RowListAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected List<? extends T> rows;

    protected RowListAdapter(Context context, List<? extends T> rows) {
        this.context = context;
        // A null list becomes an immutable empty one, so getCount is 0 and nothing is drawn.
        this.rows = rows == null ? Collections.<T>emptyList() : rows;
    }

    public void setData(List<? extends T> rows) {
        this.rows = rows == null ? Collections.<T>emptyList() : rows;
        notifyDataSetChanged();
    }

    /**
     * Same as setData, redraw included.
     */
    public void a(List<? extends T> rows) {
        setData(rows);
    }

    protected abstract String[] cells(T row);

    /**
     * Subclasses override this to redden a row by position; by default no row is red.
     */
    protected boolean highlighted(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public T getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowView(context, convertView, cells(rows.get(position)), highlighted(position));
    }

    /** A line of cells, reusing the old line when it has as many. */
    static View rowView(Context context, View convertView, String[] cells, boolean highlighted) {
        // A view of another type or with a different cell count is not reused, so rows of 4 and 6
        // cells never share a layout.
        LinearLayout row = convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == cells.length
                ? (LinearLayout) convertView : new LinearLayout(context);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = (TextView) row.getChildAt(i);
            // Only a freshly built row lacks children; width 0 with weight 1 makes the cells share
            // the width equally.
            if (cell == null) {
                cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 8, 0, 8);
                cell.setTextSize(12);
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            cell.setText(cells[i]);
            cell.setTextColor(highlighted ? Color.RED : Color.DKGRAY);
        }
        return row;
    }

    /** The name followed by the values. */
    protected static String[] nameAndValues(String name, List<String> values) {
        // For example name "A" with values ["1", "2"] gives ["A", "1", "2"], and null values give
        // just ["A"].
        String[] cells = new String[1 + (values == null ? 0 : values.size())];
        cells[0] = name;
        for (int i = 1; i < cells.length; i++) {
            cells[i] = values.get(i - 1);
        }
        return cells;
    }
}
