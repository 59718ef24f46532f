/*
 * Confirm-dialog callbacks for the settings screen. OK starts a new LogoutTask on the activity
 * each time, and cancel and dismiss do nothing.
 */
package com.briderel.activity.qmyqpass.activity;

import com.briderel.component.CommonPopWindow;

class SettingConfirmDialogListener implements CommonPopWindow.ConfirmDialogListener {

    final QmyqPassSettingActivity activity;

    SettingConfirmDialogListener(QmyqPassSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void OnOkClick() {

        activity.new LogoutTask().execute("");
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
