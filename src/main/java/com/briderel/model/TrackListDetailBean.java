package com.briderel.model;

/**
 * One issue of a chase in the user's records, as the money records' callbacks (MoneyTradeCallback) name it.
 */
public class TrackListDetailBean extends BaseBean {
}
