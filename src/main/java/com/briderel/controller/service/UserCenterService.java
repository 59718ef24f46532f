package com.briderel.controller.service;

import callback.UserCenterCallback;

/**
 * The user's account: balances, nickname, bound phone and bank, coupons.
 */
public class UserCenterService extends QmcService<UserCenterCallback> {

    /** The account of the user; the reply's result is a UserAccountBean. */
    public void requestUserInfo(String userno, String tag) {
        send(tag, UserCenterCallback::updatePersonalInfo, "getUserAccount", "userno", userno);
    }
}
