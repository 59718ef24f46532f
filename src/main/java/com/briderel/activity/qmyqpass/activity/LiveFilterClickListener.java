package com.briderel.activity.qmyqpass.activity;

import com.briderel.component.live.SelectorButton;

/**
 * A league chosen in the filter: the scores show that league's matches, or all.
 */
class LiveFilterClickListener implements SelectorButton.OnButtonClickListener {

    final QmyqPassFootBallLiveActivity activity;

    LiveFilterClickListener(QmyqPassFootBallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int index) {
        activity.refreshMatchList(!QmyqPassFootBallLiveActivity.eventFilterList.isEmpty());
    }
}
