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

    public boolean isGoldLottery() {
        return goldLottery;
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
}
