package com.briderel.adapter.analysis;

import android.content.Context;

import com.briderel.adapter.StandardOddsAdapter;
import com.briderel.model.analysis.OddsDetailBean;

import java.util.List;

/**
 * The history of a company's 大小球 odds: the time and the odds.
 */
public class OddsDetailAdapter extends StandardOddsAdapter {

    public OddsDetailAdapter(Context context, List<OddsDetailBean> rows) {
        super(context, rows);
    }
}
