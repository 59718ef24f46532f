package com.briderel.activity.lottery.dlt;

import com.briderel.component.BetBottomLayout;

/**
 * The bottom bar: clearing the picks, and betting them when their hint code allows.
 */
class BottomLayoutClickListener implements BetBottomLayout.OnBetBottomClickListener {

    private final Dlt host;

    BottomLayoutClickListener(Dlt host) {
        this.host = host;
    }

    @Override
    public void onClear() {
        host.clearPicks();
    }

    @Override
    public void onBet() {
        if (host.checkBetHint(host.getBetTipMessage())) {
            host.submitBet();
            host.goToOrder();
        }
    }
}
