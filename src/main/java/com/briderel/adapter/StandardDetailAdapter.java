package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * Kelly rows: the company and its Kelly indexes (the current odds for a row of an odds history).
 */
public class StandardDetailAdapter extends RowListAdapter<OuYaDataBean> {

    public StandardDetailAdapter(Context context, List<? extends OuYaDataBean> rows) {
        super(context, rows);
    }

    @Override
    protected String[] cells(OuYaDataBean row) {
        return nameAndValues(row.name, row.kelly != null ? row.kelly : row.now);
    }
}
