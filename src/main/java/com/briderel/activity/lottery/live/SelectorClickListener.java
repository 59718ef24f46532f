package com.briderel.activity.lottery.live;

import com.briderel.component.live.SelectorButton;

/**
 * A league chosen in the filter: the scores show that league's matches, or all.
 */
class SelectorClickListener implements SelectorButton.OnButtonClickListener {

    final FootBallLiveActivity activity;

    SelectorClickListener(FootBallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int index) {
        activity.refreshScoreAdapter(!FootBallLiveActivity.eventFilterList.isEmpty());
    }
}
