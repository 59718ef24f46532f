package com.briderel.activity.lottery.lq;

import com.briderel.component.SlidingView;

/**
 * A change of page on the basketball analysis (a title tapped or a swipe): shows the page, brings
 * back its tab choices, and loads its data: the records and the ranking on each visit, the odds
 * until they have come.
 */
class TopTabClickListener implements SlidingView.TabClickListener {

    private final LqExplainActivity activity;

    TopTabClickListener(LqExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(int page) {
        activity.currentTab = page;
        activity.slidingView.selectTab(page);
        if (page == 1 && activity.tabNeedsLoad[1]) {
            activity.loadRecordData(false);
        } else if (page == 2) {
            activity.readSubTabIndex();
            if (activity.tabNeedsLoad[2]) {
                activity.loadRankData(false);
            }
        } else if (page == 3) {
            activity.readSubAndThreeTabIndex();
            if (activity.threeTabNeedsLoad[0]) {
                activity.loadOddsData(false);
            }
        }
    }
}
