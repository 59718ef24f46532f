package com.briderel.activity.qmyqpass.activity;

import android.view.View;

/**
 * A tap on the offline page of the scores tries again.
 */
class BlankPageClickListener implements View.OnClickListener {

    final QmyqPassFootBallLiveActivity activity;

    BlankPageClickListener(QmyqPassFootBallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadScoresList(activity.getScoresListKey(), false);
    }
}
