package com.briderel.activity.usercenter;

import com.briderel.component.CommonPopWindow;

/**
 * MoneyDetailActivity's popup asking to delete the orders picked: 删除 deletes them; 取消 (the
 * popup closes itself) keeps them.
 */
class ConfirmDialogListener implements CommonPopWindow.ConfirmDialogListener {

    private final MoneyDetailActivity activity;

    ConfirmDialogListener(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        activity.deleteSelectedOrders();
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
