package com.briderel.activity.pass.local;

import com.briderel.component.CommonPopWindow;

/**
 * The local flavour's notice popup (the hotline's hours): its one button only closes it.
 */
class JoinCancelListener implements CommonPopWindow.ConfirmDialogListener {

    final LocalPassPersonalActivity activity;

    JoinCancelListener(LocalPassPersonalActivity activity) {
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
