/*
 * When run later, asks IntelligentTrackingNumber for its current batch again, unless that screen
 * is already finishing.
 */
package com.briderel.activity.buy.high;

/**
 * Asks the chase screen's batch again.
 */
class DelayedRefreshRunnable implements Runnable {

    private final IntelligentTrackingNumber host;

    DelayedRefreshRunnable(IntelligentTrackingNumber host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (!host.isFinishing()) {
            host.requestBatchCode();
        }
    }
}
