/*
 * Maps a selected tab index to one of the activity's analytics keys and records that event.
 */
package com.briderel.activity.notice;

import android.text.TextUtils;

import com.briderel.component.SlidingView;
import com.briderel.util.StatisticsUtils;

/**
 * Counts the taps on the tabs of the high-frequency draw screen.
 */
class SlidingListener implements SlidingView.OnTabSelectListener {

    private final HighLotteryHistoryQuery activity;

    SlidingListener(HighLotteryHistoryQuery activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        // Indexes 0 and 1 pick their own keys; any other index falls to the third key.
        String key = position == 0 ? activity.getZstjqkqKey() : position == 1 ? activity.getZstztKey() : activity.getZstqszsKey();
        // A null or empty key records nothing.
        if (!TextUtils.isEmpty(key)) {
            StatisticsUtils.onEvent(activity, key);
        }
    }
}
