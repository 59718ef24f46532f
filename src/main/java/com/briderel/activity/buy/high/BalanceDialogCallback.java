package com.briderel.activity.buy.high;

import android.view.View;

import com.briderel.recharge.component.PayDialog;

/**
 * The chase's payment dialog: pay places the chase with the password entered; close shows the pay
 * button again.
 */
class BalanceDialogCallback implements PayDialog.OnPayListener {

    private final IntelligentTrackingNumber host;

    BalanceDialogCallback(IntelligentTrackingNumber host) {
        this.host = host;
    }

    @Override
    public void onPay(String password) {
        host.encPassword = password;
        host.fillBetInfo(true);
        host.requestBet();
    }

    @Override
    public void onClose() {
        host.betBtn.setVisibility(View.VISIBLE);
    }
}
