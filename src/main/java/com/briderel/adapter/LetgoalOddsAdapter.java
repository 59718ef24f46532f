/*
 * Passes the companies' 亚盘 odds rows unchanged to StandardOddsAdapter, adding no behaviour of its
 * own.
 */
package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * 亚盘 odds rows of the companies.
 */
public class LetgoalOddsAdapter extends StandardOddsAdapter {

    public LetgoalOddsAdapter(Context context, List<? extends OuYaDataBean> rows) {
        super(context, rows);
    }
}
