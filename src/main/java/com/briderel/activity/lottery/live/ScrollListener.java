/*
 * Records FootBallLiveActivity's scroll position each time the scores list comes to rest, as the
 * adapter row index plus the pixel offset of the top child.
 */
package com.briderel.activity.lottery.live;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps where the scores list rests, so that a reload puts it back there.
 */
class ScrollListener implements AbsListView.OnScrollListener {

    final FootBallLiveActivity activity;

    ScrollListener(FootBallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            activity.firstVisibleItem = activity.liveScoreList.getFirstVisiblePosition();
            View first = activity.liveScoreList.getChildAt(0);
            // getChildAt(0) is null when the list has no rows; the offset then falls back to 0.
            activity.firstItemOffset = first == null ? 0 : first.getTop();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
