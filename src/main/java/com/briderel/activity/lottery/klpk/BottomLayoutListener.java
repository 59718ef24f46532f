package com.briderel.activity.lottery.klpk;

import com.briderel.component.BetBottomLayout;

/**
 * The bottom bar: clearing the picks, and betting them when their hint code allows.
 */
class BottomLayoutListener implements BetBottomLayout.OnBetBottomClickListener {

    private final HappyPoker host;

    BottomLayoutListener(HappyPoker host) {
        this.host = host;
    }

    @Override
    public void onClear() {
        host.clearPicks();
    }

    @Override
    public void onBet() {
        if (host.checkBetHint(host.getHintText())) {
            host.fillRequestInfo();
            host.goToOrder();
        }
    }
}
