package com.briderel.activity.lottery.jc.analysis;

import android.widget.TabHost;

import com.briderel.util.ClickStatUtils;

/**
 * The odds detail's tabs 赔率详情 and 同赔分析 ("tab0", "tab1"): counts the visits of each.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {

    private final AnalysisZqOddsDetailActivity activity;

    TabChangeListener(AnalysisZqOddsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        ClickStatUtils.recordClick(activity, "tab1".equals(tabId) ? "Tp_sameodds" : "Tp_oddsdetail");
    }
}
