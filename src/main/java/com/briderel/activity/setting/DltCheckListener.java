/*
 * Keeps the dltkj draw-notice choice on the settings screen: the state in dltState and its entry,
 * such as "dltkj_1", in dlt_push_2.
 */
package com.briderel.activity.setting;

/**
 * The draw-notice choice of dltkj.
 */
class DltCheckListener extends LotteryPushCheckListener {

    DltCheckListener(PushSettingActivity activity) {
        super(activity, "dltkj");
    }

    @Override
    void setState(String state, String pushEntry) {
        activity.dltState = state;
        activity.dlt_push_2 = pushEntry;
    }
}
