package com.briderel.data.net.newtransaction;

import java.io.Serializable;

/**
 * A bet as it is sent to the backend: lottery, batch, bet code and amount in fen.
 */
public class BetAndGiftPojo implements Serializable {

    private String sellway = "0";
    private String lotno;
    private String bet_code;
    private String amount;
    private String batchcode;
    private boolean lotteryMoneyBuy;
    /** Paid in gold beans (金豆) instead of money. */
    private boolean goldLottery;
    private String buyAmt;
    private String safeAmt;
    private String commisionRation;
    private String minAmt;
    private String visibility;
    private String userno;

    public String getSellway() {
        return sellway;
    }

    public void setSellway(String sellway) {
        this.sellway = sellway;
    }

    public String getLotno() {
        return lotno;
    }

    public void setLotno(String lotno) {
        this.lotno = lotno;
    }

    public String getBet_code() {
        return bet_code;
    }

    public void setBet_code(String bet_code) {
        this.bet_code = bet_code;
    }

    /** The amount in fen. */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    /** Whether the bet is bought with lottery money (彩金) rather than cash. */
    public boolean isLotteryMoneyBuy() {
        return lotteryMoneyBuy;
    }

    public void setLotteryMoneyBuy(boolean lotteryMoneyBuy) {
        this.lotteryMoneyBuy = lotteryMoneyBuy;
    }

    public boolean isGoldLottery() {
        return goldLottery;
    }

    public void setGoldLottery(boolean goldLottery) {
        this.goldLottery = goldLottery;
    }

    // ---- a coupon used on the bet (none is set yet): its message and its value in yuan

    private String couponMessage;
    private double argument;

    public String getCouponMessage() {
        return couponMessage;
    }

    public double getArgument() {
        return argument;
    }

    // ---- a 竞彩 bet: the picks' odds, the prize range, whether optimised (奖金优化), gold paid in cash

    private String betOdds;
    private String predictMoney;
    private String prizeOptimizeType;
    private String golgChargeAmt;

    public void setBetOdds(String betOdds) {
        this.betOdds = betOdds;
    }

    public void setPredictMoney(String predictMoney) {
        this.predictMoney = predictMoney;
    }

    public void setPrizeOptimizeType(String prizeOptimizeType) {
        this.prizeOptimizeType = prizeOptimizeType;
    }

    public void setGolgChargeAmt(String golgChargeAmt) {
        this.golgChargeAmt = golgChargeAmt;
    }

    // ---- a chase (追号): its issues, each "batch_fen_multiple" joined by '!', and how the order is sent

    private String batchnum;
    private String info;
    private String trackType;
    private String lotmulti;
    private String zhushu;
    private String oneBeiMoney;
    private String isSellWays;
    private String sessionid;
    private String phonenum;
    private String bettype;
    private String description;
    private String encPassword;
    private int amt;

    public String getBatchnum() {
        return batchnum;
    }

    public void setBatchnum(String batchnum) {
        this.batchnum = batchnum;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /** "1": the chase stops after a win. */
    public String getTrackType() {
        return trackType;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    public String getLotmulti() {
        return lotmulti;
    }

    public void setLotmulti(String lotmulti) {
        this.lotmulti = lotmulti;
    }

    public String getZhushu() {
        return zhushu;
    }

    public void setZhushu(String zhushu) {
        this.zhushu = zhushu;
    }

    /** The cost of the bet at multiple 1, in fen. */
    public String getOneBeiMoney() {
        return oneBeiMoney;
    }

    public void setOneBeiMoney(String oneBeiMoney) {
        this.oneBeiMoney = oneBeiMoney;
    }

    public void setIsSellWays(String isSellWays) {
        this.isSellWays = isSellWays;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    /** The starter's subscription of a joint plan, in fen. */
    public String getBuyAmt() {
        return buyAmt;
    }

    public void setBuyAmt(String buyAmt) {
        this.buyAmt = buyAmt;
    }

    /** The starter's guarantee (保底) of a joint plan, in fen. */
    public String getSafeAmt() {
        return safeAmt;
    }

    public void setSafeAmt(String safeAmt) {
        this.safeAmt = safeAmt;
    }

    /** The starter's commission of a joint plan, in percent. */
    public String getCommisionRation() {
        return commisionRation;
    }

    public void setCommisionRation(String commisionRation) {
        this.commisionRation = commisionRation;
    }

    /** The price of one share of a joint plan, in fen. */
    public String getMinAmt() {
        return minAmt;
    }

    public void setMinAmt(String minAmt) {
        this.minAmt = minAmt;
    }

    /** Who sees a joint plan's numbers: "0" all, "3" its buyers, "4" all once it closed. */
    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }

    public void setBettype(String bettype) {
        this.bettype = bettype;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEncPassword() {
        return encPassword;
    }

    public void setEncPassword(String encPassword) {
        this.encPassword = encPassword;
    }

    public void setAmt(int amt) {
        this.amt = amt;
    }

    // ---- an in-play (滚球) gold bet also sends the prize it would win (predictMoney), whether optimised and gold
    // paid in cash, as a 竞彩 bet does above, and the amount of one bet

    private String oneAmount;

    public void setOneAmount(String oneAmount) {
        this.oneAmount = oneAmount;
    }
}
