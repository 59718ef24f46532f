package com.briderel.model;

/**
 * One entry of the user's account statement, as the money records' callbacks (MoneyTradeCallback) name it.
 */
public class AccountDetailQureyBean extends BaseBean {
}
