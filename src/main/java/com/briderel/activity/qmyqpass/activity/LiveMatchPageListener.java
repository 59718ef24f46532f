/*
 * Reacts to a page change in the match selector of the live-score screen by switching the
 * activity's lottery code and number, retitling the tabs and reloading the scores list.
 */
package com.briderel.activity.qmyqpass.activity;

import android.view.View;

import com.briderel.component.viewpager.SelectWindow;

class LiveMatchPageListener implements SelectWindow.ViewPagerPageListener {

    final QmyqPassFootBallLiveActivity activity;
    final String matchKey;

    LiveMatchPageListener(QmyqPassFootBallLiveActivity activity, String matchKey) {

        this.activity = activity;
        this.matchKey = matchKey;
    }

    @Override
    public void onPageChanged(String text, int itemPosition) {
        // Events are ignored unless the activity's matchSelectKey equals this listener's key.
        if (activity.matchSelectKey.equals(matchKey)) {
            activity.savedFirstVisible = 0;
            activity.lotteryIndex = itemPosition;
            // itemPosition indexes both lotNoCodes and lotNos where they have an entry for it.
            if (itemPosition < activity.lotNos.length) {
                activity.lotCode = activity.lotNoCodes[itemPosition];
                activity.lotNo = activity.lotNos[itemPosition];
            }
            activity.updateTabTexts();
            // firstLoad is set before the reload, and this reload passes true, where the date
            // listener passes false.
            activity.firstLoad = true;
            activity.loadScoresList(activity.getScoresListKey(), true);
            // Position 3 shows the empty view and hides the top filter image; any other position
            // calls showEmpty(false) and shows the image again.
            if (itemPosition == 3) {
                activity.showEmpty(true);
                activity.topSelectImage.setVisibility(View.GONE);
            } else {
                activity.showEmpty(false);
                activity.topSelectImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
