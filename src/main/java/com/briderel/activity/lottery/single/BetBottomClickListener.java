/*
 * Connects the bet bottom bar to FootBallSingleActivity. Clear asks for confirmation only when a
 * match is selected and otherwise shows a nothing-selected toast; bet goes straight to submitBet.
 */
package com.briderel.activity.lottery.single;

import com.information.football.R;
import com.briderel.component.BetBottomLayout;

import toast.ToastUtils;

class BetBottomClickListener implements BetBottomLayout.BetBottomListener {
    final FootBallSingleActivity activity;

    BetBottomClickListener( FootBallSingleActivity footBallSingleActivity) {
        activity = footBallSingleActivity;
    }

    @Override
    public void onClearClick() {
        if (activity.hasSelectedMatch(  )) {
            // The flag is set alongside the confirmation popup and stays on the activity for
            // whatever handles the popup's answer.
            activity. clearRequested = true;
            activity. showPopMessage(  activity.getResources(  ).getString(  R.string
                    .toast_touzhu_title  ),  activity.getResources(  ).getString(  R.string
                    .buy_alert_clean  ));
        }
        else ToastUtils.showToastById(  activity,  R.string.buy_jc_alert_no_select  );
    }

    @Override
    public void onBetClick() {
        activity. submitBet(  );
    }
}
