/*
 * Shows rows exactly as StandardOddsAdapter does, with each cell stacking the first odds above the
 * current ones; nothing is added.
 */
package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * Basketball 大小分 rows of the companies.
 */
public class SizeOddsAdapter extends StandardOddsAdapter {

    public SizeOddsAdapter(Context context, List<? extends OuYaDataBean> rows) {
        super(context, rows);
    }
}
