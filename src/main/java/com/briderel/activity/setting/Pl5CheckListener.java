/*
 * Keeps the pl5kj draw-notice choice on the settings screen: the state in pl5State and its entry,
 * such as "pl5kj_1", in pl5_push_5.
 */
package com.briderel.activity.setting;

/**
 * The draw-notice choice of pl5kj.
 */
class Pl5CheckListener extends LotteryPushCheckListener {

    Pl5CheckListener(PushSettingActivity activity) {
        super(activity, "pl5kj");
    }

    @Override
    void setState(String state, String pushEntry) {
        activity.pl5State = state;
        activity.pl5_push_5 = pushEntry;
    }
}
