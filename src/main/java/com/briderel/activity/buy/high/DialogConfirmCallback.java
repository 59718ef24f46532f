package com.briderel.activity.buy.high;

import com.briderel.component.CommonPopWindow;

/**
 * A chase screen's message: its button only closes it.
 */
class DialogConfirmCallback implements CommonPopWindow.ConfirmDialogListener {

    DialogConfirmCallback(IntelligentTrackingNumber host) {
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
