package com.briderel.activity.lottery.single;

import com.briderel.component.CommonPopWindow;

/**
 * The single-match slip's notice to bind a pay password: its button opens the binding.
 */
class ExitPopListener implements CommonPopWindow.ConfirmDialogListener {

    final SingleOrderActivity activity;

    ExitPopListener(SingleOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        activity.goToBindPayPassword();
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
