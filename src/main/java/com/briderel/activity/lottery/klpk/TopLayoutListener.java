package com.briderel.activity.lottery.klpk;

import com.briderel.component.CommonDigitalLotteryTopLayout;

/**
 * The play chosen in the top bar's menu: its code, the cards of one bet and, for dan-tuo, the
 * least cards a bet takes; then its bet page. Also the miss values' switch.
 */
class TopLayoutListener implements CommonDigitalLotteryTopLayout.OnTopViewClickListener {

    private final HappyPoker host;

    TopLayoutListener(HappyPoker host) {
        this.host = host;
    }

    @Override
    public void onPlaySelected(int betType, int playIndex) {
        host.betType = betType;
        host.playIndex = playIndex;
        host.currentPlayCode = (betType == 1 ? host.playCodes : host.rxPlayCodes)[playIndex];
        host.cardCount = betType == 1 ? host.maxMissCounts[playIndex] : host.minMissCounts[playIndex];
        host.minBetTotal = betType == 1 ? 0 : host.rxThresholds[playIndex];
        host.resetBetView();
        host.loadData();
    }

    @Override
    public void onMissSwitch(boolean show) {
        host.showMiss = show;
        host.setMissVisible(show);
    }
}
