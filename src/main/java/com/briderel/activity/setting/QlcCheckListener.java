/*
 * Keeps the qlckj draw-notice choice on the settings screen: the state in qlcState and its entry,
 * such as "qlckj_0", in qlc_push_7.
 */
package com.briderel.activity.setting;

/**
 * The draw-notice choice of qlckj.
 */
class QlcCheckListener extends LotteryPushCheckListener {

    QlcCheckListener(PushSettingActivity activity) {
        super(activity, "qlckj");
    }

    @Override
    void setState(String state, String pushEntry) {
        activity.qlcState = state;
        activity.qlc_push_7 = pushEntry;
    }
}
