package com.briderel.activity.lottery.jc;

import com.briderel.component.CommonPopWindow;

/**
 * The bet slip's 是/否 prompts: clearing the picks (keepCurrentBet), where 是 clears them; or
 * leaving with changed picks, where 是 keeps the picks for the match list and 否 drops them.
 */
class PopupCancelListener implements CommonPopWindow.ConfirmDialogListener {

    final JCOrdersActivity activity;

    PopupCancelListener(JCOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        if (activity.keepCurrentBet) {
            activity.clearSelectedBets();
            activity.resetBetState();
            activity.onRefresh();
        } else {
            activity.deleteSelectedTeams();
            activity.finish();
        }
    }

    @Override
    public void OnCancleClick() {
        if (!activity.keepCurrentBet) {
            activity.clearSelectedBets();
            activity.resetBetState();
            activity.finish();
        }
    }

    @Override
    public void OnDismiss() {
    }
}
