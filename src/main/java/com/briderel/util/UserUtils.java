/*
 * Reads and writes the logged-in user in the ShellRW store under group "addInfo": saveUserBean
 * writes the user as JSON plus its userno, accessToken and pay-password flag, and logout removes
 * those four keys. Every read goes back through getUserBean, so the login state is whatever the
 * store holds at the moment of the call. As a Guice Provider, it supplies the UserBean that
 * injection sites receive.
 */
package com.briderel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.briderel.activity.common.login.UserLoginActivity;

import com.briderel.model.UserBean;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.alibaba.fastjson.JSON;

import storage.ShellRW;

/**
 * The logged-in user, kept in the prefs file "addInfo" (userBean, userno, accessToken, hasPayPwd);
 * it is what an injected UserBean holds (empty when logged out).
 */
public class UserUtils implements Provider<UserBean> {

    @Inject
    private ShellRW shellRW;

    public UserBean getUserBean() {
        String json = shellRW.getString("addInfo", "userBean", "");
        // A missing or empty entry gives null, which isLogin and b read as logged out.
        return TextUtils.isEmpty(json) ? null : JsonUtils.a(json, UserBean.class);
    }

    public UserBean a() {
        return getUserBean();
    }

    public boolean isLogin() {
        return getUserBean() != null;
    }

    /** Opens the login for the screen's result. */
    public void toLogin(Context context, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, UserLoginActivity.class), requestCode);
    }

    public boolean b() {
        return isLogin();
    }

    @Override
    public UserBean get() {
        UserBean userBean = getUserBean();
        // Never returns null: when the user is logged out, injection gets a new empty UserBean.
        return userBean == null ? new UserBean() : userBean;
    }

    public void saveUserBean(UserBean userBean) {
        shellRW.putString("addInfo", "userBean", JSON.toJSONString(userBean));
        shellRW.putString("addInfo", "userno", userBean.getUserno());
        shellRW.putString("addInfo", "accessToken", userBean.getAccessToken());
        // With no account bean, any hasPayPwd stored earlier stays as it was.
        if (userBean.getUserAccountBean() != null) {
            shellRW.putString("addInfo", "hasPayPwd", userBean.getUserAccountBean().getHasPayPwd());
        }
    }

    public void a(UserBean userBean) {
        saveUserBean(userBean);
    }

    /** Forgets the user: the app is logged out. */
    public void logout() {
        shellRW.remove("addInfo", "userBean");
        shellRW.remove("addInfo", "userno");
        shellRW.remove("addInfo", "accessToken");
        shellRW.remove("addInfo", "hasPayPwd");
    }
}
