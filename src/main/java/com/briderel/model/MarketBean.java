package com.briderel.model;

/**
 * One notice of a page: its text and the page it links to.
 */
public class MarketBean extends BaseBean {

    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
