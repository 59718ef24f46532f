package com.briderel.controller.service;

import android.os.Handler;
import android.os.Looper;

import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;
import com.google.inject.Inject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.AnalysisListCallback;
import callback.RequestCallback;
import http.HttpCommonInterface;

/**
 * What the services share: a request to the backend runs on a background thread, and its reply,
 * read into a ReturnBean, is handed on the main thread with the request's tag: a reply of
 * errorCode "0000" to the listeners, a failed one to the error listeners.
 *
 * @param <L> the service's listener type
 */
public abstract class QmcService<L> {

    /** How a reply is handed to one listener: the listener's method for it. */
    interface Delivery<L> {
        void deliver(L listener, ReturnBean reply, String tag);
    }

    @Inject
    protected HttpCommonInterface httpCommonInterface;

    protected final List<L> listeners = new CopyOnWriteArrayList<L>();
    protected final List<AnalysisListCallback> errorListeners = new CopyOnWriteArrayList<AnalysisListCallback>();

    public void addListener(L listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Adds the screen's request callback: it is told of failed requests. */
    public void addRequestCallback(RequestCallback callback) {
        addErrorListener(callback);
    }

    /** Forgets the callback, as a listener and as an error listener. */
    public void removeCallback(Object callback) {
        listeners.remove(callback);
        errorListeners.remove(callback);
    }

    public void removeListener(L listener) {
        listeners.remove(listener);
    }

    public void addErrorListener(AnalysisListCallback listener) {
        if (!errorListeners.contains(listener)) {
            errorListeners.add(listener);
        }
    }

    /** Adds the callback as an error listener, when it is one. */
    public void register(Object callback) {
        if (callback instanceof AnalysisListCallback) {
            addErrorListener((AnalysisListCallback) callback);
        }
    }

    /** Forgets the callback, as a listener and as an error listener. */
    public void unregister(Object callback) {
        listeners.remove(callback);
        errorListeners.remove(callback);
    }

    public void cancelRequests() {
        release();
    }

    /** Forgets every listener: replies still on their way go nowhere. */
    public void release() {
        listeners.clear();
        errorListeners.clear();
    }

    public void cancelAll() {
        release();
    }

    /** Sends the command with its parameters (name, value, ...) and hands on its reply. */
    protected void send(final String tag, final Delivery<L> delivery, final String command, final String... params) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            final String text = httpCommonInterface.post(command, params);
            main.post(() -> handOn(tag, delivery, text));
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** The reply read into a bean whose field "result" holds the reply's data. */
    protected static <T> T readReply(ReturnBean reply, Class<T> type) {
        return JsonUtils.a("{\"result\":" + reply.getResult() + "}", type);
    }

    private void handOn(String tag, Delivery<L> delivery, String text) {
        ReturnBean reply = JsonUtils.a(text, ReturnBean.class);
        if ("0000".equals(reply.getErrorCode())) {
            for (L listener : listeners) {
                delivery.deliver(listener, reply, tag);
            }
        } else {
            for (AnalysisListCallback listener : errorListeners) {
                listener.errorCallBack(reply.getErrorCode(), reply.getMessage(), text, tag);
            }
        }
    }
}
