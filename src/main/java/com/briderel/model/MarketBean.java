package com.briderel.model;

/**
 * One notice of a page: its text and the page it links to.
 */
public class MarketBean extends BaseBean {

    private String content;
    private String url;
    /** Where the notice goes on its page ("0" button, "1" middle, "2" bottom) and its kind ("0" text, "1" picture). */
    private String position;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
