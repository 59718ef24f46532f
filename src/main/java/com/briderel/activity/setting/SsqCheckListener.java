/*
 * Keeps the ssqkj draw-notice choice on the settings screen: the state in ssqState and its entry,
 * such as "ssqkj_-1", in ssq_push_1.
 */
package com.briderel.activity.setting;

/**
 * The draw-notice choice of ssqkj.
 */
class SsqCheckListener extends LotteryPushCheckListener {

    SsqCheckListener(PushSettingActivity activity) {
        super(activity, "ssqkj");
    }

    @Override
    void setState(String state, String pushEntry) {
        activity.ssqState = state;
        activity.ssq_push_1 = pushEntry;
    }
}
