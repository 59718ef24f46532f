package com.briderel.activity.lottery.single;

import com.briderel.component.CommonPopWindow;
import com.briderel.util.PublicMethod;

/**
 * The single-match slip's 是/否 prompts: clearing the picks (keepBet), where 是 clears them; or
 * leaving with picks, where 是 keeps them for the match list and 否 drops them.
 */
class ClearBetPopListener implements CommonPopWindow.ConfirmDialogListener {

    final SingleOrderActivity activity;

    ClearBetPopListener(SingleOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        if (activity.keepBet) {
            activity.clearBets();
            activity.resetSelection();
            activity.selectView.updatePrizeView();
        } else {
            activity.removeDanMatches();
            activity.finish();
        }
    }

    @Override
    public void OnCancleClick() {
        if (!activity.keepBet) {
            activity.clearBets();
            activity.resetSelection();
            activity.mBdAddViewMiss.setBetList(PublicMethod.toBetList(activity.mBdAddViewMiss.getList()));
            activity.finish();
        }
    }

    @Override
    public void OnDismiss() {
    }
}
