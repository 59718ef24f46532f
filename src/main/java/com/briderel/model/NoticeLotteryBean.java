/*
 * Holds one history row as three private strings with plain getters and setters.
 */
package com.briderel.model;

/**
 * One draw in a lottery's draw history.
 */
public class NoticeLotteryBean extends BaseBean {

    private String batchCode;
    /**
     * Kept as plain text, since this class neither splits the code nor parses the time.
     */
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
