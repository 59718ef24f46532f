package com.briderel.model;

/**
 * A chase (追号) of the user's records, as the money records' callbacks (MoneyTradeCallback) name it.
 */
public class TrackQueryBean extends BaseBean {
}
