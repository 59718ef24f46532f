/*
 * Carries one bet record between screens through a Parcel. writeToParcel writes nine strings and
 * then joinBuy as an int, and the private Parcel constructor, reached through CREATOR, reads them
 * back in that same order. isSelect is left out of the parcel, so a record rebuilt from one always
 * comes back with isSelect 0, which leaves it unpicked. The getters and setters only store and
 * return the fields.
 */
package com.briderel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One order of the bet records: its lottery, batch, bet code, amount (yuan, or gold beans), when it
 * was placed, its state (AppConstants ORDER_STATE_..., "0" waiting for its draw) with the text
 * shown for it, and the prize won. A joint buy's id is its plan's. isSelect marks an order picked
 * for deletion (1).
 */
public class BetQueryBean implements Parcelable {
    private String id;
    private String lotNo;
    private String batchCode;
    private String betCode;
    private String amount;
    private String orderTime;
    private String state;
    private String stateMemo;
    private String prizeAmt;
    private boolean joinBuy;
    /**
     * Lives only on this object: it is not parcelled, so a pick made on one screen does not follow
     * the record through an Intent.
     */
    private int isSelect;

    public BetQueryBean() {
    }

    /**
     * Each read takes the next value in the parcel, so this order has to match writeToParcel step
     * for step. Swapping two string reads would silently swap their values, because nothing checks
     * them.
     */
    private BetQueryBean(Parcel in) {
        id = in.readString();
        lotNo = in.readString();
        batchCode = in.readString();
        betCode = in.readString();
        amount = in.readString();
        orderTime = in.readString();
        state = in.readString();
        stateMemo = in.readString();
        prizeAmt = in.readString();
        // joinBuy travels as an int: 1 reads as true, and any other value reads as false.
        joinBuy = in.readInt() == 1;
    }

    /**
     * Android finds this static field by name when it rebuilds the bean from a parcel. newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<BetQueryBean> CREATOR = new Creator<BetQueryBean>() {
        @Override
        public BetQueryBean createFromParcel(Parcel in) {
            return new BetQueryBean(in);
        }

        @Override
        public BetQueryBean[] newArray(int size) {
            return new BetQueryBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(lotNo);
        out.writeString(batchCode);
        out.writeString(betCode);
        out.writeString(amount);
        out.writeString(orderTime);
        out.writeString(state);
        out.writeString(stateMemo);
        out.writeString(prizeAmt);
        // A new field has to be written here and read in the constructor at the same place in
        // both.
        out.writeInt(joinBuy ? 1 : 0);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLotNo() {
        return lotNo;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getBetCode() {
        return betCode;
    }

    public void setBetCode(String betCode) {
        this.betCode = betCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateMemo() {
        return stateMemo;
    }

    public void setStateMemo(String stateMemo) {
        this.stateMemo = stateMemo;
    }

    public String getPrizeAmt() {
        return prizeAmt;
    }

    public void setPrizeAmt(String prizeAmt) {
        this.prizeAmt = prizeAmt;
    }

    public boolean isJoinBuy() {
        return joinBuy;
    }

    public void setJoinBuy(boolean joinBuy) {
        this.joinBuy = joinBuy;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
