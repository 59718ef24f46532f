package com.briderel.controller.service;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.briderel.model.ReturnBean;
import com.briderel.util.PublicMethod;
import com.google.inject.Inject;

import http.HttpCommonInterface;
import storage.ShellRW;

/**
 * Keeps the logged-in user's trend chart order settings with the account: after a change they
 * are sent to the backend.
 */
public class LotteryOrderService {

    @Inject
    private HttpCommonInterface http;
    @Inject
    private ShellRW shellRW;
    @Inject
    private Application context;

    public void updateSetting() {
        String userNo = shellRW.getString("addInfo", "userno", "");
        if (userNo.length() == 0) {
            return;
        }
        String settings = JSON.toJSONString(context.getSharedPreferences(PublicMethod.CHART_SETTING, Context.MODE_PRIVATE).getAll());
        BackgroundRequest.send(http, "saveChartSetting", new BackgroundRequest.Reply() {
            @Override
            public void onReply(ReturnBean reply) {
            }
        }, "userno", userNo, "chartSetting", settings);
    }

    public void refreshOrders() {
        updateSetting();
    }
}
