package com.briderel.application;

import com.briderel.activity.buy.zixuan.AddView;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.google.inject.Singleton;

/**
 * The bet on its way from a bet screen to its confirmation: the bet and its basket.
 */
@Singleton
public class NumberBasket {

    private BetAndGiftPojo bet;
    private AddView addView;

    public BetAndGiftPojo g() {
        return bet;
    }

    public AddView h() {
        return addView;
    }

    public void a(BetAndGiftPojo bet) {
        this.bet = bet;
    }

    public void a(AddView addView) {
        this.addView = addView;
    }
}
