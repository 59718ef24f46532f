package com.briderel.activity.lottery.single;

import com.briderel.recharge.component.PayDialog;

/**
 * The single-match slip's pay dialog: the pay password entered places the bet with it.
 */
class PayConfirmListener implements PayDialog.OnPayListener {

    final SingleOrderActivity activity;

    PayConfirmListener(SingleOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(String password) {
        activity.encPassword = password;
        activity.payDialog.dismiss();
        activity.submitBet(true);
    }

    @Override
    public void onClose() {
        activity.payDialog.dismiss();
    }
}
