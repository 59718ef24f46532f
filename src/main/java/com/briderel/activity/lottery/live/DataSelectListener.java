/*
 * Applies a pick from FootBallLiveActivity's date window: stores the picked index and label, then
 * requests scores for the key built afterwards.
 */
package com.briderel.activity.lottery.live;

import com.briderel.component.viewpager.SelectWindow;

/**
 * A day or issue picked in the date window: its scores are loaded.
 */
class DataSelectListener implements SelectWindow.ViewPagerPageListener {

    final FootBallLiveActivity activity;
    final String title;

    DataSelectListener(FootBallLiveActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onPageChanged(String text, int itemPosition) {
        if (activity.timeSelectTag.equals(title)) {
            activity.currentDateIndex = itemPosition;
            activity.currentDate.setText(text);
            // Zeroed so the new day's list is not put back at the row saved for the previous one.
            activity.firstVisibleItem = 0;
            activity.updateSelectedDate();
            activity.requestScores(activity.buildScoresKey(), false);
        }
    }
}
