/*
 * Draws the draw history of a number lottery in a list: setters fix the lottery kind, the current
 * batch and the prize list before the view asks for rows, and getView splits each win code at "|"
 * into front and back numbers. None of the setters notify the view, so callers refresh it
 * themselves.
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
 * The draw list of a number lottery: batch, then the front (red) and back (blue) numbers, or
 * "等待开奖" for a draw not made yet; the batch the user came from is marked.
 */
public class NoticeChartAdapter extends BaseAdapter {

    private final Context context;
    private List<PrizeInfoBean> prizeList = new ArrayList<PrizeInfoBean>();
    private boolean goldLottery;
    private String currentBatchCode;
    private String lotNo;

    public NoticeChartAdapter(Context context) {
        this.context = context;
    }

    public void setGoldLottery(boolean goldLottery) {
        this.goldLottery = goldLottery;
    }

    public void setCurrentBatchCode(String currentBatchCode) {
        this.currentBatchCode = currentBatchCode;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    public void setPrizeList(List<PrizeInfoBean> prizeList) {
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
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.notice_chart_item, parent, false);
        PrizeInfoBean prize = prizeList.get(position);
        // A win code such as "01,02,03|04" splits into front "01,02,03" and back "04"; an empty
        // code gives the single part "等待开奖".
        String[] parts = TextUtils.isEmpty(prize.getWinCode()) ? new String[]{"等待开奖"} : prize.getWinCode().split("\\|");
        ((TextView) row.findViewById(R.id.noticeChartBatch)).setText(prize.getBatchCode() + "期");
        TextView redText = (TextView) row.findViewById(R.id.noticeChartRed);
        redText.setText(parts[0].replace(",", " "));
        // goldLottery picks orange for the front numbers, otherwise they are red.
        redText.setTextColor(goldLottery ? 0xFFFF9800 : 0xFFE53935);
        ((TextView) row.findViewById(R.id.noticeChartBlue)).setText(parts.length > 1 ? parts[1].replace(",", " ") : "");
        // The row's batch code is the receiver, so a null currentBatchCode marks no row; every
        // other row is reset to white, so a recycled row loses an old mark.
        row.setBackgroundColor(prize.getBatchCode().equals(currentBatchCode) ? 0xFFFFF3C4 : 0xFFFFFFFF);
        return row;
    }
}
