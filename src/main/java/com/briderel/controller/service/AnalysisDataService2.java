package com.briderel.controller.service;

import com.briderel.model.JCAnalysisBean;
import com.briderel.model.JcOuYaBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;

import callback.AnalysisListCallback;
import listener.AnalysisDataCallback2;

/**
 * A football match's analysis, score boards, odds lists and exchange figures from the backend,
 * each handed to the AnalysisDataCallback2 under its request's key.
 */
public class AnalysisDataService2 extends BackgroundService {

    private AnalysisDataCallback2 callback;

    public void setAnalysisDataCallback(AnalysisDataCallback2 callback) {
        this.callback = callback;
    }

    public void registerListener(AnalysisListCallback listener) {
        listCallbacks.add(listener);
    }

    public void unregisterListener(AnalysisListCallback listener) {
        listCallbacks.remove(listener);
    }

    /** The analysis of the match that eventKey names in the lottery that the command serves. */
    public void requestAnalysisData(String key, String eventKey, String command, String requestType, String lotNo, boolean networkOnly) {
        send(key, reply -> callback.onDataSuccess(JsonUtils.a(reply, JCAnalysisBean.class), key),
                command, "requestType", requestType, "event", eventKey, "lotno", lotNo);
    }

    /** A score board of the match's league: key "allScore", "homeScore" or "guestScore". */
    public void requestScoreData(String command, String requestType, String lotteryCategory, String eventKey, String page, String key) {
        send(key, reply -> callback.onDataSuccess(JsonUtils.a(reply, JcOuYaBean.class), key),
                command, "requestType", requestType, "category", lotteryCategory, "event", eventKey, "page", page, "scoreType", key);
    }

    /** The companies' odds of a match: type "standard" (欧指), "letgoal" (亚盘) or "sxpan" (大小). */
    public void requestOuZhiData(String command, String key, String matchKey, String dataKey, String type, boolean networkOnly) {
        send(key, reply -> callback.onDataSuccess(JsonUtils.a(reply, JcOuYaBean.class), key),
                command, "requestType", "odds", "matchId", matchKey, "exflag", dataKey, "oddsType", type);
    }

    /** The exchange (必发) figures of a match, handed on as the reply itself. */
    public void b(String command, String dataName, String eventKey, String key, boolean networkOnly) {
        send(key, reply -> callback.onDataUpdated(JsonUtils.a(reply, ReturnBean.class), key),
                command, "dataName", dataName, "event", eventKey);
    }
}
