package com.briderel.activity.buy.high;

/**
 * The lowest total profit typed in the chase settings: a number without leading zeros.
 */
class ProfitWatcher extends ProfitRateWatcher {

    ProfitWatcher(IntelligentTrackingNumber host) {
        super(host);
    }
}
