package com.briderel.model;

/**
 * A match of a 足彩 joint plan's bet: its number and the picked results.
 */
public class ZcOrderDetailBean extends BaseBean {

    private String matchNo;
    private String betContent;

    public String getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(String matchNo) {
        this.matchNo = matchNo;
    }

    public String getBetContent() {
        return betContent;
    }

    public void setBetContent(String betContent) {
        this.betContent = betContent;
    }
}
