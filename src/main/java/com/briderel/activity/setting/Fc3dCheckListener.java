/*
 * Keeps the fc3dkj draw-notice choice on the settings screen: the state in fc3dState and its
 * entry, such as "fc3dkj_-1", in fc_push_3.
 */
package com.briderel.activity.setting;

/**
 * The draw-notice choice of fc3dkj.
 */
class Fc3dCheckListener extends LotteryPushCheckListener {

    Fc3dCheckListener(PushSettingActivity activity) {
        super(activity, "fc3dkj");
    }

    @Override
    void setState(String state, String pushEntry) {
        activity.fc3dState = state;
        activity.fc_push_3 = pushEntry;
    }
}
