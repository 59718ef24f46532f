package com.briderel.model;

/**
 * One push switch of the user: its type (ssqkj, favmatchstart ...) and status ("1", "-1", "0").
 */
public class PushStateBean {

    private String pushType;
    private String status;

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
