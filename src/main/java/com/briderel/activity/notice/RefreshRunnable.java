package com.briderel.activity.notice;

/**
 * Queries the next batch once the last one's sales have closed.
 */
class RefreshRunnable implements Runnable {

    private final HighLotteryHistoryQuery activity;

    RefreshRunnable(HighLotteryHistoryQuery activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lotteryService.queryBatchCode(activity.lotNo, activity.publicMethod.getQueryType(activity.isGoldLottery), activity.queryKey);
    }
}
