/*
 * Records the live-score list's scroll position each time scrolling stops, keeping both the first
 * visible row and its pixel offset in the activity. The page listeners reset the saved row to 0.
 */
package com.briderel.activity.qmyqpass.activity;

import android.view.View;
import android.widget.AbsListView;

import com.briderel.util.LogUtil;

class ScrollPositionListener implements AbsListView.OnScrollListener {

    final QmyqPassFootBallLiveActivity activity;

    ScrollPositionListener(QmyqPassFootBallLiveActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is AbsListView.SCROLL_STATE_IDLE, so the position is saved once per scroll gesture and
        // not on every frame.
        if (scrollState == 0) {
            activity.savedFirstVisible = activity.liveScoreList.getFirstVisiblePosition();
            View firstItem = activity.liveScoreList.getChildAt(0);
            // The offset is the top of the first child view in pixels; when the list has no child
            // views it falls back to 0.
            activity.savedOffset = firstItem == null ? 0 : firstItem.getTop();
            LogUtil.log("RECORDPos", "UserScrollPos==" + activity.savedFirstVisible + ";FirstItemOffSet==" + activity.savedOffset);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
