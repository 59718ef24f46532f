package com.briderel.activity.gold.gunqiu;

import android.view.View;

import com.briderel.component.NoNetworkView;

/**
 * A tap on InstantQuessAllPlayActivity's offline page: the page and the list it took in go, the
 * play pages are made again and the odds asked for.
 */
class NoNetworkClickListener implements NoNetworkView.OnRetryListener {

    private final InstantQuessAllPlayActivity activity;

    /** noDataView: the offline page, in the screen's sliding area with the list. */
    NoNetworkClickListener(InstantQuessAllPlayActivity activity, View noDataView) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.slidingViewLayout.removeAllViews();
        activity.initSlidingPages();
        activity.requestInstantQuessData();
    }
}
