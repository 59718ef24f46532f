package com.qiyukf.unicorn.api;

/**
 * STAND-IN (see Unicorn): where a customer-service chat is opened from: the page's address and
 * title, and the product asked about.
 */
public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;
    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
