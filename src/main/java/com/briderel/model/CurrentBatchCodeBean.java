package com.briderel.model;

/**
 * The batch on sale: its code and the seconds left until its sales close.
 */
public class CurrentBatchCodeBean extends BaseBean {

    private String batchCode;
    private String forwardEndTime;

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getForwardEndTime() {
        return forwardEndTime;
    }

    public void setForwardEndTime(String forwardEndTime) {
        this.forwardEndTime = forwardEndTime;
    }
}
