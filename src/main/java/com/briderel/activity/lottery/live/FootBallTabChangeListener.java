/*
 * Reacts to tab switches on the football live screen by writing straight into the owning
 * activity's fields. It first passes the tab id to gotoScore. For "tab0" or "tab1" it then swaps
 * the top-right icon, records currentTab, moves the underline to the chosen tab and reloads that
 * tab's list. Any other tab id reaches only gotoScore.
 */
package com.briderel.activity.lottery.live;

import android.view.View;
import android.widget.TabHost;

import com.information.football.R;

/**
 * tab选项卡监听事件
 *
 */
class FootBallTabChangeListener implements TabHost.OnTabChangeListener {
    final FootBallLiveActivity activity;

    FootBallTabChangeListener(FootBallLiveActivity footBallLiveActivity) {
        this.activity = footBallLiveActivity;
    }

    @Override
    public void onTabChanged(String tabIndex) {
        // Runs before the id checks, so it is called for every tab id, including ones neither
        // branch handles.
        activity.gotoScore(tabIndex);
        if (tabIndex.equals("tab0")) {
            activity.topSelectImg.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.jc_event_filter));
            activity.currentTab = 0;
            activity.matchTabBelowLine.setVisibility(View.VISIBLE);
            activity.careTabBelowLine.setVisibility(View.INVISIBLE);
            activity.requestScores(activity.buildScoresKey(), false);
        } else if (tabIndex.equals("tab1")) {
            activity.topSelectImg.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.notice_push_setting));
            activity.currentTab = 1;
            activity.matchTabBelowLine.setVisibility(View.INVISIBLE);
            activity.careTabBelowLine.setVisibility(View.VISIBLE);
            // The request key joins myCareListKey and typeCode, so the key differs for each type
            // code.
            activity.requestLoadMyCareList(activity.myCareListKey + activity.typeCode, false);
        }
    }
}
