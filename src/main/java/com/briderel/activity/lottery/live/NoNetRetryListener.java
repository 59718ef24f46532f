package com.briderel.activity.lottery.live;

import android.view.View;

/**
 * A tap on the offline page of the scores tries again.
 */
class NoNetRetryListener implements View.OnClickListener {

    final FootBallLiveActivity activity;

    NoNetRetryListener(FootBallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestScores(activity.buildScoresKey(), false);
    }
}
