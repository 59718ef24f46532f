package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * Kelly rows of basketball 让分, and the rows of a company's 亚盘 history.
 */
public class HandicapDetailAdapter extends StandardDetailAdapter {

    public HandicapDetailAdapter(Context context, List<? extends OuYaDataBean> rows) {
        super(context, rows);
    }
}
