package com.briderel.controller.service;

import com.briderel.model.JCAnalysisBean;
import com.briderel.model.JcOuYaBean;

import callback.AnalysisListCallback;
import listener.AnalysisDataCallback2;
import params.AnalysisParams;

/**
 * A football match's analysis, score boards, odds lists and exchange figures from the backend,
 * each handed to the AnalysisDataCallback2 under its request's key.
 */
public class AnalysisDataService2 extends QmcService<AnalysisDataCallback2> {

    public void setAnalysisDataCallback(AnalysisDataCallback2 callback) {
        listeners.clear();
        addListener(callback);
    }

    public void registerListener(AnalysisListCallback listener) {
        addErrorListener(listener);
    }

    public void addCallback(AnalysisListCallback listener) {
        registerListener(listener);
    }

    public void unregisterListener(AnalysisListCallback listener) {
        errorListeners.remove(listener);
    }

    /** The analysis of the match that eventKey names in the lottery that the command serves. */
    public void requestAnalysisData(String key, String eventKey, String command, String requestType, String lotNo, boolean networkOnly) {
        send(key, (callback, reply, tag) -> callback.onDataSuccess(readReply(reply, JCAnalysisBean.class), tag),
                command, "requestType", requestType, "event", eventKey, "lotno", lotNo);
    }

    /** A score board of the match's league: key "allScore", "homeScore" or "guestScore". */
    public void requestScoreData(String command, String requestType, String lotteryCategory, String eventKey, String page, String key) {
        send(key, (callback, reply, tag) -> callback.onDataSuccess(readReply(reply, JcOuYaBean.class), tag),
                command, "requestType", requestType, "category", lotteryCategory, "event", eventKey, "page", page, "scoreType", key);
    }

    /** The board that the flag names ("allScore", "homeScore", "guestScore"; boardType "1", "2", "3" is paired with it). */
    public void requestScoreBoard(String command, String requestType, String lotNoKey, String eventKey, String boardType, String flag) {
        requestScoreData(command, requestType, lotNoKey, eventKey, "1", flag);
    }

    /** The board of a league's stage (kind) and group, as 中超联赛 has them. */
    public void requestLeagueScoreBoard(String eventKey, String key, String season, String round, String requestType, String boardType,
                                        String kind, String groupName, String lottery) {
        send(key, (callback, reply, tag) -> callback.onDataSuccess(readReply(reply, JcOuYaBean.class), tag),
                AnalysisParams.SCORE_BOARD_REQUEST, "requestType", requestType, "category", lottery, "event", eventKey, "page", "1",
                "scoreType", key, "kind", kind, "groupName", groupName);
    }

    /** The companies' odds of a match: type "standard" (欧指), "letgoal" (亚盘) or "sxpan" (大小). */
    public void requestOuZhiData(String command, String key, String matchKey, String dataKey, String type, boolean networkOnly) {
        send(key, (callback, reply, tag) -> callback.onDataSuccess(readReply(reply, JcOuYaBean.class), tag),
                command, "requestType", "odds", "matchId", matchKey, "exflag", dataKey, "oddsType", type);
    }

    /** The exchange (必发) figures of a match, handed on as the reply itself. */
    public void b(String command, String dataName, String eventKey, String key, boolean networkOnly) {
        send(key, (callback, reply, tag) -> callback.onDataUpdated(reply, tag),
                command, "dataName", dataName, "event", eventKey);
    }
}
