package com.briderel.model;

/**
 * A lottery the user has bought, as the bet records' lottery filter lists it.
 */
public class MoneyDetailLotteryBean {

    private String lotNo;
    private String lotName;

    public String getLotNo() {
        return lotNo;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    public String getLotName() {
        return lotName;
    }

    public void setLotName(String lotName) {
        this.lotName = lotName;
    }
}
