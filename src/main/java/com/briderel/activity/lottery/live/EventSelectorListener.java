package com.briderel.activity.lottery.live;

import com.briderel.component.live.SelectorButton;

/**
 * A league chosen in the filter: the list shows that league's matches, or all.
 */
class EventSelectorListener implements SelectorButton.OnButtonClickListener {

    final FootBallScoresActivity activity;

    EventSelectorListener(FootBallScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int index) {
        activity.selectedLeagueIndex = index;
        activity.refreshCurrentList(!FootBallScoresActivity.leagueFilter.isEmpty());
    }
}
