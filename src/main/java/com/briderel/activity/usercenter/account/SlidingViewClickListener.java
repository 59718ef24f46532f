package com.briderel.activity.usercenter.account;

import com.briderel.component.SlidingView;

/**
 * Loads the expert record (战绩) again when the title of its page, position 1, is tapped while
 * it shows.
 */
class SlidingViewClickListener implements SlidingView.SlidingViewSelectListener {

    final PersonalCenterActivity activity;

    SlidingViewClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideSelected(int position) {
        if (position == 1) {
            activity.loadExpertList();
        }
    }
}
