package com.briderel.controller.service;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.PoolAmountCallback;
import http.HttpCommonInterface;

/**
 * A lottery's jackpot, handed to the listeners on the main thread with the request's tag.
 */
@Singleton
public class PoolAmountService {

    @Inject
    private HttpCommonInterface http;
    private final List<PoolAmountCallback> listeners = new CopyOnWriteArrayList<PoolAmountCallback>();

    public void addListener(PoolAmountCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public void requestPoolAmount(final String lotNo, final String tag) {
        LotteryService.request(() -> http.getPoolAmount(lotNo), reply -> {
            if (LotteryService.ok(reply)) {
                for (PoolAmountCallback listener : listeners) {
                    listener.errorCode_SUCCESS(reply, tag);
                }
            }
        });
    }
}
