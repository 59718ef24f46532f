/*
 * Switches FootBallLiveActivity to a lottery picked in the window titled matchSelectTag, resetting
 * the date index, first-load flag and scroll row before requesting scores.
 */
package com.briderel.activity.lottery.live;

import com.briderel.component.viewpager.SelectWindow;

/**
 * A lottery picked in the lottery window: its latest scores are loaded.
 */
class MatchSelectListener implements SelectWindow.ViewPagerPageListener {

    final FootBallLiveActivity activity;
    final String title;

    MatchSelectListener(FootBallLiveActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onPageChanged(String text, int itemPosition) {
        if (activity.matchSelectTag.equals(title)) {
            activity.lotteryIndex = itemPosition;
            // lotNos and lotteryCodes are read at the same position, so each needs an entry for
            // every item of the window.
            activity.lotNo = activity.lotNos[itemPosition];
            activity.typeCode = activity.lotteryCodes[itemPosition];
            activity.currentDateIndex = 0;
            activity.firstLoad = true;
            activity.firstVisibleItem = 0;
            activity.updateTabLabels();
            activity.requestScores(activity.buildScoresKey(), true);
        }
    }
}
