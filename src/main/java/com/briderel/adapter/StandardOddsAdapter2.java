/*
 * Shows rows exactly as StandardOddsAdapter does, with each odds cell holding the first odds above
 * the current ones; nothing is added.
 */
package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * Basketball 欧赔 rows of the companies.
 */
public class StandardOddsAdapter2 extends StandardOddsAdapter {

    public StandardOddsAdapter2(Context context, List<? extends OuYaDataBean> rows) {
        super(context, rows);
    }
}
