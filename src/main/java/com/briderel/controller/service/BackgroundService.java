package com.briderel.controller.service;

import android.os.Handler;
import android.os.Looper;

import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;
import com.google.inject.Inject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.AnalysisListCallback;
import http.HttpCommonInterface;

/**
 * Base of the services: sends a request to the backend on a background thread and hands the reply
 * to the main thread. A reply with errorCode "0000" goes to the request's own handler, any other
 * (or none) to each registered AnalysisListCallback's errorCallBack with the request's tag. After
 * release() no reply is handed on.
 */
public abstract class BackgroundService {

    /** What to do with a successful reply's text. */
    protected interface ReplyHandler {
        void onReply(String reply);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final List<AnalysisListCallback> listCallbacks = new CopyOnWriteArrayList<AnalysisListCallback>();
    private volatile boolean released;

    @Inject
    protected HttpCommonInterface httpCommonInterface;

    public void release() {
        released = true;
    }

    protected void send(String tag, ReplyHandler handler, String command, String... params) {
        EXECUTOR.execute(() -> {
            String reply = httpCommonInterface.post(command, params);
            ReturnBean bean = JsonUtils.a(reply, ReturnBean.class);
            mainHandler.post(() -> {
                if (released) {
                    return;
                }
                if (bean != null && "0000".equals(bean.getErrorCode())) {
                    handler.onReply(reply);
                    return;
                }
                String code = bean == null ? HttpCommonInterface.NETWORK_ERROR : bean.getErrorCode();
                String message = bean == null ? "网络异常，请检查网络连接" : bean.getMessage();
                for (AnalysisListCallback callback : listCallbacks) {
                    callback.errorCallBack(code, message, command, tag);
                }
            });
        });
    }
}
