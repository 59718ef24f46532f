/*
 * Switches FootBallScoresActivity to the chosen lottery: resets the time choice to index 0 with an
 * empty batch code, marks a first load, rebuilds the selectors, then reloads.
 */
package com.briderel.activity.lottery.live;

import com.briderel.component.live.SelectorButton;

/**
 * A lottery chosen: its current day or issue is loaded anew.
 */
class LotterySelectorListener implements SelectorButton.OnButtonClickListener {

    final FootBallScoresActivity activity;

    LotterySelectorListener(FootBallScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int index) {
        activity.typeIndex = index;
        activity.firstLoad = true;
        activity.timeIndex = 0;
        activity.batchCode = "";
        activity.setSelectorVisibility(index);
        activity.initTimeSelector();
        activity.reloadCurrentType();
    }
}
