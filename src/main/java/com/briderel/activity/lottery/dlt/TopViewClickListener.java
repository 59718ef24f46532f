package com.briderel.activity.lottery.dlt;

import com.briderel.component.CommonDigitalLotteryTopLayout;

/**
 * The top bar's choices: the play (direct or dan-tuo) and the miss values' switch.
 */
class TopViewClickListener implements CommonDigitalLotteryTopLayout.OnTopViewClickListener {

    private final Dlt host;

    TopViewClickListener(Dlt host) {
        this.host = host;
    }

    @Override
    public void onPlaySelected(int betType, int playIndex) {
        host.playMode = betType;
        if (betType == host.danTuoMode) {
            host.showDanTuoPlay();
        } else {
            host.showZhixuanPlay();
        }
    }

    @Override
    public void onMissSwitch(boolean show) {
        host.setMissVisible(show);
    }
}
