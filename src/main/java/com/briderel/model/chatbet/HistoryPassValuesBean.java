/*
 * Bundles a play choice and the chart's picked numbers so that screens can pass them as one
 * Parcelable. writeToParcel and CREATOR move the seven fields in one fixed order, with the boolean
 * as an int and the list as a string list. A field added to one must be added to the other at the
 * same position.
 */
package com.briderel.model.chatbet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What a betting screen and the trend chart hand each other: the play chosen (index, tag, state,
 * number count, unit money) and the numbers picked on the chart.
 */
public class HistoryPassValuesBean implements Parcelable {

    private boolean trendChartBet;
    /**
     * Starts as an empty list rather than null, which lets createFromParcel read the numbers
     * straight into it. setCodeList replaces the list object, not its contents.
     */
    private List<String> codeList = new ArrayList<String>();
    private int playIndex;
    private int state;
    private String playMethodTag;
    private int nums;
    private int ptMoney;

    public HistoryPassValuesBean() {
    }

    public boolean isTrendChartBet() {
        return trendChartBet;
    }

    public void setTrendChartBet(boolean trendChartBet) {
        this.trendChartBet = trendChartBet;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPlayMethodTag() {
        return playMethodTag;
    }

    public void setPlayMethodTag(String playMethodTag) {
        this.playMethodTag = playMethodTag;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public int getPtMoney() {
        return ptMoney;
    }

    public void setPtMoney(int ptMoney) {
        this.ptMoney = ptMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // No boolean is written here: true goes as 1 and false as 0, matching the == 1 test on
        // reading.
        out.writeInt(trendChartBet ? 1 : 0);
        out.writeStringList(codeList);
        out.writeInt(playIndex);
        out.writeInt(state);
        out.writeString(playMethodTag);
        out.writeInt(nums);
        out.writeInt(ptMoney);
    }

    public static final Creator<HistoryPassValuesBean> CREATOR = new Creator<HistoryPassValuesBean>() {
        @Override
        public HistoryPassValuesBean createFromParcel(Parcel in) {
            // The no-argument constructor runs the field initialiser, so codeList is a fresh empty
            // list before readStringList fills it.
            HistoryPassValuesBean bean = new HistoryPassValuesBean();
            // Any int other than 1 reads as false, so only a bean that was written as true comes
            // back true.
            bean.trendChartBet = in.readInt() == 1;
            in.readStringList(bean.codeList);
            bean.playIndex = in.readInt();
            bean.state = in.readInt();
            bean.playMethodTag = in.readString();
            bean.nums = in.readInt();
            bean.ptMoney = in.readInt();
            return bean;
        }

        @Override
        public HistoryPassValuesBean[] newArray(int size) {
            return new HistoryPassValuesBean[size];
        }
    };
}
