package com.briderel.controller.service;

import com.briderel.model.NoticeDetailBean;
import com.briderel.model.NoticeLotteryBean;
import com.briderel.util.JsonUtils;

import callback.NoticeMainCallback;

/**
 * Draw notices: one draw's detail and a lottery's draw history, told to the registered
 * NoticeMainCallbacks; failures reach their errorCallBack, with the command as the tag.
 */
public class NoticeMainService extends QmcService<NoticeMainCallback> {

    public void a(NoticeMainCallback callback) {
        if (!listeners.contains(callback)) {
            addListener(callback);
            addErrorListener(callback);
        }
    }

    public void b(NoticeMainCallback callback) {
        removeListener(callback);
        errorListeners.remove(callback);
    }

    /** Drops the replies still to come. */
    public void f() {
        release();
    }

    /** One draw's detail. */
    public void a(String lotNo, String batchCode) {
        send("getNoticeDetail", (callback, reply, tag) -> callback.onDetailResult(JsonUtils.a(reply.getResult(), NoticeDetailBean.class), reply),
                "getNoticeDetail", "lotNo", lotNo, "batchCode", batchCode);
    }

    /** A page of the lottery's draw history, newest first. */
    public void a(String lotNo, String pageIndex, String maxResult) {
        send("getNoticeHistory", (callback, reply, tag) -> callback.onLotteryListResult(JsonUtils.b(reply.getResult(), NoticeLotteryBean.class), reply),
                "getNoticeHistory", "lotNo", lotNo, "pageIndex", pageIndex, "maxResult", maxResult);
    }
}
