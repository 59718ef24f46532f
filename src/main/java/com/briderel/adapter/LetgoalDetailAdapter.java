package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * Kelly rows of the 亚盘 and 大小球 lists.
 */
public class LetgoalDetailAdapter extends StandardDetailAdapter {

    public LetgoalDetailAdapter(Context context, List<? extends OuYaDataBean> rows) {
        super(context, rows);
    }
}
