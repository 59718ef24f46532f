package com.briderel.controller.service;

import com.google.inject.Inject;

import em.OrderCallback;
import storage.ShellRW;

/**
 * In-play (滚球) gold betting: the odds of every play of one match in play, and one order of the
 * user as the bet records keep it.
 */
public class InstantQuessService extends QmcService<OrderCallback> {

    @Inject
    private ShellRW shellRW;

    public void setCallback(OrderCallback callback) {
        addListener(callback);
    }

    /** The match (its key: day and number) with the odds of each play it takes; to onInstantQuessDataResult. */
    public void requestAllPlayData(String tag, String matchKey) {
        send(tag, OrderCallback::onInstantQuessDataResult, "getInstantQuessData", "matchKey", matchKey);
    }

    /** The logged-in user's order of that id, as a row of the bet records; to onOrderResult. */
    public void requestOrder(String orderId, String tag) {
        send(tag, OrderCallback::onOrderResult, "queryOrder", "userno", shellRW.getString("addInfo", "userno", ""), "orderId", orderId);
    }
}
