/*
 * Requests the current batch again for the chart's lottery number and gold-mode type, under the
 * chart's tag so that the reply reaches the chart.
 */
package com.briderel.activity.notice;

/**
 * Queries the chart's batch on sale again.
 */
class BatchRefreshTask implements Runnable {

    private final DigitalNoticeChartActivity activity;

    BatchRefreshTask(DigitalNoticeChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lotteryService.requestCurrentBatchCode(activity.lotNo, activity.publicMethod.getLotteryType(activity.goldLottery), activity.chartTag);
    }
}
