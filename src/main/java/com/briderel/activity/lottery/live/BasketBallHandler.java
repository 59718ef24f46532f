package com.briderel.activity.lottery.live;

import android.os.Handler;
import android.os.Message;

/**
 * The basketball match's refresh every minute: reloads it and counts the next minute.
 */
class BasketBallHandler extends Handler {

    final BasketBallDirectBroadCast activity;

    BasketBallHandler(BasketBallDirectBroadCast activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.refreshLiveData();
        activity.liveDataService.startCountDown(60L, activity.basketBallRequestTag);
    }
}
