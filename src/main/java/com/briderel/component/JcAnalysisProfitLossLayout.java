package com.briderel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briderel.model.BaseBean;
import com.briderel.model.ReturnBean;

/**
 * The exchange (必发) figures of a match: one row per outcome with its price, traded volume, share
 * of the volume, the bookmaker's profit or loss should it win, and its hot/cold index.
 */
public class JcAnalysisProfitLossLayout extends LinearLayout {

    private static final String[] HEADER = {"选项", "价位", "成交量", "成交比例", "庄家盈亏", "冷热指数"};

    public JcAnalysisProfitLossLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The bean is the backend's reply; its result is a list of rows of texts. */
    public void setBean(BaseBean bean) {
        removeAllViews();
        JSONArray rows = JSON.parseArray(((ReturnBean) bean).getResult());
        addRow(HEADER);
        for (int i = 0; i < rows.size(); i++) {
            addRow(rows.getJSONArray(i).toArray(new String[0]));
        }
    }

    private void addRow(String[] cells) {
        LinearLayout row = new LinearLayout(getContext());
        for (String cell : cells) {
            TextView text = new TextView(getContext());
            text.setText(cell);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(12);
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
    }
}
