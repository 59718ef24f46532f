package com.briderel.model;

/**
 * The batch on sale: its code, when its sales close, and the seconds left until then.
 */
public class CurrentBatchCodeBean extends BaseBean {

    private String batchCode;
    private String endBetTime;
    private String forwardEndTime;

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getEndBetTime() {
        return endBetTime;
    }

    public void setEndBetTime(String endBetTime) {
        this.endBetTime = endBetTime;
    }

    /** The closing time as the screens show it ("MM-dd HH:mm"). */
    public String getEndBetTimeFormat() {
        return endBetTime == null || endBetTime.length() < 16 ? endBetTime : endBetTime.substring(5, 16);
    }

    public String getForwardEndTime() {
        return forwardEndTime;
    }

    public void setForwardEndTime(String forwardEndTime) {
        this.forwardEndTime = forwardEndTime;
    }
}
