/*
 * Passes the companies' basketball 让分 odds rows unchanged to StandardOddsAdapter, adding no
 * behaviour of its own.
 */
package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * Basketball 让分 rows of the companies.
 */
public class HandicapOddsAdapter extends StandardOddsAdapter {

    public HandicapOddsAdapter(Context context, List<? extends OuYaDataBean> rows) {
        super(context, rows);
    }
}
