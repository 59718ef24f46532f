package com.briderel.activity.lottery.lq;

import android.view.View;
import android.widget.TabHost;

/**
 * The odds page's tabs 赔率数据 and 凯利指数 ("tab0", "tab1"): remembers the tab for the page and moves
 * the underline.
 */
class OddsTabChangeListener implements TabHost.OnTabChangeListener {

    private final LqExplainActivity activity;

    OddsTabChangeListener(LqExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        int index = "tab1".equals(tabId) ? 1 : 0;
        activity.threeTabIndex = index;
        activity.threeTabParams.put("threeTabIndex", index);
        activity.oddsTabLine.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        activity.kellyTabLine.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
