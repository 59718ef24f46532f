package com.briderel.controller.service;

import callback.AnalysisListCallback;
import callback.UserCenterCallback;

/**
 * The user's account: balances, nickname, bound phone and bank, coupons; and what the user binds
 * to it (each answer's result is the account as changed).
 */
public class UserCenterService extends QmcService<UserCenterCallback> {

    /** The account of the user; the reply's result is a UserAccountBean. */
    public void requestUserInfo(String userno, String tag) {
        send(tag, UserCenterCallback::updatePersonalInfo, "getUserAccount", "userno", userno);
    }

    public void requestUserAccount(String userno, String tag) {
        requestUserInfo(userno, tag);
    }

    public void setCallback(UserCenterCallback callback) {
        addListener(callback);
    }

    public void getUserInfo(String userno, String tag) {
        requestUserInfo(userno, tag);
    }

    public void queryUserInfo(String userno, String tag) {
        requestUserInfo(userno, tag);
    }

    public void queryUserAccount(String userno, String tag) {
        requestUserInfo(userno, tag);
    }

    /** Adds the callback as a listener and, being an AnalysisListCallback, as an error listener. */
    public <T extends AnalysisListCallback & UserCenterCallback> void addListener(T callback) {
        a(callback);
    }

    public void a(String userno, String tag) {
        requestUserInfo(userno, tag);
    }

    /** Adds the callback as an error callback too. */
    public <T extends AnalysisListCallback & UserCenterCallback> void a(T callback) {
        addListener((UserCenterCallback) callback);
        addErrorListener(callback);
    }

    public void f() {
        release();
    }

    public void getUserAccountInfo(String userno, String tag) {
        requestUserInfo(userno, tag);
    }

    public void addCallback(UserCenterCallback callback) {
        addListener(callback);
    }

    public void setUserCenterCallback(UserCenterCallback callback) {
        addListener(callback);
    }

    public void registerCallback(AnalysisListCallback callback) {
        addErrorListener(callback);
    }

    public void unregisterCallback(Object callback) {
        unregister(callback);
    }

    public void removeUserCenterListener(Object callback) {
        removeCallback(callback);
    }

    public void addUserCenterListener(UserCenterCallback callback) {
        addListener(callback);
    }

    public void addUserCenterCallback(UserCenterCallback callback) {
        addListener(callback);
    }

    public void a(UserCenterCallback callback) {
        addListener(callback);
    }

    public void b(Object callback) {
        removeCallback(callback);
    }

    public void removeUserCenterCallback(Object callback) {
        removeCallback(callback);
    }

    public void addAnalysisListCallback(AnalysisListCallback callback) {
        addErrorListener(callback);
    }

    public void updateNickName(String userno, String nickName, String tag) {
        send(tag, UserCenterCallback::updatePersonalInfo, "updateNickName", "userno", userno, "nickName", nickName);
    }

    public void updatePassword(String userno, String oldPassword, String newPassword, String tag) {
        send(tag, UserCenterCallback::updatePersonalInfo, "updatePassword", "userno", userno, "oldPassword", oldPassword, "newPassword", newPassword);
    }

    /** Binds the phone, with the code sent to it (HttpCommonInterface.getVerifyCode, type "bindPhone"). */
    public void bindPhone(String userno, String phone, String verifyCode, String tag) {
        send(tag, UserCenterCallback::updatePersonalInfo, "bindPhone", "userno", userno, "phone", phone, "verifyCode", verifyCode);
    }

    /** Sets the pay password (oldPayPwd: the one set, when changing it) and, when given, the safety question. */
    public void bindPayInfo(String userno, String oldPayPwd, String payPwd, String question, String answer, String tag) {
        send(tag, UserCenterCallback::updatePersonalInfo, "bindPayInfo", "userno", userno, "oldPayPwd", oldPayPwd,
                "payPwd", payPwd, "question", question, "answer", answer);
    }

    /** Sets the real name, ID number and bank card that withdrawing needs. */
    public void bindUserInfo(String userno, String name, String certId, String bankName, String bankNo, String tag) {
        send(tag, UserCenterCallback::updatePersonalInfo, "bindUserInfo", "userno", userno, "name", name, "certId", certId,
                "bankName", bankName, "bankNo", bankNo);
    }

    public void registerUserCenterCallback(UserCenterCallback callback) {
        addListener(callback);
    }
}
