package com.briderel.activity.usercenter.account;

import com.briderel.component.SlidingView;

/**
 * Loads the expert record (战绩) when its page, position 1, is shown.
 */
class SlidingViewPageListener implements SlidingView.SlidingPageListener {

    final PersonalCenterActivity activity;

    SlidingViewPageListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void SlidingViewPageChange(int position) {
        if (position == 1) {
            activity.loadExpertList();
        }
    }
}
