package com.briderel.activity.lottery.klpk;

/**
 * Shows the miss values of the play that have arrived on its cards.
 */
class RefreshRunnable implements Runnable {

    private final HappyPoker host;

    RefreshRunnable(HappyPoker host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.refreshPlayView();
    }
}
