/*
 * Parcelable holder for a title, a description and an Integer image value. The two strings default
 * to empty, and imageInt defaults to null.
 */
package com.briderel.activity.qmyqpass.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QmyqPassFindBean implements Parcelable {

    private String titleStr = "";
    private String describeStr = "";
    private Integer imageInt;

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getDescribeStr() {
        return describeStr;
    }

    public void setDescribeStr(String describeStr) {
        this.describeStr = describeStr;
    }

    public Integer getImageInt() {
        return imageInt;
    }

    public void setImageInt(Integer imageInt) {
        this.imageInt = imageInt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds the title and then the description, and any code that reads it back
        // must take them in that order.
        dest.writeString(titleStr);
        dest.writeString(describeStr);

    }
}
