package com.briderel.activity.lottery.live;

import com.briderel.component.refeshlistview.PullRefreshLoadListView;

/**
 * Pull to refresh on the live lists: reloads the shown tab, the scores or the followed matches.
 */
class RefreshListener implements PullRefreshLoadListView.IXListViewListener {

    final FootBallLiveActivity activity;

    RefreshListener(FootBallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.currentTab == 0) {
            activity.requestScores(activity.buildScoresKey(), false);
        } else {
            activity.requestLoadMyCareList(activity.myCareListKey + activity.typeCode, false);
        }
    }

    @Override
    public void onLoadMore() {
    }
}
