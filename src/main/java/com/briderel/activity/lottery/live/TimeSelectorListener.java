/*
 * Stores the chosen time index, clears firstLoad (a lottery switch sets it instead), updates the
 * selected batch, then reloads FootBallScoresActivity's list.
 */
package com.briderel.activity.lottery.live;

import com.briderel.component.live.SelectorButton;

/**
 * A day or issue chosen: its matches are loaded.
 */
class TimeSelectorListener implements SelectorButton.OnButtonClickListener {

    final FootBallScoresActivity activity;

    TimeSelectorListener(FootBallScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int index) {
        activity.timeIndex = index;
        activity.firstLoad = false;
        activity.updateSelectedBatch();
        activity.reloadCurrentType();
    }
}
