/*
 * Confirm-dialog callbacks for the settings screen; the OK, cancel and dismiss handlers are empty,
 * so the dialog's buttons cause no action in the activity.
 */
package com.briderel.activity.qmyqpass.activity;

import com.briderel.component.CommonPopWindow;

class SettingEmptyDialogListener implements CommonPopWindow.ConfirmDialogListener {

    final QmyqPassSettingActivity activity;

    SettingEmptyDialogListener(QmyqPassSettingActivity activity) {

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
