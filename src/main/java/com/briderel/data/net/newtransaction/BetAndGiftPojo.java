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
}
