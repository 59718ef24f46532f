package com.briderel.controller.service;

import com.briderel.model.MarketBean;
import com.briderel.util.JsonUtils;

import callback.MarketMessageCallback;

/**
 * The notices shown on a page.
 */
public class MarketingService extends QmcService<MarketMessageCallback> {

    /** The notices of the page (tag) at the position; the reply's result is a list of MarketBean. */
    public void queryMarketMessage(String tag, String position) {
        send(tag, MarketMessageCallback::onPersonCenterResult, "queryMarketMessage", "page", tag, "position", position);
    }

    /** The notices of the page (tag) at the position, as a list. */
    public void loadMarketing(String tag, String position) {
        send(tag, (listener, reply, replyTag) -> listener.onMarketList(JsonUtils.parseList(reply.getResult(), MarketBean.class), replyTag),
                "queryMarketMessage", "page", tag, "position", position);
    }

    public void addCallback(MarketMessageCallback callback) {
        addListener(callback);
    }

    public void requestMarketInfo(String tag, String position) {
        queryMarketMessage(tag, position);
    }

    public void setMarketCallback(MarketMessageCallback callback) {
        addListener(callback);
    }

    public void setMarketMessageCallback(MarketMessageCallback callback) {
        addListener(callback);
    }
}
