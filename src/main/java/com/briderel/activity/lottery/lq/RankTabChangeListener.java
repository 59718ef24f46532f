package com.briderel.activity.lottery.lq;

import android.widget.ExpandableListView;
import android.widget.TabHost;

import com.briderel.adapter.RankAdapter;

/**
 * The ranking's tabs (league, home, away; "tab0" to "tab2"): remembers the tab for the page and
 * fills the home or away list from the loaded ranking.
 */
class RankTabChangeListener implements TabHost.OnTabChangeListener {

    private final LqExplainActivity activity;

    RankTabChangeListener(LqExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        int index = Integer.parseInt(tabId.substring(3));
        activity.subTabIndex = index;
        activity.subTabParams.put("subTabIndex", index);
        if (index == 0 || activity.rankBean == null) {
            return;
        }
        ExpandableListView list = index == 1 ? activity.homeRankList : activity.guestRankList;
        RankAdapter adapter = new RankAdapter(activity, activity.rankBean, activity.pendingData, activity.pendingKey, index);
        list.setVisibility(ExpandableListView.VISIBLE);
        list.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            list.expandGroup(i);
        }
    }
}
