package com.briderel.activity.lottery.live;

import android.os.Handler;
import android.os.Message;

/**
 * The NBA match's refresh every 10 seconds: reloads it and counts the next 10 seconds.
 */
class LiveHandler extends Handler {

    final NBABasketBallDirectBroadCast activity;

    LiveHandler(NBABasketBallDirectBroadCast activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.requestData(false);
        activity.liveService.startCountDown(10L, activity.basketBallTag);
    }
}
