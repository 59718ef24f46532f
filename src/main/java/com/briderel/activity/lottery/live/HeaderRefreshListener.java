package com.briderel.activity.lottery.live;

import com.briderel.component.refeshlistview.PullToRefreshView;

/**
 * Pull to refresh on a score list page: reloads the shown list.
 */
class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final FootBallScoresActivity activity;

    HeaderRefreshListener(FootBallScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.reloadCurrentType();
    }
}
