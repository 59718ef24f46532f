package com.briderel.controller.service;

import com.alibaba.fastjson.JSONObject;
import com.briderel.model.JcOuYaBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;

import callback.AnalysisListCallback;
import listener.AnalysisDataCallback2;
import params.AnalysisParams;

/**
 * A match's analysis data: the standings board of its league (boardType "1" all matches, "2" at
 * home, "3" away), handed on under the request's flag.
 */
public class AnalysisDataService2 extends QmcService<AnalysisDataCallback2> {

    public void addCallback(AnalysisListCallback callback) {
        addErrorListener(callback);
    }

    public void requestScoreBoard(String command, String requestType, String lotNoKey, String event, String boardType, String flag) {
        send(flag, AnalysisDataService2::board, command, "requestType", requestType, "lotNo", lotNoKey, "event", event, "boardType", boardType);
    }

    /** The board of a league's stage (kind) and group, as 中超联赛 has them. */
    public void requestLeagueScoreBoard(String event, String flag, String season, String round, String requestType, String boardType,
                                        String kind, String groupName, String lottery) {
        send(flag, AnalysisDataService2::board, AnalysisParams.SCORE_BOARD_COMMAND, "requestType", requestType, "lotNo", lottery,
                "event", event, "boardType", boardType, "kind", kind, "groupName", groupName);
    }

    private static void board(AnalysisDataCallback2 listener, ReturnBean reply, String flag) {
        JcOuYaBean board = new JcOuYaBean();
        board.setResult(JsonUtils.parseArray(reply.getResult(), JSONObject.class));
        listener.onAnalysisDataResult(board, flag);
    }
}
