package com.briderel.activity.notice;

import android.text.TextUtils;

import com.briderel.component.CommonLotteryTopLayout;
import com.briderel.util.StatisticsUtils;

/**
 * The title bar of the high-frequency draw screen: back returns to the caller, settings opens the
 * chart settings.
 */
class TopViewClickListener implements CommonLotteryTopLayout.CommonTopViewClickListener {

    private final HighLotteryHistoryQuery activity;

    TopViewClickListener(HighLotteryHistoryQuery activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finishWithResult();
    }

    @Override
    public void onSettingClick() {
        activity.showChartSettingDialog();
        if (!TextUtils.isEmpty(activity.getZstszKey())) {
            StatisticsUtils.onEvent(activity, activity.getZstszKey());
        }
    }
}
