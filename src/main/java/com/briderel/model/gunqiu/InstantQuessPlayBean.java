package com.briderel.model.gunqiu;

/**
 * One in-play match as the odds request answers it: the match as InstantQuessBean has it, and the
 * odds of each play taken (a JSON object: play lottery number to its OddsBean list).
 */
public class InstantQuessPlayBean extends InstantQuessBean {

    private String odds;

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }
}
