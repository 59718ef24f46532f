package com.briderel.activity.lottery.lq;

import com.briderel.component.refeshlistview.PullToRefreshLayout;

/**
 * Pull to refresh on the basketball analysis: reloads what the current page shows; the reply ends
 * the refresh.
 */
class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    private final LqExplainActivity activity;

    PullRefreshListener(LqExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout layout) {
        if (activity.currentTab == 0) {
            activity.loadAnalysisData(true);
        } else if (activity.currentTab == 1) {
            activity.loadRecordData(true);
        } else if (activity.currentTab == 2) {
            activity.loadRankData(true);
        } else {
            OddsTypeCheckListener.loadOdds(activity, activity.subTabIndex, true);
        }
    }
}
