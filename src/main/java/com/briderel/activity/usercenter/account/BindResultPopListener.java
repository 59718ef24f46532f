package com.briderel.activity.usercenter.account;

import com.briderel.component.CommonPopWindow;

/**
 * The bind result popup's "确定": the popup closes itself, nothing more is done.
 */
class BindResultPopListener implements CommonPopWindow.ConfirmDialogListener {

    final PersonalCenterActivity activity;

    BindResultPopListener(PersonalCenterActivity activity) {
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
