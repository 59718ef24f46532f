package com.briderel.controller.service;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.briderel.util.PublicMethod;
import com.google.inject.Inject;

import storage.ShellRW;

/**
 * Keeps the logged-in user's trend chart order settings with the account: after a change they
 * are sent to the backend.
 */
public class LotteryOrderService extends QmcService<Object> {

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
        send("saveChartSetting", (listener, reply, tag) -> { }, "saveChartSetting", "userno", userNo, "chartSetting", settings);
    }

    public void refreshOrders() {
        updateSetting();
    }
}
