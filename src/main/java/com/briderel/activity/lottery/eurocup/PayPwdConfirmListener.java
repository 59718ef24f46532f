/*
 * Handles the pay-password dialog: on pay it starts the activity's PayPasswordTask and hides the
 * password layout; on close it only hides the layout.
 */
package com.briderel.activity.lottery.eurocup;

import android.view.View;

import com.briderel.recharge.component.PayDialog;
import com.briderel.util.DialogUtils;

/**
 * The 2016欧洲杯 slip's pay password: checked (PayPasswordTask), then the bet is placed with it.
 */
class PayPwdConfirmListener implements PayDialog.OnPayListener {

    final EuroCupOrdersActivity activity;

    PayPwdConfirmListener(EuroCupOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(String password) {
        // The password is kept on the activity for the steps that place the bet after the check.
        activity.encPassword = password;
        // The dialog is stored on the activity so a later handler, such as ErrorCallbackRunnable,
        // can dismiss it and clear the field.
        activity.progressDialog = DialogUtils.showProgressDialog(activity);
        activity.new PayPasswordTask().execute(activity.userNo, password);
        activity.payPwdLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClose() {
        activity.payPwdLayout.setVisibility(View.GONE);
    }
}
