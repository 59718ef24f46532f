/*
 * Sets which top-right controls of MatchScoresActivity are visible whenever its tab host switches.
 * On the "first" tab it shows either tabOneTopButton or the filter button, chosen by the
 * activity's currentTabId. On that tab it also hides the whole top-right area when getPageType()
 * is 3. Every other tab shows the filter button with the date-select background.
 */
package com.briderel.activity.lottery.live;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.TabHost;

import com.information.football.R;

/**
 * tab选项卡监听事件
 *
 */
class MatchScoresTabChangeListener implements TabHost.OnTabChangeListener {
    final MatchScoresActivity activity;

    MatchScoresTabChangeListener(MatchScoresActivity matchScoresActivity) {
        this.activity = matchScoresActivity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTabChanged(String tabIndex) {
        if ("first".equals(tabIndex)) {
            // The choice reads the activity's currentTabId, not tabIndex, so it depends on a
            // second tab state kept in the activity.
            if ("tab1".equals(activity.currentTabId)) {
                activity.topRightLayout.setVisibility(View.VISIBLE);
                activity.tabOneTopButton.setVisibility(View.VISIBLE);
                activity.filterButton.setVisibility(View.GONE);
            } else {
                activity.topRightLayout.setVisibility(View.VISIBLE);
                activity.filterButton.setVisibility(View.VISIBLE);
                activity.tabOneTopButton.setVisibility(View.GONE);
                activity.filterButton.setBackgroundResource(R.drawable.jc_event_filter);
            }
            // Checked after the branch above, so page type 3 overrides the VISIBLE just set and
            // hides the whole top-right area on this tab.
            if (3 == activity.getPageType()) {
                activity.topRightLayout.setVisibility(View.GONE);
            }
        } else {
            // Outside the "first" tab the same filter button is reused, with its background
            // switched to the date selector.
            activity.topRightLayout.setVisibility(View.VISIBLE);
            activity.filterButton.setVisibility(View.VISIBLE);
            activity.tabOneTopButton.setVisibility(View.GONE);
            activity.filterButton.setBackgroundResource(R.drawable.jc_date_select);
        }
    }
}
