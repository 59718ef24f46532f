package com.briderel.activity.lottery.jc.analysis;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a company of the left list: marks it and loads its odds detail.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final AnalysisZqOddsDetailActivity activity;

    ItemClickListener(AnalysisZqOddsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adjustedPosition = position;
        activity.companyNameAdapter.setSelectedPosition(position);
        activity.companyNameAdapter.notifyDataSetChanged();
        activity.updateList(position);
    }
}
