package com.briderel.activity.usercenter;

import com.briderel.component.SlidingView;

/**
 * The tab shown on MoneyDetailActivity: its list is emptied and its orders asked for again.
 */
class TabChangeListener implements SlidingView.SlidingPageListener {

    private final MoneyDetailActivity activity;

    TabChangeListener(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void SlidingViewPageChange(int index) {
        activity.currentTab = index;
        activity.clearCurrentList();
        activity.switchTab(index);
    }
}
