package com.briderel.controller.service;

import android.os.Handler;
import android.os.Looper;

import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;

import http.HttpCommonInterface;

/**
 * How the services talk to the backend: one command sent off the main thread, its reply read into
 * a ReturnBean and handed on on the main thread.
 */
class BackgroundRequest {

    static final String SUCCESS = "0000";

    interface Reply {
        void onReply(ReturnBean reply);
    }

    static void send(final HttpCommonInterface http, final String command, final Reply reply, final String... params) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReturnBean bean = JsonUtils.a(http.post(command, params), ReturnBean.class);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        reply.onReply(bean);
                    }
                });
            }
        }).start();
    }
}
