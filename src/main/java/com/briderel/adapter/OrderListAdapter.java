/*
 * Shows a bettor's order records in a list: addData appends pages of orders to one owned list,
 * setEditMode switches the row checkboxes on or off, and getView builds each row from the order
 * plus LotteryManager's lottery name and currency unit, the unit chosen by the gold flag.
 */
package com.briderel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briderel.constants.AppConstants;
import com.briderel.constants.LotteryManager;
import com.briderel.model.BetQueryBean;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the bet records: lottery and batch, amount, when placed, state (a win in red with its
 * prize); in edit mode each row shows whether it is picked.
 */
public class OrderListAdapter extends BaseAdapter {

    private final Context context;
    private final LotteryManager lotteryManager;
    private final boolean gold;
    /**
     * Final, so it is never replaced; references taken from getDataList stay valid across addData
     * calls.
     */
    private final List<BetQueryBean> dataList = new ArrayList<BetQueryBean>();
    private boolean editMode;

    public OrderListAdapter(Context context, LotteryManager lotteryManager, boolean gold) {
        this.context = context;
        this.lotteryManager = lotteryManager;
        this.gold = gold;
    }

    public List<BetQueryBean> getDataList() {
        // Returns the live list, so changes a caller makes to it show after notifyDataSetChanged.
        return dataList;
    }

    public void addData(List<BetQueryBean> orders) {
        // A null page is ignored, and nothing here notifies the view.
        if (orders != null) {
            dataList.addAll(orders);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** Whether the list holds joint buys alone (none yet: it is empty). */
    public boolean isJoinBuy() {
        for (BetQueryBean order : dataList) {
            if (!order.isJoinBuy()) {
                return false;
            }
        }
        // The loop returns false at the first order that is not a joint buy, so reaching here
        // means all are; an empty list still answers false.
        return !dataList.isEmpty();
    }

    /** Whether the order at the position is a joint buy. */
    public boolean isJoinBuy(int position) {
        return dataList.get(position).isJoinBuy();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public BetQueryBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.money_detail_order_item, parent, false);
        BetQueryBean order = dataList.get(position);
        // The same unit is appended to the amount and, for a won order, to the prize.
        String unit = lotteryManager.getCurrencyUnit(gold);
        ((TextView) row.findViewById(R.id.orderLottery)).setText(lotteryManager.getLotteryName(order.getLotNo())
                + (order.isJoinBuy() ? "(合买)" : "") + " 第" + order.getBatchCode() + "期");
        ((TextView) row.findViewById(R.id.orderAmount)).setText(order.getAmount() + unit);
        ((TextView) row.findViewById(R.id.orderTime)).setText(order.getOrderTime());
        TextView state = (TextView) row.findViewById(R.id.orderState);
        // Only the ORDER_STATE_WON state adds the prize to the memo and turns the text red; every
        // other state shows the memo alone in gray.
        boolean won = AppConstants.ORDER_STATE_WON.equals(order.getState());
        state.setText(won ? order.getStateMemo() + " " + order.getPrizeAmt() + unit : order.getStateMemo());
        state.setTextColor(context.getResources().getColor(won ? R.color.common_item_text_red_color : R.color.text_gray));
        CheckBox select = (CheckBox) row.findViewById(R.id.orderSelect);
        select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set on every bind, even while hidden, so a recycled checkbox never keeps another order's
        // tick; a getIsSelect of 1 means picked.
        select.setChecked(order.getIsSelect() == 1);
        return row;
    }
}
