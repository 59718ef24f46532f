package com.briderel.controller.service;

import android.os.Handler;
import android.os.Looper;

import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;
import com.google.inject.Inject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import http.HttpCommonInterface;
import callback.AnalysisListCallback;
import callback.ErrorCallback;
import listener.ListResultListener;

/**
 * The live score requests. Each runs on a background thread; its reply comes back on the main
 * thread with the request's tag: to the listeners when it is an answer ("0000", or "1001" for
 * no matches), else to the error callbacks.
 */
public class CurrentScoreService {

    /** Which listener method receives a request's answer. */
    private interface Answer {
        void give(ListResultListener listener, ReturnBean result, String tag);
    }

    @Inject
    private HttpCommonInterface httpCommonInterface;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ListResultListener> listeners = new CopyOnWriteArrayList<ListResultListener>();
    private final List<AnalysisListCallback> callbacks = new CopyOnWriteArrayList<AnalysisListCallback>();
    private volatile boolean stopped;

    public void addListResultListener(ListResultListener listener) {
        listeners.add(listener);
    }

    public void addScoreListener(ListResultListener listener) {
        addListResultListener(listener);
    }

    public void removeScoreListener(ListResultListener listener) {
        listeners.remove(listener);
    }

    public void addAnalysisCallback(AnalysisListCallback callback) {
        callbacks.add(callback);
    }

    public void removeAnalysisCallback(AnalysisListCallback callback) {
        callbacks.remove(callback);
    }

    public void addCallback(AnalysisListCallback callback) {
        addAnalysisCallback(callback);
    }

    public void registerCallback(AnalysisListCallback callback) {
        addAnalysisCallback(callback);
    }

    /** A screen that takes its failures in errorCallBack. */
    public void addErrorCallback(ErrorCallback callback) {
        if (callback instanceof AnalysisListCallback) {
            addAnalysisCallback((AnalysisListCallback) callback);
        }
    }

    public void addListener(ListResultListener listener) {
        addListResultListener(listener);
    }

    /** Drops the listener or callback given. */
    public void removeListener(Object listener) {
        listeners.remove(listener);
        callbacks.remove(listener);
    }

    public void release() {
        stopRefresh();
    }

    public void cancelRequests() {
        stopRefresh();
    }

    public void unregisterCallback(Object callback) {
        removeListener(callback);
    }

    public void removeErrorCallback(Object callback) {
        removeListener(callback);
    }

    /** Replies that arrive from now on are dropped. */
    public void stopRefresh() {
        stopped = true;
    }

    public void stopRequests() {
        stopRefresh();
    }

    /** A lottery's matches of a day or issue (empty: the current one); type "6", "1" or "5". */
    public void requestScores(String date, String typeCode, String tag) {
        send(tag, ListResultListener::onScoreResult, "currentScores", "date", date, "type", typeCode);
    }

    /** The matches of the given ids (comma-joined). */
    public void requestEventScores(String events, String typeCode, String tag) {
        send(tag, ListResultListener::onCareResult, "eventScores", "events", events, "type", typeCode);
    }

    public void requestCurrentScores(String date, String lotCode, String tag) {
        send(tag, ListResultListener::onReturnBeanResult, "currentScores", "date", date, "type", lotCode);
    }

    public void requestCareScores(String events, String lotCode, String tag) {
        send(tag, ListResultListener::onMatchResult, "eventScores", "events", events, "type", lotCode);
    }

    public void uploadCareEvents(String userNo, String events) {
        saveFollowed(userNo, events);
    }

    /** A football match's score, state and goal events; lottery: jczq, 4001, bjdc or zcls. */
    public void requestCurrentScore(String tag, String lottery, String event, String lotNo) {
        send(tag, ListResultListener::onCurrentScoreResult, "matchScore", "type", lottery, "event", event, "lotNo", lotNo);
    }

    /** A football match's statistics, each "home,guest". */
    public void requestTechnicCount(String tag, String lottery, String event, String lotNo) {
        send(tag, ListResultListener::onTechnicCountResult, "matchTechnic", "type", lottery, "event", event, "lotNo", lotNo);
    }

    /** A match's lineups (football or basketball). */
    public void requestLineup(String tag, String lottery, String event, String lotNo) {
        send(tag, ListResultListener::onLineupResult, "matchLineup", "type", lottery, "event", event, "lotNo", lotNo);
    }

    /** A basketball match's score by quarter. */
    public void requestScoreDetail(String tag, String type, String event, String key) {
        send(tag, ListResultListener::onBasketBallResult, "basketballScore", "type", type, "event", event);
    }

    public void requestScore(String tag, String type, String event, String key) {
        send(tag, ListResultListener::onScoreDetailResult, "basketballScore", "type", type, "event", event);
    }

    /** A basketball match's players' statistics. */
    public void requestBasketBallTechnic(String tag, String type, String event, String key) {
        requestTechnic(tag, type, event, key);
    }

    public void requestTechnic(String tag, String type, String event, String key) {
        send(tag, ListResultListener::onTechnicResult, "basketballTechnic", "type", type, "event", event);
    }

    /** The play-by-play of an NBA match: all of it, or what changed since the time stamp ts. */
    public void requestNbaLive(String event, String tag) {
        send(tag, ListResultListener::onLiveResult, "nbaLive", "event", event, "ts", "");
    }

    public void requestNbaLiveUpdate(String event, String ts, String tag) {
        send(tag, ListResultListener::onLiveUpdateResult, "nbaLive", "event", event, "ts", ts);
    }

    /** Keeps the user's followed matches ({"type": [ids]}) at the backend. */
    public void saveFollowed(final String userNo, final String events) {
        new Thread(() -> httpCommonInterface.post("saveFollowed", "userno", userNo, "events", events)).start();
    }

    /** The unfinished ("4"), finished ("3") or all ("") matches of 竞彩足球 or 中超联赛 on a day. */
    public void requestCurrentScoreList(String lotteryType, String batchCode, String subType, String tag) {
        send(tag, ListResultListener::onDataResult, "scoreList", "type", lotteryType, "batchCode", batchCode, "subType", subType);
    }

    public void requestZcScoreList(String lotteryType, String date, String subType, String tag) {
        send(tag, ListResultListener::onZcListResult, "scoreList", "type", lotteryType, "batchCode", date, "subType", subType);
    }

    public void requestBdScoreList(String date, String subType, String tag) {
        send(tag, ListResultListener::onBdListResult, "scoreList", "type", "bjdc", "batchCode", date, "subType", subType);
    }

    /** The issues of a lottery, with the current one. */
    public void requestZcBatchCode(String lotteryType, String tag) {
        send(tag, ListResultListener::onZcBatchResult, "batchCodes", "type", lotteryType);
    }

    public void requestGuanZhuScores(String events, String tag) {
        send(tag, ListResultListener::onGuanZhuResult, "eventScores", "events", events, "type", "jczq");
    }

    public void requestGuanZhuList(String events, String lotteryType, String tag, String guanzhuType) {
        send(tag, ListResultListener::onGuanZhuListResult, "eventScores", "events", events, "type", guanzhuType);
    }

    private void send(final String tag, final Answer answer, final String command, final String... params) {
        new Thread(() -> {
            final ReturnBean reply = JsonUtils.a(httpCommonInterface.post(command, params), ReturnBean.class);
            mainHandler.post(() -> deliver(reply, tag, answer));
        }).start();
    }

    private void deliver(ReturnBean reply, String tag, Answer answer) {
        if (stopped) {
            return;
        }
        String code = reply == null ? HttpCommonInterface.NETWORK_ERROR : reply.getErrorCode();
        if ("0000".equals(code) || "1001".equals(code)) {
            for (ListResultListener listener : listeners) {
                answer.give(listener, reply, tag);
            }
        } else {
            for (AnalysisListCallback callback : callbacks) {
                callback.errorCallBack(code, reply == null ? "" : reply.getMessage(), "", tag);
            }
        }
    }
}
