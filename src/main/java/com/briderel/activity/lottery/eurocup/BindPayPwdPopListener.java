package com.briderel.activity.lottery.eurocup;

import com.briderel.component.CommonPopWindow;

/**
 * The 2016欧洲杯 slip's notice to bind a pay password: its button opens the binding.
 */
class BindPayPwdPopListener implements CommonPopWindow.ConfirmDialogListener {

    final EuroCupOrdersActivity activity;

    BindPayPwdPopListener(EuroCupOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        activity.gotoBindPayPwd();
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
