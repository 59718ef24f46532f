package com.briderel.model;

/**
 * One drawn (or still to be drawn) batch of a lottery: its code, its winning numbers ("" until the
 * draw) and the draw's time.
 */
public class PrizeInfoBean extends BaseBean {

    private String batchCode;
    private String winCode;
    private String openTime;

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getWinCode() {
        return winCode;
    }

    public void setWinCode(String winCode) {
        this.winCode = winCode;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }
}
