package com.briderel.activity.lottery.join;

import com.briderel.component.CommonPopWindow;

/**
 * The "bind a pay password first" popup of JoinDetailActivity: confirm opens the binding.
 */
class BetConfirmListener implements CommonPopWindow.ConfirmDialogListener {

    final JoinDetailActivity activity;

    BetConfirmListener(JoinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        activity.goToBindPayPage();
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
