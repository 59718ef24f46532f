package com.briderel.activity.lottery.jc;

import com.briderel.recharge.component.PayDialog;

/**
 * The bet slip's pay dialog: pay sends the bet with the pay password entered.
 */
class BalanceDialogListener implements PayDialog.OnPayListener {

    final JCOrdersActivity activity;

    BalanceDialogListener(JCOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(String password) {
        activity.encPassword = password;
        activity.sendBet(true);
    }

    @Override
    public void onClose() {
    }
}
