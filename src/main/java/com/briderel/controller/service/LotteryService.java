package com.briderel.controller.service;

import android.os.Handler;
import android.os.Looper;

import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.util.JsonUtils;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import callback.AnalysisListCallback;
import callback.BatchCodeCallback;
import storage.ShellRW;

/**
 * A lottery's batches and draws, its miss values and market texts, and placing bets. The batch on
 * sale comes with a countdown (queryBatchCode): its callbacks hear the seconds left once a second,
 * down to 0 when sales close (-1 when none is on sale); asked for once (requestCurrentBatch) it
 * comes to a with its state. Draw lists (newest first, with miss values) come to onPrizeListResult
 * with the request's tag; failures go to the AnalysisListCallbacks. It also keeps the timed
 * requests of the screens (schedule), cancelled by tag or all at once.
 */
public class LotteryService extends QmcService<BatchCodeCallback> {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> countdowns = new HashMap<String, Runnable>();
    private final Map<String, Runnable> timers = new HashMap<String, Runnable>();
    private final Set<String> cancelled = new HashSet<String>();
    @Inject
    private ShellRW shellRW;

    @Override
    public void addListener(BatchCodeCallback listener) {
        if (!listeners.contains(listener)) {
            super.addListener(listener);
        }
    }

    public void setCallback(BatchCodeCallback callback) {
        addListener(callback);
    }

    /** Adds the callback as an error callback too. */
    public <T extends AnalysisListCallback & BatchCodeCallback> void addListener(T callback) {
        addListener((BatchCodeCallback) callback);
        registerCallback(callback);
    }

    public void addBatchCodeListener(BatchCodeCallback callback) {
        addListener(callback);
    }

    public void addBatchCodeCallback(BatchCodeCallback callback) {
        addListener(callback);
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
                CurrentBatchCodeBean bean = JsonUtils.a(reply.getResult(), CurrentBatchCodeBean.class);
                startCountdown(bean, tag, Integer.parseInt(bean.getForwardEndTime()), BatchCodeCallback::onBatchCodeResult);
            }
        }, "getCurrentBatchCode", "lotNo", lotNo, "lotteryType", queryType);
    }

    /**
     * The batch on sale, then its countdown under the key told to a: the seconds left to its
     * close, or 0 at once when its sales have closed.
     */
    public void a(String lotNo, String queryType, final String key) {
        cancelled.remove(key);
        send(key, (callback, reply, tag) -> {
            if (!cancelled.contains(tag) && listeners.indexOf(callback) == 0) {
                CurrentBatchCodeBean bean = JsonUtils.a(reply.getResult(), CurrentBatchCodeBean.class);
                boolean onSale = "1".equals(JsonUtils.getValue("state", reply.getResult()));
                startCountdown(bean, tag, onSale ? Integer.parseInt(bean.getForwardEndTime()) : 0, BatchCodeCallback::a);
            }
        }, "getCurrentBatchCode", "lotNo", lotNo, "lotteryType", queryType);
    }

    public void a(BatchCodeCallback callback) {
        addListener(callback);
    }

    /** Adds the callback as an error callback too. */
    public <T extends AnalysisListCallback & BatchCodeCallback> void a(T callback) {
        addListener(callback);
        registerCallback(callback);
    }

    public void b(Object callback) {
        unregisterCallback(callback);
    }

    public void a(String key) {
        cancelRequest(key);
    }

    public void requestCurrentBatchCode(String lotNo, String lotteryType, String tag) {
        queryBatchCode(lotNo, lotteryType, tag);
    }

    /** The batch on sale, once, with its state: 1 on sale, 0 closed for its draw. */
    public void requestCurrentBatch(String lotNo, String tag) {
        send(tag, (callback, reply, key) -> callback.a(JsonUtils.a(reply.getResult(), CurrentBatchCodeBean.class),
                Integer.parseInt(JsonUtils.getValue("state", reply.getResult())), key),
                "getCurrentBatchCode", "lotNo", lotNo, "lotteryType", "0");
    }

    /** A page of the lottery's draws with the miss values of the type (lotNo + "MV_..."; null: none). */
    public void queryPrizeInfo(final String lotNo, String batchCode, final String key, String pageIndex, String maxResult, String type) {
        cancelled.remove(key);
        send(key, (callback, reply, tag) -> {
            if (!cancelled.contains(tag)) {
                callback.onPrizeListResult(JsonUtils.b(reply.getResult(), PrizeInfoBean.class), lotNo, tag);
            }
        }, "getPrizeInfoList", "lotNo", lotNo, "batchCode", batchCode, "pageIndex", pageIndex, "maxResult", maxResult, "type", type);
    }

    public void requestMissValueList(String lotNo, String batchCode, String tag, String pageIndex, String maxResult, String type) {
        queryPrizeInfo(lotNo, batchCode, tag, pageIndex, maxResult, type);
    }

    /** A page of the draws under the tag; then, when a miss key is given, the miss values under it (tag = the key). */
    public void requestHistory(String lotNo, String batchCode, String tag, String pageIndex, String pageSize, String missKey) {
        queryPrizeInfo(lotNo, batchCode, tag, pageIndex, pageSize, null);
        if (missKey != null) {
            requestMissValue(lotNo, missKey, missKey);
        }
    }

    public void requestPrizeInfo(String lotNo, String batchCode, String tag, String pageIndex, String pageSize, String missKey) {
        requestHistory(lotNo, batchCode, tag, pageIndex, pageSize, missKey);
    }

    /** The miss values after the newest draw under the key ("2001MV_X"), or under each of several keys joined by ';'. */
    public void requestMissValue(String lotNo, String key, String tag) {
        send(tag, (callback, reply, t) -> callback.onMissDataReceived(reply, t), "getMissValue", "lotNo", lotNo, "key", key);
    }

    public void requestMarketInfo(String lotNo, String tag) {
        send(tag, (callback, reply, t) -> callback.onPrizeResult(reply, t), "getMarketInfo", "lotNo", lotNo);
    }

    /** Places the bet for the logged-in user; the reply's result holds orderId, amount and balance. */
    public void bet(BetAndGiftPojo bet, String tag) {
        send(tag, (callback, reply, t) -> callback.onPrizeResult(reply, t), "bet", betParams(bet, shellRW.getString("addInfo", "userno", "")));
    }

    /** Places the bet (the in-play plays' bets are paid in gold beans); the reply comes to onBetResult with its message. */
    public void submitBet(BetAndGiftPojo bet, boolean gold, String tag) {
        send(tag, (callback, reply, t) -> callback.onBetResult(reply.getMessage(), reply, t), "bet",
                betParams(bet, shellRW.getString("addInfo", "userno", "")));
    }

    /** Places the bet, in gold beans or money as it says; the reply comes to onRequestResult with the lottery. */
    public void bet(final BetAndGiftPojo bet, boolean gold, String tag) {
        send(tag, (callback, reply, t) -> callback.onRequestResult(bet.getLotno(), reply, t), "bet",
                betParams(bet, shellRW.getString("addInfo", "userno", "")));
    }

    /** Places the bet at the lottery station (its id); the reply comes as bet's. */
    public void betWithSites(final BetAndGiftPojo bet, String sites, String tag) {
        send(tag, (callback, reply, t) -> callback.onRequestResult(bet.getLotno(), reply, t), "bet", siteParams(bet, sites));
    }

    public void betWithSite(BetAndGiftPojo bet, String sites, String tag) {
        betWithSites(bet, sites, tag);
    }

    /** Places the bet at the lottery station (its id); the reply comes to onBetResult as submitBet's. */
    public void submitBetSitesOrder(BetAndGiftPojo bet, String sites, String tag) {
        send(tag, (callback, reply, t) -> callback.onBetResult(reply.getMessage(), reply, t), "bet", siteParams(bet, sites));
    }

    private String[] siteParams(BetAndGiftPojo bet, String sites) {
        String[] params = betParams(bet, shellRW.getString("addInfo", "userno", ""));
        String[] withSite = Arrays.copyOf(params, params.length + 2);
        withSite[params.length] = "betSites";
        withSite[params.length + 1] = sites;
        return withSite;
    }

    public void requestBet(BetAndGiftPojo bet, boolean gold, String tag) {
        submitBet(bet, gold, tag);
    }

    public void setBatchCodeCallback(BatchCodeCallback callback) {
        addListener(callback);
    }

    public void stopRequests() {
        stopQuery();
    }

    /** The 竞彩足球 matches on sale with their odds, in the order asked ("jczqdef", "jczqhot": most bet first); to onPrizeResult. */
    public void requestJcMatches(String sortType, String tag) {
        send(tag, (callback, reply, t) -> callback.onPrizeResult(reply, t), "getJcMatches", "sortType", sortType);
    }

    /** The bet command's parameters; a chase (追号) adds its issues, their count and whether it stops after a win. */
    static String[] betParams(BetAndGiftPojo bet, String userno) {
        return new String[] {"userno", userno, "lotNo", bet.getLotno(), "batchCode", bet.getBatchcode(), "bet_code", bet.getBet_code(),
                "amount", bet.getAmount(), "sellway", bet.getSellway(), "batchnum", bet.getBatchnum(), "info", bet.getInfo(),
                "trackType", bet.getTrackType(), "lotmulti", bet.getLotmulti(), "goldLottery", String.valueOf(bet.isGoldLottery()),
                "payPwd", bet.getEncPassword()};
    }

    /** Stops every countdown. */
    public void stopQuery() {
        for (Runnable countdown : countdowns.values()) {
            main.removeCallbacks(countdown);
        }
        countdowns.clear();
    }

    /** Stops every countdown and timed task and forgets every callback. */
    @Override
    public void release() {
        stopQuery();
        cancelTimer();
        super.release();
    }

    /** Drops the key's countdown, its timed task and the draw lists still to come under it. */
    public void cancelRequest(String key) {
        cancelled.add(key);
        Runnable countdown = countdowns.remove(key);
        if (countdown != null) {
            main.removeCallbacks(countdown);
        }
        cancelTimer(key);
    }

    public void removeReceiver(String tag) {
        cancelRequest(tag);
    }

    /** Runs the task after ms on the main thread, in place of the tag's task still waiting. */
    public void schedule(String tag, long ms, Runnable task) {
        cancelTimer(tag);
        timers.put(tag, task);
        main.postDelayed(task, ms);
    }

    /** Cancels every timed task. */
    public void cancelTimer() {
        for (String tag : new ArrayList<String>(timers.keySet())) {
            cancelTimer(tag);
        }
    }

    private void cancelTimer(String tag) {
        Runnable task = timers.remove(tag);
        if (task != null) {
            main.removeCallbacks(task);
        }
    }

    /** How a countdown tells a callback the seconds left. */
    private interface Tick {
        void tell(BatchCodeCallback callback, CurrentBatchCodeBean bean, int state, String key);
    }

    private void startCountdown(final CurrentBatchCodeBean bean, final String key, int seconds, final Tick tick) {
        cancelRequest(key);
        cancelled.remove(key);
        final int[] left = {seconds};
        Runnable countdown = new Runnable() {
            @Override
            public void run() {
                int state = Math.max(left[0], -1);
                for (BatchCodeCallback callback : listeners) {
                    tick.tell(callback, bean, state, key);
                }
                if (left[0] > 0) {
                    left[0]--;
                    main.postDelayed(this, 1000);
                } else {
                    countdowns.remove(key);
                }
            }
        };
        countdowns.put(key, countdown);
        countdown.run();
    }

    public void registerBatchCodeCallback(BatchCodeCallback callback) {
        addListener(callback);
    }

    public void betAtSite(BetAndGiftPojo bet, String sites, String tag) {
        betWithSites(bet, sites, tag);
    }
}
