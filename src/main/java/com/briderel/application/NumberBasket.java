/*
 * Holds the bet being passed from a bet screen to its confirmation, together with its AddView
 * basket, as a Guice singleton (one instance per injector). The getters and setters under several
 * names all read and write the same two fields. Values stay until they are replaced, and nothing
 * here clears them.
 */
package com.briderel.application;

import com.briderel.activity.buy.zixuan.AddView;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.google.inject.Singleton;

/**
 * The bet on its way from a bet screen to its confirmation: the bet and its basket.
 */
@Singleton
public class NumberBasket {

    private BetAndGiftPojo betAndGift;
    private AddView addView;

    public BetAndGiftPojo getBetAndGift() {
        return betAndGift;
    }

    public void setBetAndGift(BetAndGiftPojo betAndGift) {
        this.betAndGift = betAndGift;
    }

    public BetAndGiftPojo getBetAndGiftPojo() {
        return getBetAndGift();
    }

    public BetAndGiftPojo g() {
        return getBetAndGift();
    }

    public void a(BetAndGiftPojo betAndGift) {
        setBetAndGift(betAndGift);
    }

    public AddView h() {
        return addView;
    }

    public void a(AddView addView) {
        this.addView = addView;
    }

    public void setBetAndGiftPojo(BetAndGiftPojo betAndGift) {
        setBetAndGift(betAndGift);
    }
}
