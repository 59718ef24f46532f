/*
 * Holds one user's account data as plain strings, plus one nested coupons object. Nothing here
 * parses, checks or computes a value, so a field whose setter never ran reads as null. getBalance
 * is the only member without a field of its own: it reads drawBalance, so setDrawBalance changes
 * what both getters return.
 */
package com.briderel.model;

/**
 * The user's account: nickname, bound phone, head picture, balances (withdrawable cash,
 * cash that can't be withdrawn, gold beans), bank card and real name, coupons, whether a pay
 * password is set ("1"), the safety question, and the bound QQ/WeChat accounts ("qq,wechat").
 */
public class UserAccountBean extends BaseBean {

    private String nickName;
    private String mobileId;
    private String headpic;
    /**
     * All three balances stay text as received, and no default is set here. A caller doing
     * arithmetic must parse them and handle null or empty text itself.
     */
    private String drawBalance;
    private String noDrawBalance;
    private String goldBalance;
    private String bankName;
    private String bankNo;
    private String name;
    private String certId;
    private PersonalCouponsBean coupons;
    /**
     * Kept as text rather than a boolean, so its state is read by comparing with "1". It is null
     * when the value was never set.
     */
    private String hasPayPwd;
    private String safeQuestion;
    /**
     * A single comma-joined string rather than a list, so a caller splits it to read each bound
     * account; no splitting happens here.
     */
    private String unionUsers;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getDrawBalance() {
        return drawBalance;
    }

    public void setDrawBalance(String drawBalance) {
        this.drawBalance = drawBalance;
    }

    /** The cash balance that bets are paid from. */
    public String getBalance() {
        // There is no balance field and no setBalance: the value is drawBalance itself, so the two
        // getters can never disagree.
        return drawBalance;
    }

    public String getNoDrawBalance() {
        return noDrawBalance;
    }

    public void setNoDrawBalance(String noDrawBalance) {
        this.noDrawBalance = noDrawBalance;
    }

    public String getGoldBalance() {
        return goldBalance;
    }

    public void setGoldBalance(String goldBalance) {
        this.goldBalance = goldBalance;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public PersonalCouponsBean getCoupons() {
        return coupons;
    }

    public void setCoupons(PersonalCouponsBean coupons) {
        this.coupons = coupons;
    }

    public String getHasPayPwd() {
        return hasPayPwd;
    }

    public void setHasPayPwd(String hasPayPwd) {
        this.hasPayPwd = hasPayPwd;
    }

    public String getSafeQuestion() {
        return safeQuestion;
    }

    public void setSafeQuestion(String safeQuestion) {
        this.safeQuestion = safeQuestion;
    }

    public String getUnionUsers() {
        return unionUsers;
    }

    public void setUnionUsers(String unionUsers) {
        this.unionUsers = unionUsers;
    }
}
