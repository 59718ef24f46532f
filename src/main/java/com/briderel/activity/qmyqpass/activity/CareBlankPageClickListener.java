package com.briderel.activity.qmyqpass.activity;

import android.view.View;

/**
 * A tap on the offline page of the followed matches tries again.
 */
class CareBlankPageClickListener implements View.OnClickListener {

    final QmyqPassFootBallLiveActivity activity;

    CareBlankPageClickListener(QmyqPassFootBallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCareList(activity.myCareListKey + activity.lotCode, false);
    }
}
