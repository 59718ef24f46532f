/*
 * Turns each joint-purchase plan into a three-cell row drawn by RowListAdapter; getDataList hands
 * back the backing list cast to its element type.
 */
package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.HeMaiInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The joint purchase plans of a lottery: starter, amount, bought and guaranteed progress.
 */
public class HeMaiAdapter extends RowListAdapter<HeMaiInfoBean> {

    public HeMaiAdapter(Context context) {
        super(context, new ArrayList<HeMaiInfoBean>());
    }

    @SuppressWarnings("unchecked")
    public List<HeMaiInfoBean> getDataList() {
        return (List<HeMaiInfoBean>) rows;
    }

    @Override
    protected String[] cells(HeMaiInfoBean plan) {
        // totalAmt is divided by 100 in integer arithmetic, so "1550" shows as "15元" and the
        // remainder is dropped.
        return new String[]{plan.getStarterName(), Integer.parseInt(plan.getTotalAmt()) / 100 + "元",
                plan.getBuyProgress() + "%+保" + plan.getSafeProgress() + "%"};
    }
}
