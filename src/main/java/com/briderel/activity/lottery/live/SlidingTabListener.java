/*
 * Sets FootBallScoresActivity to the tab slid into view: its index picks the sub type and the
 * analytics event code from parallel arrays, then the list reloads for it.
 */
package com.briderel.activity.lottery.live;

import com.briderel.component.SlidingView;
import com.umeng.analytics.MobclickAgent;

/**
 * A tab shown (未完赛, 已结束, 我的关注): its list is loaded.
 */
class SlidingTabListener implements SlidingView.SlidingPageListener {

    final FootBallScoresActivity activity;

    SlidingTabListener(FootBallScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void SlidingViewPageChange(int index) {
        activity.currentTab = index;
        activity.subType = activity.subTypes[index];
        MobclickAgent.onEvent(activity, activity.statusCodes[index]);
        activity.reloadCurrentType();
    }
}
