package com.briderel.activity.buy.zixuan;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The number basket: the lines of a bet that the order confirmation shows, one per play picked
 * (lottery, play, code, bets).
 */
public class AddView {

    private final List<CodeInfo> lines = new ArrayList<CodeInfo>();

    public AddView(Context context) {
    }

    /** The basket's lines. */
    public List<CodeInfo> i() {
        return lines;
    }

    /** Empties the basket. */
    public void j() {
        lines.clear();
    }

    public void add(CodeInfo line) {
        lines.add(line);
    }

    /** One line of the basket. */
    public static class CodeInfo {

        private String lotoNo;
        private String state;
        private String touZhuType;
        private String playMethod;
        private String code;
        private int zhuShu;

        public void setLotoNo(String lotoNo) {
            this.lotoNo = lotoNo;
        }

        public String getLotoNo() {
            return lotoNo;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTouZhuType(String touZhuType) {
            this.touZhuType = touZhuType;
        }

        public String getTouZhuType() {
            return touZhuType;
        }

        public void setPlayMethod(String playMethod) {
            this.playMethod = playMethod;
        }

        public String getPlayMethod() {
            return playMethod;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /** The picks as the basket shows them: tables apart with " | ", dan before "#". */
        public String getTextCode(String lotno, String touZhuType) {
            return code.replace(",", " ").replace("|", " | ").replace("$", " # ");
        }

        public void setZhuShu(int zhuShu) {
            this.zhuShu = zhuShu;
        }

        public int getZhuShu() {
            return zhuShu;
        }
    }
}
