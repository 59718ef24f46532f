/*
 * Moves a joint purchase plan between screens through a Parcel. writeToParcel writes its nine
 * fields as strings, and the private Parcel constructor, reached through CREATOR, reads them back
 * in the same order, so every field survives the trip. The amounts and progress values stay the
 * strings the list gave them; nothing here parses or checks them.
 */
package com.briderel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A joint purchase plan of the plan list, handed to its detail screen: amounts in fen, progress
 * (bought, guaranteed) in percent of the total. Parcelable and not Serializable, so that an
 * Intent takes it as one.
 */
public class HeMaiInfoBean implements Parcelable {

    private String id;
    private String lotNo;
    private String batchCode;
    private String totalAmt;
    private String starterName;
    private String safeProgress;
    private String buyProgress;
    private String minAmt;
    private String buyAmt;

    public HeMaiInfoBean() {
    }

    /**
     * Each read takes the next string in the parcel, so this order must match writeToParcel. A
     * field added to one method but not the other shifts every value after it.
     */
    private HeMaiInfoBean(Parcel in) {
        id = in.readString();
        lotNo = in.readString();
        batchCode = in.readString();
        totalAmt = in.readString();
        starterName = in.readString();
        safeProgress = in.readString();
        buyProgress = in.readString();
        minAmt = in.readString();
        buyAmt = in.readString();
    }

    /**
     * Android looks up this static field by name when it reads the bean back from an Intent.
     * newArray returns an array of nulls of the given size.
     */
    public static final Creator<HeMaiInfoBean> CREATOR = new Creator<HeMaiInfoBean>() {
        @Override
        public HeMaiInfoBean createFromParcel(Parcel in) {
            return new HeMaiInfoBean(in);
        }

        @Override
        public HeMaiInfoBean[] newArray(int size) {
            return new HeMaiInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // flags are not used. A null field is written as null and read back as null by Parcel's
        // string methods.
        out.writeString(id);
        out.writeString(lotNo);
        out.writeString(batchCode);
        out.writeString(totalAmt);
        out.writeString(starterName);
        out.writeString(safeProgress);
        out.writeString(buyProgress);
        out.writeString(minAmt);
        out.writeString(buyAmt);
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

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getStarterName() {
        return starterName;
    }

    public void setStarterName(String starterName) {
        this.starterName = starterName;
    }

    public String getSafeProgress() {
        return safeProgress;
    }

    public void setSafeProgress(String safeProgress) {
        this.safeProgress = safeProgress;
    }

    public String getBuyProgress() {
        return buyProgress;
    }

    public void setBuyProgress(String buyProgress) {
        this.buyProgress = buyProgress;
    }

    public String getMinAmt() {
        return minAmt;
    }

    public void setMinAmt(String minAmt) {
        this.minAmt = minAmt;
    }

    /** The amount bought so far, in fen. */
    public String getBuyAmt() {
        return buyAmt;
    }

    public void setBuyAmt(String buyAmt) {
        this.buyAmt = buyAmt;
    }
}
