package com.briderel.controller.service;

import android.os.Handler;
import android.os.Looper;

import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.util.JsonUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import callback.AnalysisListCallback;
import callback.BatchCodeCallback;

/**
 * A lottery's batches and draws. The batch on sale comes with a countdown: its callbacks hear the
 * seconds left once a second, down to 0 when sales close (-1 when none is on sale). Draw lists
 * (newest first, with miss values) come to onPrizeListResult with the request's tag; failures go
 * to the AnalysisListCallbacks.
 */
public class LotteryService extends QmcService<BatchCodeCallback> {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> countdowns = new HashMap<String, Runnable>();
    private final Set<String> cancelled = new HashSet<String>();

    public void addBatchCodeCallback(BatchCodeCallback callback) {
        if (!listeners.contains(callback)) {
            addListener(callback);
        }
    }

    public void registerCallback(AnalysisListCallback callback) {
        if (!errorListeners.contains(callback)) {
            addErrorListener(callback);
        }
    }

    public void addCallback(AnalysisListCallback callback) {
        registerCallback(callback);
    }

    /** Forgets the callback, whichever way it was added. */
    public void unregisterCallback(Object callback) {
        listeners.remove(callback);
        errorListeners.remove(callback);
    }

    public void removeCallback(Object callback) {
        unregisterCallback(callback);
    }

    /** The batch on sale, then its countdown under the key. */
    public void queryBatchCode(String lotNo, String queryType, final String key) {
        cancelled.remove(key);
        send(key, (callback, reply, tag) -> {
            // One countdown tells every callback: the first one's delivery starts it.
            if (!cancelled.contains(tag) && listeners.indexOf(callback) == 0) {
                startCountdown(JsonUtils.a(reply.getResult(), CurrentBatchCodeBean.class), tag);
            }
        }, "getCurrentBatchCode", "lotNo", lotNo, "lotteryType", queryType);
    }

    public void requestCurrentBatchCode(String lotNo, String lotteryType, String tag) {
        queryBatchCode(lotNo, lotteryType, tag);
    }

    /** A page of the lottery's draws with the miss values of the type (lotNo + "MV_..."). */
    public void queryPrizeInfo(final String lotNo, String batchCode, final String key, String pageIndex, String maxResult, String type) {
        send(key, (callback, reply, tag) -> {
            if (!cancelled.contains(tag)) {
                callback.onPrizeListResult(JsonUtils.b(reply.getResult(), PrizeInfoBean.class), lotNo, tag);
            }
        }, "getPrizeInfoList", "lotNo", lotNo, "batchCode", batchCode, "pageIndex", pageIndex, "maxResult", maxResult, "type", type);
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

    /** Stops every countdown and forgets every callback. */
    @Override
    public void release() {
        stopQuery();
        super.release();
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
                for (BatchCodeCallback callback : listeners) {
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
}
