package com.briderel.model.gunqiu;

import com.briderel.model.BaseBean;

/**
 * One line of an in-play play: its handicap (none for 单双) and the odds of its two sides, "h"
 * (home, 大, 单) and "v" (guest, 小, 双).
 */
public class OddsBean extends BaseBean {

    private String handicap;
    private String hodds;
    private String vodds;

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getHodds() {
        return hodds;
    }

    public void setHodds(String hodds) {
        this.hodds = hodds;
    }

    public String getVodds() {
        return vodds;
    }

    public void setVodds(String vodds) {
        this.vodds = vodds;
    }

    /** The odds of the side ("h" or "v"). */
    public String getOdds(String side) {
        return "h".equals(side) ? hodds : vodds;
    }
}
