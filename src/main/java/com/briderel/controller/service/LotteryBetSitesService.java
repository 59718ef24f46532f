package com.briderel.controller.service;

import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;
import com.google.inject.Inject;

import http.HttpCommonInterface;
import storage.ShellRW;

/**
 * The lottery stations a bet may be placed at. Their list is kept in prefs
 * lotterybetsites/lotterybetsiteslist, where the order screens read it.
 */
public class LotteryBetSitesService {

    @Inject
    private HttpCommonInterface httpCommonInterface;
    @Inject
    private ShellRW shellRW;

    /** Loads the page of stations (of the lottery, "" for all) off the main thread and keeps it when asked. */
    public void getLotteryBetSites(final String tag, final String page, final String lotNo, final boolean keep) {
        Thread thread = new Thread(() -> {
            ReturnBean reply = JsonUtils.a(httpCommonInterface.post("getLotteryBetSites", "page", page, "lotno", lotNo), ReturnBean.class);
            if (keep && reply != null && "0000".equals(reply.getErrorCode())) {
                shellRW.putString("lotterybetsites", "lotterybetsiteslist", reply.getResult());
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
