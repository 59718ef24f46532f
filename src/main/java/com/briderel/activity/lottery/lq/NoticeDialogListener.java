package com.briderel.activity.lottery.lq;

import com.briderel.component.CommonPopWindow;

/**
 * The 竞彩篮球 slip's notice that a pay password is needed: its button opens binding one.
 */
class NoticeDialogListener implements CommonPopWindow.ConfirmDialogListener {

    final JcLqOrderActivity activity;

    NoticeDialogListener(JcLqOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        activity.openPayBinding();
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
