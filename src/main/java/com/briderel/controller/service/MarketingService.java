package com.briderel.controller.service;

import callback.MarketMessageCallback;

/**
 * The notices shown on a page.
 */
public class MarketingService extends QmcService<MarketMessageCallback> {

    /** The notices of the page (tag) at the position; the reply's result is a list of MarketBean. */
    public void queryMarketMessage(String tag, String position) {
        send(tag, MarketMessageCallback::onPersonCenterResult, "queryMarketMessage", "page", tag, "position", position);
    }
}
