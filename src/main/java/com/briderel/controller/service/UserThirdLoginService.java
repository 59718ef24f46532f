package com.briderel.controller.service;

import com.google.inject.Inject;

import callback.AnalysisListCallback;
import listener.ThirdLoginListener;
import storage.ShellRW;

/**
 * The logged-in user's QQ, WeChat or Weibo accounts: binding one that the user has signed in
 * with.
 */
public class UserThirdLoginService extends QmcService<ThirdLoginListener> {

    @Inject
    private ShellRW shellRW;

    public void addThirdLoginListener(ThirdLoginListener listener) {
        addListener(listener);
    }

    public void removeThirdLoginListener(ThirdLoginListener listener) {
        removeListener(listener);
    }

    /** The one told of a refused request. */
    public void setCallback(AnalysisListCallback callback) {
        addErrorListener(callback);
    }

    /**
     * Sends the action's command ("bindUnionUser": binds the platform's account, type "qq",
     * "wechat" or "weibo", that the user signed in with as openId) for the logged-in user; the
     * answer is handed on under the tag (the union key).
     */
    public void sendRequest(String action, String command, String unionKey, String type, String openId, String accessToken) {
        send(unionKey, ThirdLoginListener::onBindInfoResult, command, "action", action, "userno", shellRW.getString("addInfo", "userno", ""),
                "type", type, "openid", openId, "unionToken", accessToken);
    }
}
