package com.briderel.model;

/**
 * One row of a draw's prize table: level, winning bets, prize of one bet.
 */
public class NoticePrizeDetailBean extends BaseBean {

    private String prizeLevel;
    private String prizeNum;
    private String prizeAmt;

    public String getPrizeLevel() {
        return prizeLevel;
    }

    public void setPrizeLevel(String prizeLevel) {
        this.prizeLevel = prizeLevel;
    }

    public String getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(String prizeNum) {
        this.prizeNum = prizeNum;
    }

    public String getPrizeAmt() {
        return prizeAmt;
    }

    public void setPrizeAmt(String prizeAmt) {
        this.prizeAmt = prizeAmt;
    }
}
