package com.briderel.data.net.newtransaction;

import java.io.Serializable;

/**
 * A bet request.
 */
public class BetAndGiftPojo implements Serializable {

    /** Paid in gold beans (金豆) instead of money. */
    private boolean goldLottery;

    public boolean isGoldLottery() {
        return goldLottery;
    }
}
