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

    public void addCallback(UserConfigCallback callback) {
        addListener(callback);
    }

    public void queryPhoneTimeSet(String tag) {
        requestPhoneTimeSet(tag);
    }

    /** Whether the nickname holds a sensitive word or is taken: result {"isSensitiveWord", "isRepet"} ("1" = yes). */
    public void requestNickNameState(String userno, String tag) {
        send(tag, UserConfigCallback::onNickNameResult, "getNickNameState", "userno", userno);
    }

    public void queryNickNameState(String userno, String tag) {
        requestNickNameState(userno, tag);
    }

    public void requestNickNameCheck(String userno, String tag) {
        requestNickNameState(userno, tag);
    }

    public void queryUserLevel(String userno, String tag) {
        requestUserLevel(userno, tag);
    }

    /** The user's level: result {"USD": UserLevelBean}. */
    public void requestUserLevel(String userno, String tag) {
        send(tag, UserConfigCallback::onUserLevelResult, "getUserLevel", "userno", userno);
    }
}
