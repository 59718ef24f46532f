/*
 * Hands results from background callbacks to the UI thread, where it touches the activity's
 * progress dialog and views.
 */
package com.briderel.activity.notice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briderel.model.NoticeDetailBean;
import com.briderel.util.DialogUtils;

import toast.ToastUtils;

/**
 * Shows what NoticeInfoActivity's callbacks post: what 0 the draw's detail, what 1 an error
 * (Bundle "message").
 */
class NoticeHandler extends Handler {

    private final NoticeInfoActivity activity;

    NoticeHandler(NoticeInfoActivity activity) {
        // Passing the main looper explicitly means messages are handled on the UI thread even if
        // this handler is built on another thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed before either branch, so a failure ends the spinner as well.
        DialogUtils.dismissDialog(activity.progressDialog);
        if (msg.what == 0) {
            activity.showDetail((NoticeDetailBean) msg.obj);
        } else {
            // Every what other than 0 comes here, not only 1; if the key is absent, getString
            // returns null and the toast gets that.
            ToastUtils.show(activity, msg.getData().getString("message"));
        }
    }
}
