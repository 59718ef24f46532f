package com.briderel.controller.service;

import callback.PoolAmountCallback;

/**
 * A lottery's jackpot, handed to the listeners on the main thread with the request's tag.
 */
public class PoolAmountService extends QmcService<PoolAmountCallback> {

    @Override
    public void addListener(PoolAmountCallback listener) {
        if (!listeners.contains(listener)) {
            super.addListener(listener);
        }
    }

    public void requestPoolAmount(String lotNo, String tag) {
        send(tag, (listener, reply, t) -> listener.errorCode_SUCCESS(reply, t), "getPoolAmount", "lotNo", lotNo);
    }
}
