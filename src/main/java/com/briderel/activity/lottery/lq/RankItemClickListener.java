package com.briderel.activity.lottery.lq;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a company of the odds list shows its Kelly indexes: the 凯利指数 tab, scrolled to it.
 */
class RankItemClickListener implements AdapterView.OnItemClickListener {

    private final LqExplainActivity activity;

    RankItemClickListener(LqExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.secondTabHost.setCurrentTab(1);
        activity.detailListView.setSelection(position);
    }
}
