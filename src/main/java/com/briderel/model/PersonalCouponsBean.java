package com.briderel.model;

/**
 * The user's coupons in the account: whether the coupon sign shows ("0" hides it) and the memo
 * shown beside them.
 */
public class PersonalCouponsBean extends BaseBean {

    private String display;
    private String memo;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
