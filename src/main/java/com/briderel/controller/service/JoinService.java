package com.briderel.controller.service;

import com.briderel.model.HeMaiInfoBean;
import com.briderel.model.JoinDetatilBean;
import com.briderel.util.JsonUtils;

import callback.AnalysisListCallback;
import callback.JoinServiceCallback;

/**
 * Joint purchase (合买): a plan's detail and buying shares of it (amounts in fen). Failures go to
 * the AnalysisListCallbacks with the request's tag ("1002": the balance is too low).
 */
public class JoinService extends QmcService<JoinServiceCallback> {

    public void addJoinServiceCallback(JoinServiceCallback callback) {
        addListener(callback);
    }

    public void addCallback(AnalysisListCallback callback) {
        addErrorListener(callback);
    }

    /** Forgets the callback, whichever way it was added. */
    public void removeCallback(Object callback) {
        listeners.remove(callback);
        errorListeners.remove(callback);
    }

    /** The plans of the lottery ("jczq": all of 竞彩足球), newest first. */
    public void getJoinList(String lotNo, String tag) {
        send(tag, (callback, reply, t) -> callback.onJoinListLoaded(JsonUtils.b(reply.getResult(), HeMaiInfoBean.class), reply),
                "getJoinList", "lotNo", lotNo);
    }

    /** The plan's detail as the user (may be "") sees it. */
    public void getJoinDetail(final String heMaiId, String userNo) {
        send("joinDetail", (callback, reply, tag) -> callback.onJoinDetailLoaded(JsonUtils.a(reply.getResult(), JoinDetatilBean.class), heMaiId),
                "getJoinDetail", "id", heMaiId, "userno", userNo);
    }

    /** Buys shares of the plan for the amount; the reply's result holds caseId and the balance. */
    public void buyJoin(String userNo, String joinId, String amount) {
        send("buyJoin", (callback, reply, tag) -> callback.onJoinBuyResult(reply), "buyJoin", "userno", userNo, "id", joinId, "amount", amount);
    }
}
