package com.briderel.activity.gold.gunqiu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briderel.util.DialogUtils;

/**
 * InstantQuessAllPlayActivity's messages: 1 the odds countdown ended (ask for the odds again),
 * 2 a second of it passed (the bet dialog follows), 3 a refusal with a tip ("1005": the tip shows,
 * and another bet may be sent).
 */
class InstantHandler extends Handler {

    private final InstantQuessAllPlayActivity activity;

    InstantHandler(InstantQuessAllPlayActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.requestInstantQuessData();
        } else if (msg.what == 2) {
            activity.updateBetDialogCountdown((Long) msg.obj);
        } else if (msg.what == 3) {
            Bundle data = msg.getData();
            DialogUtils.dismissDialog(activity.progressDialog);
            activity.progressDialog = null;
            activity.requestEnabled = true;
            activity.showPopup(data.getString("message"), "");
        }
    }
}
