package com.briderel.controller.service;

import callback.UserConfigCallback;

/**
 * Settings of the user and of the service: the hotline's hours, the nickname's state, the
 * user's level.
 */
public class UserConfigInfoService extends QmcService<UserConfigCallback> {

    /** The hotline's blocked hours and notice: result {"value": "HH:mm-HH:mm/notice"}. */
    public void requestPhoneTimeSet(String tag) {
        send(tag, UserConfigCallback::onPhoneTimeSetResult, "getPhoneTimeSet");
    }

    /** Whether the nickname holds a sensitive word or is taken: result {"isSensitiveWord", "isRepet"} ("1" = yes). */
    public void requestNickNameState(String userno, String tag) {
        send(tag, UserConfigCallback::onNickNameResult, "getNickNameState", "userno", userno);
    }

    /** The user's level: result {"USD": UserLevelBean}. */
    public void requestUserLevel(String userno, String tag) {
        send(tag, UserConfigCallback::onUserLevelResult, "getUserLevel", "userno", userno);
    }
}
