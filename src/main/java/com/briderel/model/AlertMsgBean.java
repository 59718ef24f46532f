package com.briderel.model;

/**
 * A pop message of a page: its location (the page), type ("0" text, "1" picture, "2" picture and
 * text), whether the user has read it, its picture, title and text.
 */
public class AlertMsgBean extends BaseBean {

    private String location;
    private String type;
    private String hasread;
    private String pictureUrl;
    private String title;
    private String content;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
