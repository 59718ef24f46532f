/*
 * Fills a list of prize levels for one draw: a(List) sets the prizes, a() returns them, and
 * getView writes each level, its count of winning bets followed by 注 and its amount followed by 元
 * into a reused or inflated row.
 */
package com.briderel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briderel.model.NoticePrizeDetailBean;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A draw's prize table: level, winning bets and the prize of one bet. The fixed-prize
 * (high-frequency) lotteries have no count of winning bets.
 */
public class PrizeListAdapter extends BaseAdapter {

    private final Context context;
    private final String lotNo;
    private final boolean isBallLottery;
    private List<NoticePrizeDetailBean> prizes = new ArrayList<NoticePrizeDetailBean>();

    public PrizeListAdapter(Context context, String lotNo, boolean isBallLottery) {
        this.context = context;
        this.lotNo = lotNo;
        this.isBallLottery = isBallLottery;
    }

    public void a(List<NoticePrizeDetailBean> prizes) {
        // Expects a non-null list and does not notify the view; callers refresh it after setting.
        this.prizes = prizes;
    }

    public List<NoticePrizeDetailBean> a() {
        // Returns the list as held, so edits made by the caller show on the next redraw.
        return prizes;
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    @Override
    public Object getItem(int position) {
        return prizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.notice_prize_item, parent, false);
        NoticePrizeDetailBean prize = prizes.get(position);
        ((TextView) row.findViewById(R.id.prizeLevelText)).setText(prize.getPrizeLevel());
        TextView count = (TextView) row.findViewById(R.id.prizeNumText);
        // Ball lotteries hide the count cell; its text is still set each time, so a reused row
        // never keeps an old count.
        count.setVisibility(isBallLottery ? View.GONE : View.VISIBLE);
        count.setText(prize.getPrizeNum() + "注");
        ((TextView) row.findViewById(R.id.prizeAmtText)).setText(prize.getPrizeAmt() + "元");
        return row;
    }
}
