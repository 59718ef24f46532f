package com.briderel.activity.lottery.join;

import com.briderel.component.CommonPopWindow;

/**
 * The "bind a pay password first" popup of JoinActivity: confirm opens the binding.
 */
class PopWindowListener implements CommonPopWindow.ConfirmDialogListener {

    final JoinActivity activity;

    PopWindowListener(JoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        activity.openPayPasswordSetup();
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
