package com.briderel.activity.lottery.jc.zq;

import android.view.View;
import android.widget.TabHost;

/**
 * The odds page's tabs 赔率数据 and 凯利指数 ("tab0", "tab1"): remembers the tab for the page, moves
 * the underline, and with 凯利指数 loads the match's exchange (必发) figures.
 */
class OddsTabChangeListener implements TabHost.OnTabChangeListener {

    private final ZqExplainActivity activity;

    OddsTabChangeListener(ZqExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        int index = "tab1".equals(tabId) ? 1 : 0;
        activity.threeTabIndex = index;
        activity.threeTabParams.put("threeTabIndex", index);
        activity.oddsTabLine0.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        activity.oddsTabLine1.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        if (index == 1) {
            activity.requestAnalysis(false);
        }
    }
}
