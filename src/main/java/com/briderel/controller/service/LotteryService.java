package com.briderel.controller.service;

import android.os.Handler;
import android.os.Looper;

import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.BaseBean;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.BatchCodeCallback;
import callback.ErrorCallback;
import callback.ResultDispatcher;
import http.HttpCommonInterface;
import storage.ShellRW;

/**
 * A lottery's batches, draws, miss values and market texts, and placing bets. Requests run off
 * the main thread; their replies go to the listeners on the main thread with the request's tag.
 * It also keeps the timed requests of the screens (schedule), cancelled by tag or all at once.
 */
@Singleton
public class LotteryService {

    /** Runs the request off the main thread and hands its parsed reply to the main thread. */
    interface Reply {
        void handle(ReturnBean reply);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Inject
    private HttpCommonInterface http;
    @Inject
    private ShellRW shellRW;
    private final List<Object> listeners = new CopyOnWriteArrayList<Object>();
    private final Map<String, Runnable> timers = new HashMap<String, Runnable>();

    static void request(final Callable<String> call, final Reply then) {
        new Thread(() -> {
            String json;
            try {
                json = call.call();
            } catch (Exception e) {
                json = null;
            }
            ReturnBean reply = JsonUtils.a(json, ReturnBean.class);
            MAIN.post(() -> then.handle(reply));
        }).start();
    }

    static boolean ok(ReturnBean reply) {
        return reply != null && "0000".equals(reply.getErrorCode());
    }

    public void addListener(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public void requestCurrentBatch(final String lotNo, final String tag) {
        request(() -> http.getCurrentBatch(lotNo), reply -> {
            CurrentBatchCodeBean batch = ok(reply) ? JsonUtils.a(reply.getResult(), CurrentBatchCodeBean.class) : null;
            int state = batch == null ? -1 : Integer.parseInt(JsonUtils.getValue("state", reply.getResult()));
            for (Object listener : listeners) {
                if (listener instanceof BatchCodeCallback) {
                    ((BatchCodeCallback) listener).a(batch, state, tag);
                }
            }
        });
    }

    /** The draws up to the batch; then, when a miss key is given, the miss values under it (tag = the key). */
    public void requestHistory(final String lotNo, final String batchCode, final String tag, final String pageIndex,
                               final String pageSize, final String missKey) {
        request(() -> http.getPrizeHistory(lotNo, batchCode, pageIndex, pageSize), reply -> {
            List<PrizeInfoBean> draws = ok(reply) ? JsonUtils.b(reply.getResult(), PrizeInfoBean.class) : null;
            for (Object listener : listeners) {
                if (listener instanceof ErrorCallback) {
                    if (draws != null) {
                        ((ErrorCallback) listener).errorCode_SUCCESS(new ArrayList<BaseBean>(draws), tag);
                    } else {
                        new ResultDispatcher((ErrorCallback) listener).handleResult(reply, tag, "list");
                    }
                }
            }
            if (missKey != null) {
                requestMissValue(lotNo, missKey, missKey);
            }
        });
    }

    public void requestPrizeInfo(String lotNo, String batchCode, String tag, String pageIndex, String pageSize, String missKey) {
        requestHistory(lotNo, batchCode, tag, pageIndex, pageSize, missKey);
    }

    public void requestMissValue(final String lotNo, final String key, final String tag) {
        request(() -> http.getMissValue(lotNo, key), reply -> {
            for (Object listener : listeners) {
                if (listener instanceof BatchCodeCallback) {
                    ((BatchCodeCallback) listener).onMissDataReceived(reply, tag);
                }
            }
        });
    }

    public void requestMarketInfo(final String lotNo, String tag) {
        single(() -> http.getMarketInfo(lotNo), tag);
    }

    /** Places the bet for the logged-in user; the reply's result holds orderId, amount and balance. */
    public void bet(final BetAndGiftPojo bet, String tag) {
        final String userNo = shellRW.getString("addInfo", "userno", "");
        single(() -> http.bet(userNo, bet), tag);
    }

    private void single(Callable<String> call, final String tag) {
        request(call, reply -> {
            for (Object listener : listeners) {
                if (listener instanceof BatchCodeCallback) {
                    ((BatchCodeCallback) listener).onPrizeResult(reply, tag);
                } else if (listener instanceof ErrorCallback) {
                    new ResultDispatcher((ErrorCallback) listener).handleResult(reply, tag, "single");
                }
            }
        });
    }

    /** Runs the task after ms on the main thread, in place of the tag's task still waiting. */
    public void schedule(String tag, long ms, Runnable task) {
        cancelRequest(tag);
        timers.put(tag, task);
        MAIN.postDelayed(task, ms);
    }

    public void cancelRequest(String tag) {
        Runnable task = timers.remove(tag);
        if (task != null) {
            MAIN.removeCallbacks(task);
        }
    }

    public void removeReceiver(String tag) {
        cancelRequest(tag);
    }

    public void cancelTimer() {
        for (String tag : new ArrayList<String>(timers.keySet())) {
            cancelRequest(tag);
        }
    }
}
