package com.briderel.activity.lottery.lq;

import com.briderel.recharge.component.PayDialog;

/**
 * The 竞彩篮球 slip's pay dialog: pay sends the bet with the pay password entered.
 */
class RechargeDialogListener implements PayDialog.OnPayListener {

    final JcLqOrderActivity activity;

    RechargeDialogListener(JcLqOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(String password) {
        activity.payPassword = password;
        activity.submitBetRequest(true);
    }

    @Override
    public void onClose() {
    }
}
