package com.briderel.activity.lottery.dlt;

/**
 * Shows the miss values that have arrived on the balls.
 */
class MissRunnable implements Runnable {

    private final Dlt host;

    MissRunnable(Dlt host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.refreshBallsWithMiss();
    }
}
