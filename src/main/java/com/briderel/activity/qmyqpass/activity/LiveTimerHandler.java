package com.briderel.activity.qmyqpass.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The live list's minute refresh: reloads the shown tab and counts the next minute.
 */
class LiveTimerHandler extends Handler {

    final QmyqPassFootBallLiveActivity activity;

    LiveTimerHandler(QmyqPassFootBallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        new RefreshListener(activity).onRefresh();
        activity.timerService.start(60, activity.currentScoreServiceKey);
    }
}
