package com.briderel.activity.lottery.live;

import android.view.View;

import com.briderel.component.NoNetworkView;

/**
 * A tap on the offline page: it is taken away and the list is asked for again.
 */
class NoNetworkRetryListener implements NoNetworkView.OnRetryListener {

    final FootBallScoresActivity activity;
    final View noNetworkPage;

    NoNetworkRetryListener(FootBallScoresActivity activity, View noNetworkPage) {
        this.activity = activity;
        this.noNetworkPage = noNetworkPage;
    }

    @Override
    public void onRetry() {
        activity.refreshViews[activity.currentTab].removeView(noNetworkPage);
        activity.reloadCurrentType();
    }
}
