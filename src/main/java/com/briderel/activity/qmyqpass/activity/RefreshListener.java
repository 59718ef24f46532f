package com.briderel.activity.qmyqpass.activity;

import com.briderel.component.refeshlistview.PullRefreshLoadListView;

/**
 * Pull to refresh on the live lists: reloads the shown tab, the scores or the followed matches.
 */
class RefreshListener implements PullRefreshLoadListView.IXListViewListener {

    final QmyqPassFootBallLiveActivity activity;

    RefreshListener(QmyqPassFootBallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.tabIndex == 0) {
            activity.loadScoresList(activity.getScoresListKey(), false);
        } else {
            activity.loadCareList(activity.myCareListKey + activity.lotCode, false);
        }
    }

    @Override
    public void onLoadMore() {
    }
}
