/*
 * Shows rows exactly as StandardOddsAdapter does, with each cell stacking the first odds above the
 * current ones; nothing is added.
 */
package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * 大小球 odds rows of the companies.
 */
public class SxpanOddsAdapter extends StandardOddsAdapter {

    public SxpanOddsAdapter(Context context, List<? extends OuYaDataBean> rows) {
        super(context, rows);
    }
}
