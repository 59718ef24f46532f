/*
 * Only forwards to the chart's loadLotteryData, so the reload can be posted as a Runnable to a
 * handler or a view.
 */
package com.briderel.activity.notice;

/**
 * Loads the chart's draws again.
 */
class DelayedRefreshTask implements Runnable {

    private final DigitalNoticeChartActivity activity;

    DelayedRefreshTask(DigitalNoticeChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadLotteryData();
    }
}
