package com.briderel.activity.lottery.ssq;

/**
 * Shows the miss values that have arrived on the balls.
 */
class ShowMissRunnable implements Runnable {

    private final Ssq host;

    ShowMissRunnable(Ssq host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.showMissValues();
    }
}
