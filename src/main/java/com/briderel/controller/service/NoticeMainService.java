package com.briderel.controller.service;

import com.briderel.model.NoticeDetailBean;
import com.briderel.model.NoticeLotteryBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import callback.NoticeMainCallback;
import http.HttpCommonInterface;

/**
 * Draw notices: one draw's detail and a lottery's draw history, told to the registered
 * NoticeMainCallbacks; failures reach their errorCallBack.
 */
public class NoticeMainService {

    @Inject
    private HttpCommonInterface http;
    private final List<NoticeMainCallback> callbacks = new ArrayList<NoticeMainCallback>();
    private boolean released;

    public void a(NoticeMainCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void b(NoticeMainCallback callback) {
        callbacks.remove(callback);
    }

    /** Drops the replies still to come. */
    public void f() {
        released = true;
    }

    /** One draw's detail. */
    public void a(String lotNo, String batchCode) {
        send("getNoticeDetail", new BackgroundRequest.Reply() {
            @Override
            public void onReply(ReturnBean reply) {
                NoticeDetailBean detail = JsonUtils.a(reply.getResult(), NoticeDetailBean.class);
                for (NoticeMainCallback callback : new ArrayList<NoticeMainCallback>(callbacks)) {
                    callback.onDetailResult(detail, reply);
                }
            }
        }, "lotNo", lotNo, "batchCode", batchCode);
    }

    /** A page of the lottery's draw history, newest first. */
    public void a(String lotNo, String pageIndex, String maxResult) {
        send("getNoticeHistory", new BackgroundRequest.Reply() {
            @Override
            public void onReply(ReturnBean reply) {
                List<NoticeLotteryBean> draws = JsonUtils.b(reply.getResult(), NoticeLotteryBean.class);
                for (NoticeMainCallback callback : new ArrayList<NoticeMainCallback>(callbacks)) {
                    callback.onLotteryListResult(draws, reply);
                }
            }
        }, "lotNo", lotNo, "pageIndex", pageIndex, "maxResult", maxResult);
    }

    private void send(final String command, final BackgroundRequest.Reply onSuccess, String... params) {
        BackgroundRequest.send(http, command, new BackgroundRequest.Reply() {
            @Override
            public void onReply(ReturnBean reply) {
                if (released) {
                    return;
                }
                if (BackgroundRequest.SUCCESS.equals(reply.getErrorCode())) {
                    onSuccess.onReply(reply);
                } else {
                    for (NoticeMainCallback callback : new ArrayList<NoticeMainCallback>(callbacks)) {
                        callback.errorCallBack(reply.getErrorCode(), command, reply.getMessage(), command);
                    }
                }
            }
        }, params);
    }
}
