package com.briderel.activity.usercenter;

import com.briderel.component.SlidingView;

/**
 * The swipe between MoneyDetailActivity's tabs: nothing on the screen follows the swipe itself
 * (the page reached is TabChangeListener's).
 */
class TabScrollListener implements SlidingView.OnScrollListener {

    TabScrollListener(MoneyDetailActivity activity) {
    }

    @Override
    public void onPageScrolled(int position, float offset) {
    }
}
