package com.briderel.activity.lottery.live;

import android.view.View;

/**
 * A tap on the offline page of the followed matches tries again.
 */
class CareRetryListener implements View.OnClickListener {

    final FootBallLiveActivity activity;

    CareRetryListener(FootBallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestLoadMyCareList(activity.myCareListKey + activity.typeCode, false);
    }
}
