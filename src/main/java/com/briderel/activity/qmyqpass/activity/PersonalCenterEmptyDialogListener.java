/*
 * Confirm-dialog callbacks for the personal center screen; the OK, cancel and dismiss handlers are
 * all empty, so the dialog's buttons trigger no action in the activity.
 */
package com.briderel.activity.qmyqpass.activity;

import com.briderel.component.CommonPopWindow;

class PersonalCenterEmptyDialogListener implements CommonPopWindow.ConfirmDialogListener {

    final QmyqPassPersonalCenterActivity activity;

    PersonalCenterEmptyDialogListener(QmyqPassPersonalCenterActivity activity) {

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
