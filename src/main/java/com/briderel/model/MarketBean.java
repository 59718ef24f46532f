package com.briderel.model;

/**
 * One market text of a lottery, the tip that its bet screens scroll in their bottom bar.
 */
public class MarketBean extends BaseBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
