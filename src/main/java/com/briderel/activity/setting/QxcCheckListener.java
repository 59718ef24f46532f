/*
 * Keeps the qxckj draw-notice choice on the settings screen: the state in qxcState and its entry,
 * such as "qxckj_1", in qxc_push_6.
 */
package com.briderel.activity.setting;

/**
 * The draw-notice choice of qxckj.
 */
class QxcCheckListener extends LotteryPushCheckListener {

    QxcCheckListener(PushSettingActivity activity) {
        super(activity, "qxckj");
    }

    @Override
    void setState(String state, String pushEntry) {
        activity.qxcState = state;
        activity.qxc_push_6 = pushEntry;
    }
}
