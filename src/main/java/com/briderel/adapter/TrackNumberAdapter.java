/*
 * Lists the issues of a chase plan in a ListView, one row per TrackNumberBean, and lets the user
 * step each issue's multiple down or up. The host screen hands in the rows, the keyboard root and
 * the currency through the a(...) setters before the list is shown. A tap on − or + edits the bean
 * in place, marks its multiple as set by hand and asks the hosting IntelligentTrackingNumber
 * screen to work the plan out again. For that reason the adapter must be created with that screen
 * as its context.
 */
package com.briderel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briderel.activity.buy.high.IntelligentTrackingNumber;
import com.briderel.model.TrackNumberBean;
import com.briderel.util.DialogUtils;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The issues of a chase plan: batch, multiple with − and +, the stake so far and the profits and
 * rate if the issue wins. A changed multiple is marked as the user's and the plan is worked out
 * again by the chase screen (onTrackListRefresh: type 0 less, 1 more, and the row).
 */
public class TrackNumberAdapter extends BaseAdapter {

    /**
     * Together with the lower bound of 1 this keeps every multiple within 1..99999; a tap that
     * would leave that range is ignored.
     */
    private static final int MAX_MULTIPLE = 99999;

    private final Context context;
    private List<TrackNumberBean> rows = new ArrayList<TrackNumberBean>();
    private RelativeLayout parent;
    /**
     * Suffix after the accumulated stake; a(true) switches it to 金豆.
     */
    private String unit = "元";

    public TrackNumberAdapter(Context context, String lotno) {
        this.context = context;
    }

    /** The screen's root, whose keyboard a change of multiple closes. */
    public void a(RelativeLayout parent) {
        this.parent = parent;
    }

    public void a(boolean gold) {
        unit = gold ? "金豆" : "元";
    }

    @SuppressWarnings("unchecked")
    public void a(List rows) {
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public TrackNumberBean getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        // Recycled rows are reused, and every text and both listeners are set again below, so
        // nothing from an earlier position remains.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.track_number_item, group, false);
        final TrackNumberBean bean = getItem(position);
        text(row, R.id.trackBatchCode, bean.getBatchCode());
        TextView multiple = text(row, R.id.trackMultiple, bean.getLotMulti() + "倍");
        // Red marks a multiple that the user changed by hand.
        multiple.setTextColor(bean.isMultiFoce() ? Color.RED : Color.BLACK);
        text(row, R.id.trackAccumulatedInput, bean.getAccumulatedInput() + unit);
        text(row, R.id.trackIssueYield, bean.getCurrentIssueYield());
        text(row, R.id.trackAccumulatedYield, bean.getAccumulatedYield());
        text(row, R.id.trackYieldRate, bean.getYieldRate());
        // The listeners capture this row's bean and position, which is why they are bound again on
        // each call.
        row.findViewById(R.id.trackMinusBtn).setOnClickListener(v -> change(bean, position, -1));
        row.findViewById(R.id.trackAddBtn).setOnClickListener(v -> change(bean, position, 1));
        return row;
    }

    /**
     * Null shows as empty text; other values pass through Html.fromHtml, so they may carry markup.
     */
    private static TextView text(View row, int id, String html) {
        TextView view = (TextView) row.findViewById(id);
        view.setText(Html.fromHtml(html == null ? "" : html));
        return view;
    }

    /**
     * The host is told with type 1 for an increase and 0 for a decrease, plus the row's position;
     * the cast needs the context to be an IntelligentTrackingNumber.
     */
    private void change(TrackNumberBean bean, int position, int step) {
        // getLotMulti must hold a whole number, or parseInt throws. For example, 1 with step −1
        // gives 0, which is out of range, so nothing changes and the host is not told.
        int multiple = Integer.parseInt(bean.getLotMulti()) + step;
        if (multiple < 1 || multiple > MAX_MULTIPLE) {
            return;
        }
        if (parent != null) {
            DialogUtils.hideKeyboard(parent);
        }
        bean.setLotMulti(String.valueOf(multiple));
        bean.setMultiFoce(true);
        ((IntelligentTrackingNumber) context).onTrackListRefresh(step > 0 ? 1 : 0, position);
    }
}
