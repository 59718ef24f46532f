package com.briderel.activity.lottery.ssq;

import com.briderel.component.BetBottomLayout;

/**
 * The bottom bar: clearing the picks, and betting them when their hint code allows.
 */
class BottomViewClickListener implements BetBottomLayout.OnBetBottomClickListener {

    private final Ssq host;

    BottomViewClickListener(Ssq host) {
        this.host = host;
    }

    @Override
    public void onClear() {
        host.clearPicks();
    }

    @Override
    public void onBet() {
        if (host.checkBetHint(host.getBetHint())) {
            host.fillBetInfo();
            host.goToOrder();
        }
    }
}
