/*
 * Maps the index of a page brought into view to the activity's analytics key and records it, using
 * the same mapping as the tab taps.
 */
package com.briderel.activity.notice;

import android.text.TextUtils;

import com.briderel.component.SlidingView;
import com.briderel.util.StatisticsUtils;

/**
 * Counts the pages shown on the high-frequency draw screen.
 */
class SlidingPageListener implements SlidingView.OnPageSelectListener {

    private final HighLotteryHistoryQuery activity;

    SlidingPageListener(HighLotteryHistoryQuery activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Position 2 and above, and any negative position, share the third key.
        String key = position == 0 ? activity.getZstjqkqKey() : position == 1 ? activity.getZstztKey() : activity.getZstqszsKey();
        // A null or empty key skips the event.
        if (!TextUtils.isEmpty(key)) {
            StatisticsUtils.onEvent(activity, key);
        }
    }
}
