package com.briderel.controller.service;

import android.os.Handler;
import android.os.Looper;

import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import callback.AnalysisListCallback;
import callback.BatchCodeCallback;
import http.HttpCommonInterface;

/**
 * A lottery's batches and draws. The batch on sale comes with a countdown: its callbacks hear the
 * seconds left once a second, down to 0 when sales close (-1 when none is on sale). Draw lists
 * (newest first, with miss values) come to onPrizeListResult with the request's tag; failures go
 * to the AnalysisListCallbacks.
 */
public class LotteryService {

    @Inject
    private HttpCommonInterface http;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BatchCodeCallback> batchCodeCallbacks = new ArrayList<BatchCodeCallback>();
    private final List<AnalysisListCallback> callbacks = new ArrayList<AnalysisListCallback>();
    private final Map<String, Runnable> countdowns = new HashMap<String, Runnable>();
    private final Set<String> cancelled = new HashSet<String>();

    public void addBatchCodeCallback(BatchCodeCallback callback) {
        if (!batchCodeCallbacks.contains(callback)) {
            batchCodeCallbacks.add(callback);
        }
    }

    public void registerCallback(AnalysisListCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void addCallback(AnalysisListCallback callback) {
        registerCallback(callback);
    }

    /** Forgets the callback, whichever way it was added. */
    public void unregisterCallback(Object callback) {
        batchCodeCallbacks.remove(callback);
        callbacks.remove(callback);
    }

    public void removeCallback(Object callback) {
        unregisterCallback(callback);
    }

    /** The batch on sale, then its countdown under the key. */
    public void queryBatchCode(String lotNo, String queryType, final String key) {
        cancelled.remove(key);
        send(key, "getCurrentBatchCode", new BackgroundRequest.Reply() {
            @Override
            public void onReply(ReturnBean reply) {
                startCountdown(JsonUtils.a(reply.getResult(), CurrentBatchCodeBean.class), key);
            }
        }, "lotNo", lotNo, "lotteryType", queryType);
    }

    public void requestCurrentBatchCode(String lotNo, String lotteryType, String tag) {
        queryBatchCode(lotNo, lotteryType, tag);
    }

    /** A page of the lottery's draws with the miss values of the type (lotNo + "MV_..."). */
    public void queryPrizeInfo(final String lotNo, String batchCode, final String key, String pageIndex, String maxResult, String type) {
        send(key, "getPrizeInfoList", new BackgroundRequest.Reply() {
            @Override
            public void onReply(ReturnBean reply) {
                List<PrizeInfoBean> prizes = JsonUtils.b(reply.getResult(), PrizeInfoBean.class);
                for (BatchCodeCallback callback : new ArrayList<BatchCodeCallback>(batchCodeCallbacks)) {
                    callback.onPrizeListResult(prizes, lotNo, key);
                }
            }
        }, "lotNo", lotNo, "batchCode", batchCode, "pageIndex", pageIndex, "maxResult", maxResult, "type", type);
    }

    public void requestMissValueList(String lotNo, String batchCode, String tag, String pageIndex, String maxResult, String type) {
        queryPrizeInfo(lotNo, batchCode, tag, pageIndex, maxResult, type);
    }

    /** Stops every countdown. */
    public void stopQuery() {
        for (Runnable countdown : countdowns.values()) {
            main.removeCallbacks(countdown);
        }
        countdowns.clear();
    }

    public void release() {
        stopQuery();
    }

    /** Drops the key's countdown and the replies still to come under it. */
    public void cancelRequest(String key) {
        cancelled.add(key);
        Runnable countdown = countdowns.remove(key);
        if (countdown != null) {
            main.removeCallbacks(countdown);
        }
    }

    private void startCountdown(final CurrentBatchCodeBean bean, final String key) {
        cancelRequest(key);
        cancelled.remove(key);
        final int[] left = {Integer.parseInt(bean.getForwardEndTime())};
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                int state = Math.max(left[0], -1);
                for (BatchCodeCallback callback : new ArrayList<BatchCodeCallback>(batchCodeCallbacks)) {
                    callback.onBatchCodeResult(bean, state, key);
                }
                if (left[0] > 0) {
                    left[0]--;
                    main.postDelayed(this, 1000);
                } else {
                    countdowns.remove(key);
                }
            }
        };
        countdowns.put(key, tick);
        tick.run();
    }

    private void send(final String key, final String command, final BackgroundRequest.Reply onSuccess, String... params) {
        BackgroundRequest.send(http, command, new BackgroundRequest.Reply() {
            @Override
            public void onReply(ReturnBean reply) {
                if (cancelled.contains(key)) {
                    return;
                }
                if (BackgroundRequest.SUCCESS.equals(reply.getErrorCode())) {
                    onSuccess.onReply(reply);
                } else {
                    for (AnalysisListCallback callback : new ArrayList<AnalysisListCallback>(callbacks)) {
                        callback.errorCallBack(reply.getErrorCode(), key, reply.getMessage(), command);
                    }
                }
            }
        }, params);
    }
}
