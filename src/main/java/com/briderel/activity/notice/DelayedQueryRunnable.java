package com.briderel.activity.notice;

/**
 * Asks again for the draws of a list whose newest draw had no win code yet.
 */
class DelayedQueryRunnable implements Runnable {

    private final HighLotteryHistoryQuery activity;
    private final String key;

    DelayedQueryRunnable(HighLotteryHistoryQuery activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void run() {
        if (activity.queryKey.equals(key)) {
            activity.requestMainPrizes();
        } else {
            activity.requestQ3Prizes();
        }
    }
}
