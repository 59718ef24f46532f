package com.briderel.model;

import android.os.Parcel;

/**
 * A 竞彩篮球 match on sale and its picks, held as a 竞彩 match (JCAgainstDataBean): handicap is the
 * home team's 让分, odds hold the odds of every option by option id (胜负 主负 0, 主胜 1; 让分胜负
 * 2-3; 大小分 大 4, 小 5; 胜分差 6-17: 主胜 1-5 … 26+, then 客胜 the same).
 */
public class LqTeamsInfo extends JCAgainstDataBean {

    public LqTeamsInfo() {
    }

    private LqTeamsInfo(Parcel in) {
        super(in);
    }

    public static final Creator<LqTeamsInfo> CREATOR = new Creator<LqTeamsInfo>() {
        @Override
        public LqTeamsInfo createFromParcel(Parcel in) {
            return new LqTeamsInfo(in);
        }

        @Override
        public LqTeamsInfo[] newArray(int size) {
            return new LqTeamsInfo[size];
        }
    };
}
