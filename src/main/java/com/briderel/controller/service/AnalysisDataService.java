/*
 * Sends basketball match requests under the single command lqData, told apart by requestType and,
 * for odds, by oddsType. Each reply is parsed into a bean and passed to the callback's
 * onDataSuccess together with the tag.
 */
package com.briderel.controller.service;

import com.briderel.model.BaseBean;
import com.briderel.model.LqJCAnalysisBean;
import com.briderel.model.LqOuOddsBean;
import com.briderel.model.LqPaiMingBean;
import com.briderel.model.LqZhanJiBean;
import com.briderel.util.JsonUtils;

import callback.AnalysisListCallback;
import em.AnalysisDataCallback;

/**
 * A basketball match's analysis, records, rankings and odds from the backend, each handed to the
 * AnalysisDataCallback under its request's key.
 */
public class AnalysisDataService extends QmcService<AnalysisDataCallback> {

    private static final String COMMAND = "lqData";

    /**
     * Clearing first leaves this callback as the only data listener, so a second call replaces the
     * earlier callback instead of adding a second one.
     */
    public void setDataCallback(AnalysisDataCallback callback) {
        listeners.clear();
        addListener(callback);
    }

    public void setListCallback(AnalysisListCallback listener) {
        // Likewise replaces any earlier error listener instead of adding beside it.
        errorListeners.clear();
        addErrorListener(listener);
    }

    public void requestAnalysisData(String key, String eventKey, boolean networkOnly) {
        // requestType is fixed to analysis here, while the record and ranking requests pass the
        // caller's query as requestType.
        request(key, LqJCAnalysisBean.class, false, "requestType", "analysis", "event", eventKey);
    }

    public void requestRecordData(String key, String eventKey, String query, boolean networkOnly) {
        request(key, LqZhanJiBean.class, true, "requestType", query, "event", eventKey);
    }

    public void requestRankData(String key, String eventKey, String query, boolean networkOnly) {
        request(key, LqPaiMingBean.class, true, "requestType", query, "event", eventKey);
    }

    /** 欧赔. */
    public void requestOuOdds(String key, String eventKey, boolean networkOnly) {
        // The three odds requests share LqOuOddsBean and differ only in oddsType: standard,
        // letgoal or size.
        request(key, LqOuOddsBean.class, false, "requestType", "odds", "event", eventKey, "oddsType", "standard");
    }

    /** 让分. */
    public void requestRfOuOdds(String key, String eventKey, boolean networkOnly) {
        request(key, LqOuOddsBean.class, false, "requestType", "odds", "event", eventKey, "oddsType", "letgoal");
    }

    /** 大小分. */
    public void requestDxOuOdds(String key, String eventKey, boolean networkOnly) {
        request(key, LqOuOddsBean.class, false, "requestType", "odds", "event", eventKey, "oddsType", "size");
    }

    /** Parses the whole reply, or only its result, into the bean. */
    private void request(String key, Class<? extends BaseBean> type, boolean resultOnly, String... params) {
        // params alternate name and value, for example requestType, odds, event, the key,
        // oddsType, size. With resultOnly true, JsonUtils.a parses only reply.getResult();
        // otherwise readReply parses the whole reply.
        send(key, (callback, reply, tag) -> callback.onDataSuccess(resultOnly ? JsonUtils.a(reply.getResult(), type) : readReply(reply, type), tag),
                COMMAND, params);
    }
}
