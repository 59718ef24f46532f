package com.briderel.application;

import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.google.inject.Singleton;

/**
 * The bet basket shared by the betting screens: the bet being made.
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
