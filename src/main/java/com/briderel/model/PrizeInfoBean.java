package com.briderel.model;

/**
 * One draw in a draw or trend list: its batch, win code (empty while not drawn), the draw's time
 * and miss values (JSON keyed by position or area).
 */
public class PrizeInfoBean extends BaseBean {

    private String batchCode;
    private String winCode;
    private String missValue;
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

    public String getMissValue() {
        return missValue;
    }

    public void setMissValue(String missValue) {
        this.missValue = missValue;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }
}
