package com.briderel.application;

import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.google.inject.Singleton;

/**
 * The bet being made, shared by the screens that build and send it.
 */
@Singleton
public class NumberBasket {

    private BetAndGiftPojo betAndGift;

    public BetAndGiftPojo getBetAndGift() {
        return betAndGift;
    }

    public void setBetAndGift(BetAndGiftPojo betAndGift) {
        this.betAndGift = betAndGift;
    }
}
