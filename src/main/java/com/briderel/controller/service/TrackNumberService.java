package com.briderel.controller.service;

import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.util.JsonUtils;
import com.google.inject.Inject;

import callback.AnalysisListCallback;
import callback.TrackNumberCallback;
import storage.ShellRW;

/**
 * The smart chase (智能追号): the batches a plan runs over, and placing the chase as a bet.
 */
public class TrackNumberService extends QmcService<TrackNumberCallback> {

    @Inject
    private ShellRW shellRW;

    public void a(TrackNumberCallback callback) {
        addListener(callback);
    }

    /** Adds the callback as an error callback too. */
    public <T extends AnalysisListCallback & TrackNumberCallback> void a(T callback) {
        addListener(callback);
        addErrorListener(callback);
    }

    /** The issueCount batches from batchCode (the one on sale) on. */
    public void b(final String lotNo, String batchCode, String issueCount, String tag) {
        send(tag, (callback, reply, t) -> callback.b(JsonUtils.b(reply.getResult(), CurrentBatchCodeBean.class), lotNo, t),
                "getTrackBatchCodes", "lotNo", lotNo, "batchCode", batchCode, "batchnum", issueCount);
    }

    /** Places the chase for the logged-in user, paid as any bet. */
    public void a(BetAndGiftPojo bet, boolean gold, String tag) {
        bet.setGoldLottery(gold);
        send(tag, (callback, reply, t) -> callback.a("bet", reply, t), "bet", LotteryService.betParams(bet, shellRW.getString("addInfo", "userno", "")));
    }
}
