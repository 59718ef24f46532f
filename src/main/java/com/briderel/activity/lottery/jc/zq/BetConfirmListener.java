package com.briderel.activity.lottery.jc.zq;

import com.briderel.component.refeshlistview.PullToRefreshLayout;

/**
 * Pull to refresh on the football analysis: reloads what the current page shows (the analysis,
 * or the board or odds of the page's chosen tab); the odds' reply ends the refresh, the progress
 * dialog shows the others' loading.
 */
class BetConfirmListener implements PullToRefreshLayout.OnRefreshListener {

    private final ZqExplainActivity activity;

    BetConfirmListener(ZqExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout layout) {
        if (activity.currentTab == 2) {
            OddsTopCheckedListener.requestOdds(activity, activity.subTabIndex);
            return;
        }
        if (activity.currentTab == 0) {
            activity.loadAnalysisData(true);
        } else if (activity.currentTab == 1) {
            ScoreTabChangeListener.requestScore(activity, activity.subTabIndex);
        }
        layout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
}
