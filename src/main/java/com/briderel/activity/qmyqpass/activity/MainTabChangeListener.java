/*
 * Handles main tab switches. The second and third tab pages are each refreshed once when the user
 * leaves them after they were shown, and the first tab page is told when it is shown; the
 * activity's two hooks run afterwards.
 */
package com.briderel.activity.qmyqpass.activity;

import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener {

    final QmyqPassMainActivity activity;

    MainTabChangeListener(QmyqPassMainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabID) {

        try {

            // 离开已显示过的页签时刷新其数据
            if (!"second".equals(tabID) && activity.secondTabPage != null) {
                // For example, going from first to second sets secondTabShown; going from second
                // to third then refreshes the second page once, clears its flag and marks the
                // third page as shown.
                if (activity.secondTabShown) {
                    activity.secondTabShown = false;
                    activity.secondTabPage.onRefresh();// 刷新一次数据
                }
            } else if ("second".equals(tabID)) {
                activity.secondTabShown = true;
            }

            if (!"third".equals(tabID) && activity.thirdTabPage != null) {
                if (activity.thirdTabShown) {
                    activity.thirdTabShown = false;
                    activity.thirdTabPage.onRefresh();// 刷新一次数据
                }
            } else if ("third".equals(tabID)) {
                activity.thirdTabShown = true;
            }

            if ("first".equals(tabID) && activity.firstTabPage != null) {
                activity.firstTabPage.onTabShown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An Exception in the refresh steps is printed and does not stop these two calls.
        activity.afterTabChanged();
        activity.onMainTabChanged(tabID);
    }
}
