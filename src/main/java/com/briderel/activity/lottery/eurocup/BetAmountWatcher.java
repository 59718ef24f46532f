/*
 * List adapter over the slip's choices: each row is a check box whose text is the name and odds.
 * Toggling a row writes the pick back onto its EuroCupInfoBean and makes the activity's
 * BetCalculator recount, so the beans are the shared state both read.
 */
package com.briderel.activity.lottery.eurocup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.List;

/**
 * The 2016欧洲杯 slip's list: each choice with its odds, picked or dropped by a tap; the slip's
 * totals follow each change.
 */
class BetAmountWatcher extends BaseAdapter {

    private final Context context;
    private final List<EuroCupInfoBean> matches;

    BetAmountWatcher(Context context, List<EuroCupInfoBean> matches, EuroCupAddViewMiss addViewMiss) {
        this.context = context;
        this.matches = matches;
    }

    /**
     * Counts the beans flagged as picked; for example 5 choices with 2 picked gives 2.
     */
    int getSelectedCount() {
        int count = 0;
        for (EuroCupInfoBean match : matches) {
            count += match.isSelected() ? 1 : 0;
        }
        return count;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public EuroCupInfoBean getItem(int position) {
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EuroCupInfoBean match = matches.get(position);
        CheckBox row = new CheckBox(context);
        row.setText(match.getName() + "  " + match.getOdds());
        // The checked state is set before the listener is attached, so building a row does not
        // trigger a recount.
        row.setChecked(match.isSelected());
        row.setOnCheckedChangeListener((view, checked) -> {
            match.setIsSelected(checked);
            ((EuroCupOrdersActivity) context).betCalculator.refresh();
        });
        return row;
    }
}
