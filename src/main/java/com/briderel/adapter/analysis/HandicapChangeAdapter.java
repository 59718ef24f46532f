package com.briderel.adapter.analysis;

import android.content.Context;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * The changes of a company's 亚盘: the time, the waters and the line.
 */
public class HandicapChangeAdapter extends OddsChangeAdapter {

    public HandicapChangeAdapter(Context context, List<OuYaDataBean> changes) {
        super(context, changes);
    }
}
