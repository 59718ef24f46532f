package com.briderel.activity.lottery.ssq;

import com.briderel.component.CommonDigitalLotteryTopLayout;

/**
 * The top bar's choices: the play (direct or dan-tuo) and the miss values' switch.
 */
class TopViewClickListener implements CommonDigitalLotteryTopLayout.OnTopViewClickListener {

    private final Ssq host;

    TopViewClickListener(Ssq host) {
        this.host = host;
    }

    @Override
    public void onPlaySelected(int betType, int playIndex) {
        if (betType == host.dantuoType) {
            host.setupDantuoMode();
        } else {
            host.setupZhixuanMode();
        }
    }

    @Override
    public void onMissSwitch(boolean show) {
        host.setMissVisible(show);
    }
}
