package com.briderel.model;

/**
 * A pop message of a page: its location (the page), type ("0" text, else with a picture), whether
 * the user has read it, and its picture.
 */
public class AlertMsgBean extends BaseBean {

    private String location;
    private String type;
    private String hasread;
    private String pictureUrl;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHasread() {
        return hasread;
    }

    public void setHasread(String hasread) {
        this.hasread = hasread;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
