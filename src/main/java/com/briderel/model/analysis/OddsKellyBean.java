/*
 * Carries one company's id, odds kind and name between screens as an immutable Parcelable. The
 * three final fields are set once in the constructor and go through the Parcel as three strings.
 */
package com.briderel.model.analysis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A company of a match's odds list, handed to the odds detail screen: its id, the kind of odds and
 * its name.
 */
public class OddsKellyBean implements Parcelable {

    private final String cid, type, name;

    public OddsKellyBean(String cid, String type, String name) {
        this.cid = cid;
        this.type = type;
        this.name = name;
    }

    public String getCid() {
        return cid;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in the order cid, type, name. createFromParcel reads in the same order, so a
        // change here must be made in both places.
        out.writeString(cid);
        out.writeString(type);
        out.writeString(name);
    }

    public static final Creator<OddsKellyBean> CREATOR = new Creator<OddsKellyBean>() {
        @Override
        public OddsKellyBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads fill cid, type and name
            // in the order they were written.
            return new OddsKellyBean(in.readString(), in.readString(), in.readString());
        }

        @Override
        public OddsKellyBean[] newArray(int size) {
            return new OddsKellyBean[size];
        }
    };
}
