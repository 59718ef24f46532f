/*
 * Lists happy-ten draws in a plain list view: setPrizeList replaces the backing list, and getView
 * reuses or inflates a chart row, writing the batch followed by 期 and the drawn numbers with
 * commas turned into spaces.
 */
package com.briderel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briderel.model.PrizeInfoBean;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The draw list of the happy-ten lotteries (1804-1807): batch and the eight numbers drawn, or
 * "等待开奖".
 */
public class HappyTenChartAdapter extends BaseAdapter {

    private final Context context;
    private List<PrizeInfoBean> prizeList = new ArrayList<PrizeInfoBean>();

    public HappyTenChartAdapter(Context context) {
        this.context = context;
    }

    public void setPrizeList(List<PrizeInfoBean> prizeList) {
        // Does not notify the view, so callers call notifyDataSetChanged after it; the list must
        // not be null, because getCount reads its size directly.
        this.prizeList = prizeList;
    }

    @Override
    public int getCount() {
        return prizeList.size();
    }

    @Override
    public Object getItem(int position) {
        return prizeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every text of a recycled row is overwritten below, so reuse shows no earlier draw.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.notice_chart_item, parent, false);
        PrizeInfoBean prize = prizeList.get(position);
        ((TextView) row.findViewById(R.id.noticeChartBatch)).setText(prize.getBatchCode() + "期");
        ((TextView) row.findViewById(R.id.noticeChartRed)).setText(TextUtils.isEmpty(prize.getWinCode()) ? "等待开奖" : prize.getWinCode().replace(",", " "));
        return row;
    }
}
