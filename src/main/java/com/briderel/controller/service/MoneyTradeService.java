package com.briderel.controller.service;

import com.briderel.model.BetQueryBean;
import com.briderel.util.JsonUtils;

import callback.AnalysisListCallback;
import callback.MoneyTradeCallback;

/**
 * The user's money records: the orders placed (bets, chases, joint buys), a page at a time, and
 * deleting finished ones; the lotteries the user has bought. Failures go to the error listeners
 * with the request's tag.
 */
public class MoneyTradeService extends QmcService<MoneyTradeCallback> {

    public void setMoneyTradeCallback(MoneyTradeCallback callback) {
        addListener(callback);
    }

    /** Adds the callback as an error callback too. */
    public <T extends AnalysisListCallback & MoneyTradeCallback> void addListener(T callback) {
        super.addListener(callback);
        addErrorListener(callback);
    }

    /** Forgets the callback, as a callback and as an error callback. */
    @Override
    public void removeListener(MoneyTradeCallback callback) {
        super.removeListener(callback);
        errorListeners.remove(callback);
    }

    /** Replies still on their way go nowhere. */
    public void cancelRequests() {
        release();
    }

    /**
     * A page of the user's orders: of a lottery ("" all), of a state (orderTypes: "" all, "4" won,
     * "0" waiting for the draw), placed within the time queryType names ("-1" today, "0" a week,
     * "1" a month, "2" three months), in gold beans or in cash.
     */
    public void queryBetList(String userNo, String page, String pageSize, String lotNo, String orderTypes, String queryType,
                             String tag, boolean isGold) {
        send(tag, (callback, reply, t) -> callback.onBetQuerySuccess(JsonUtils.parseList(reply.getResult(), BetQueryBean.class), reply, t),
                "queryBetList", "userno", userNo, "pageIndex", page, "maxResult", pageSize, "lotNo", lotNo, "orderTypes", orderTypes,
                "queryType", queryType, "isGold", String.valueOf(isGold));
    }

    /** Deletes the orders (ids comma-joined). */
    public void deleteOrders(String userNo, String ids, String tag) {
        send(tag, MoneyTradeCallback::onOrderUpdated, "deleteOrders", "userno", userNo, "ids", ids);
    }

    /** The lotteries the user has bought (lotType "gold": in gold beans, else in cash); the result is a list of MoneyDetailLotteryBean. */
    public void queryLotteryList(String lotType, String userNo, String type, String tag) {
        send(tag, MoneyTradeCallback::onLotteryListSuccess, "queryLotteryList", "lotType", lotType, "userno", userNo, "type", type);
    }
}
