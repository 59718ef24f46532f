/*
 * Holds one draw's detail as private text fields with plain getters and setters that neither check
 * nor convert values. The prize table and the match list stay JSON strings here, so a reader must
 * decode them before showing rows.
 */
package com.briderel.model;

/**
 * One draw's detail: win and try codes, open time, pool and sales, and the prize table and (football)
 * the match list as JSON text.
 */
public class NoticeDetailBean extends BaseBean {

    private String winCode;
    private String tryCode;
    private String openTime;
    private String poolAmount;
    private String saleAmount;
    private String prizeDetail;
    /**
     * Null until set, like every field here, so a reader decodes it only when present.
     */
    private String matchInfoDetail;

    public String getWinCode() {
        return winCode;
    }

    public void setWinCode(String winCode) {
        this.winCode = winCode;
    }

    public String getTryCode() {
        return tryCode;
    }

    public void setTryCode(String tryCode) {
        this.tryCode = tryCode;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getPoolAmount() {
        return poolAmount;
    }

    public void setPoolAmount(String poolAmount) {
        this.poolAmount = poolAmount;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getPrizeDetail() {
        return prizeDetail;
    }

    public void setPrizeDetail(String prizeDetail) {
        this.prizeDetail = prizeDetail;
    }

    /**
     * Returns the raw JSON text; no parsing or caching takes place in this bean.
     */
    public String getMatchInfoDetail() {
        return matchInfoDetail;
    }

    public void setMatchInfoDetail(String matchInfoDetail) {
        this.matchInfoDetail = matchInfoDetail;
    }
}
