package com.briderel.activity.lottery.live;

import android.os.Handler;
import android.os.Message;

/**
 * The live list's minute refresh: reloads the shown tab and counts the next minute.
 */
class ScoreHandler extends Handler {

    final FootBallLiveActivity activity;

    ScoreHandler(FootBallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        new RefreshListener(activity).onRefresh();
        activity.countdownService.start(60L, activity.countdownKey);
    }
}
