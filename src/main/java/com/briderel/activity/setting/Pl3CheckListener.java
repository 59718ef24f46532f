/*
 * Keeps the pl3kj draw-notice choice on the settings screen: the state in pl3State and its entry,
 * such as "pl3kj_0", in pl3_push_4.
 */
package com.briderel.activity.setting;

/**
 * The draw-notice choice of pl3kj.
 */
class Pl3CheckListener extends LotteryPushCheckListener {

    Pl3CheckListener(PushSettingActivity activity) {
        super(activity, "pl3kj");
    }

    @Override
    void setState(String state, String pushEntry) {
        activity.pl3State = state;
        activity.pl3_push_4 = pushEntry;
    }
}
