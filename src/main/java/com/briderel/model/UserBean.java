/*
 * Holds the logged-in user's identity, the login password as typed, the session token and the
 * account, all set through plain setters. @ProvidedBy makes Guice build the bean through UserUtils
 * whenever it is injected without an explicit binding.
 */
package com.briderel.model;

import com.briderel.util.UserUtils;
import com.google.inject.ProvidedBy;

/**
 * The logged-in user: user number, name, the password typed at login, the session's access token
 * and the account.
 */
@ProvidedBy(UserUtils.class)
public class UserBean {

    private String userno;
    private String userName;
    private String accessToken;
    private String password;
    /**
     * Null until an account is set. The getter returns the same object, so changes made through it
     * show in this bean.
     */
    private UserAccountBean userAccountBean;

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public UserAccountBean getUserAccountBean() {
        return userAccountBean;
    }

    public void setUserAccountBean(UserAccountBean userAccountBean) {
        this.userAccountBean = userAccountBean;
    }
}
