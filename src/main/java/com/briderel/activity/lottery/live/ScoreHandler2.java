package com.briderel.activity.lottery.live;

import android.os.Handler;
import android.os.Message;

/**
 * The score list's minute refresh: reloads the shown list and counts the next minute.
 */
class ScoreHandler2 extends Handler {

    final FootBallScoresActivity activity;

    ScoreHandler2(FootBallScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.reloadCurrentType();
        activity.countDownService.startCountDown(60L, activity.currentScoreListKey);
    }
}
