package com.briderel.activity.lottery.jc;

import com.briderel.component.CommonPopWindow;

/**
 * The bet slip's notice that a pay password is needed: its button opens binding one.
 */
class PopupConfirmListener implements CommonPopWindow.ConfirmDialogListener {

    final JCOrdersActivity activity;

    PopupConfirmListener(JCOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        activity.openBindPayPage();
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
