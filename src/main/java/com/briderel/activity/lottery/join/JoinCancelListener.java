package com.briderel.activity.lottery.join;

import com.briderel.component.CommonPopWindow;

/**
 * The explanation popups of JoinDetailActivity: their button only closes them.
 */
class JoinCancelListener implements CommonPopWindow.ConfirmDialogListener {

    final JoinDetailActivity activity;

    JoinCancelListener(JoinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
