/*
 * Shows rows exactly as StandardDetailAdapter does, with each name followed by its Kelly values
 * or, without them, the current odds.
 */
package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * Kelly rows of basketball 欧赔.
 */
public class StandardDetailAdapter2 extends StandardDetailAdapter {

    public StandardDetailAdapter2(Context context, List<? extends OuYaDataBean> rows) {
        super(context, rows);
    }
}
