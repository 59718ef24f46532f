package com.briderel.util;

/**
 * What kind of lottery a lottery number names.
 */
public class LotteryTypeUtil {

    /** 竞彩足球: "jczq" or one of its plays' numbers (3006 to 3011, 3014). */
    public static boolean isJcFootball(String lotNo) {
        return "jczq".equals(lotNo) || (lotNo != null && lotNo.matches("30(0[6-9]|1[01]|14)"));
    }

    public static boolean h(String lotNo) {
        return isJcFootball(lotNo);
    }
}
