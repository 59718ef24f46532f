package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * Odds rows: the company (or the time of a change) and, in each column, the first odds above the
 * current ones (only the current ones where there are no first odds).
 */
public class StandardOddsAdapter extends RowListAdapter<OuYaDataBean> {

    public StandardOddsAdapter(Context context, List<? extends OuYaDataBean> rows) {
        super(context, rows);
    }

    @Override
    protected String[] cells(OuYaDataBean row) {
        String[] cells = nameAndValues(row.name, row.now);
        for (int i = 1; row.first != null && i < cells.length; i++) {
            cells[i] = row.first.get(i - 1) + "\n" + cells[i];
        }
        return cells;
    }
}
