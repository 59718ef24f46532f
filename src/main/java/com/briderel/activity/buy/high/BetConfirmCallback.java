package com.briderel.activity.buy.high;

import com.briderel.component.CommonPopWindow;

/**
 * The notice that a pay password must be set before paying (the bet was going to direction):
 * confirm opens the page that sets it.
 */
class BetConfirmCallback implements CommonPopWindow.ConfirmDialogListener {

    private final IntelligentTrackingNumber host;

    BetConfirmCallback(IntelligentTrackingNumber host, String direction) {
        this.host = host;
    }

    @Override
    public void OnOkClick() {
        host.openBindPage();
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
