package com.briderel.activity;

import com.briderel.component.CommonPopWindow;

/**
 * The personal page's notice popup (the hotline's hours): its one button only closes it.
 */
class CommonPopupListener implements CommonPopWindow.ConfirmDialogListener {

    final PersonalActivity activity;

    CommonPopupListener(PersonalActivity activity) {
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
