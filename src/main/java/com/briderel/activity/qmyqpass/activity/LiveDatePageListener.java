/*
 * Reacts to a date page change on the live-score screen. It acts only when the activity's
 * timeSelectKey equals this listener's key; it then stores the chosen index and label, resets the
 * saved scroll row to 0, refreshes the filter date and reloads the scores list.
 */
package com.briderel.activity.qmyqpass.activity;

import com.briderel.component.viewpager.SelectWindow;

class LiveDatePageListener implements SelectWindow.ViewPagerPageListener {

    final QmyqPassFootBallLiveActivity activity;
    final String tabKey;

    LiveDatePageListener(QmyqPassFootBallLiveActivity activity, String tabKey) {

        this.activity = activity;
        this.tabKey = tabKey;
    }

    @Override
    public void onPageChanged(String text, int itemPosition) {
        if (activity.timeSelectKey.equals(tabKey)) {
            activity.savedFirstVisible = 0;
            activity.dateIndex = itemPosition;
            activity.currentDate.setText(text);
            activity.updateSelectedFilterDate();
            activity.loadScoresList(activity.getScoresListKey(), false);
        }
    }
}
