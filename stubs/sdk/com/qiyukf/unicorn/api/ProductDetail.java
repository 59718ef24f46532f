package com.qiyukf.unicorn.api;

/**
 * STAND-IN (see Unicorn): the product a customer-service chat is about.
 */
public class ProductDetail {
}
