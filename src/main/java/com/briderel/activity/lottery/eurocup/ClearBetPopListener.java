package com.briderel.activity.lottery.eurocup;

import com.briderel.component.CommonPopWindow;

/**
 * The 2016欧洲杯 slip's 是/否 prompts: clearing the picks (keepCurrentBet), where 是 clears them;
 * or leaving with picks, where 是 keeps them and 否 drops them.
 */
class ClearBetPopListener implements CommonPopWindow.ConfirmDialogListener {

    final EuroCupOrdersActivity activity;

    ClearBetPopListener(EuroCupOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        if (activity.keepCurrentBet) {
            activity.clearSelectedMatches();
            activity.resetBetCalculator();
        } else {
            activity.refreshAdapter();
            activity.finish();
        }
    }

    @Override
    public void OnCancleClick() {
        if (!activity.keepCurrentBet) {
            activity.clearSelectedMatches();
            activity.resetBetCalculator();
            activity.finish();
        }
    }

    @Override
    public void OnDismiss() {
    }
}
