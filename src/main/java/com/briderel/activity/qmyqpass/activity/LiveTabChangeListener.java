/*
 * Switches the live-score screen between its two tabs. It sets tabIndex, the underline visibility
 * and the top image, and then loads a list: the scores list for tab0 and the care list for tab1.
 */
package com.briderel.activity.qmyqpass.activity;

import android.view.View;
import android.widget.TabHost;

import com.information.football.R;

class LiveTabChangeListener implements TabHost.OnTabChangeListener {

    final QmyqPassFootBallLiveActivity activity;

    LiveTabChangeListener(QmyqPassFootBallLiveActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onTabChanged(String isCareTag) {
        // The activity hook runs first for every tag. A tag other than tab0 or tab1 gets no
        // further handling.
        activity.onLiveTabChanged(isCareTag);
        if (isCareTag.equals("tab0")) {
            activity.topSelectImage.setVisibility(View.VISIBLE);
            // Tab1 shows the push-settings drawable instead. Switching back to tab0 then resets it.
            activity.topSelectImage.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.jc_event_filter));
            activity.tabIndex = 0;
            activity.matchBelowLine.setVisibility(View.VISIBLE);
            activity.careBelowLine.setVisibility(View.INVISIBLE);
            activity.loadScoresList(activity.getScoresListKey(), false);
        } else if (isCareTag.equals("tab1")) {
            activity.topSelectImage.setVisibility(View.VISIBLE);
            activity.topSelectImage.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.notice_push_setting));
            activity.tabIndex = 1;
            activity.matchBelowLine.setVisibility(View.INVISIBLE);
            activity.careBelowLine.setVisibility(View.VISIBLE);
            // The care-list key is myCareListKey followed by the current lotCode, so each lottery
            // code has its own key; lotCode is whatever LiveMatchPageListener last set.
            activity.loadCareList(activity.myCareListKey + activity.lotCode, false);
        }
    }
}
