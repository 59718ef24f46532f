/*
 * Keeps the activity's current tab and title in step with the page swiped to, then refills the
 * list from the odds already held.
 */
package com.briderel.activity.gold.gunqiu;

import com.briderel.component.SlidingView;

/**
 * InstantQuessAllPlayActivity's play tabs: the page shown gets the odds of its play.
 */
class SlidingListener implements SlidingView.SlidingPageListener {

    private final InstantQuessAllPlayActivity activity;

    SlidingListener(InstantQuessAllPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void SlidingViewPageChange(int index) {
        activity.currentTab = index;
        activity.slidingView.selectTitle(index);
        // Until the odds have arrived, oddsList is null, so only the tab index and title change.
        if (activity.oddsList != null) {
            activity.updateAdapter(activity.filterByLotNo(activity.oddsList));
        }
    }
}
