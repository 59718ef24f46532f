package com.briderel.util;

import java.util.Arrays;
import java.util.List;

/**
 * Which family a lottery number belongs to.
 */
public class LotteryTypeUtil {

    private static final List<String> KUAI_SAN = Arrays.asList("1008", "1009", "1010", "1011", "1012", "1015", "1016");
    private static final List<String> ELEVEN_SELECT_FIVE = Arrays.asList("2006", "2007", "2800", "2801", "2802", "2803", "2804", "2805", "2806");

    /** The dice lotteries (快三). */
    public static boolean isKuaiSan(String lotNo) {
        return KUAI_SAN.contains(lotNo);
    }

    /** Whether the lottery's numbers are drawn as dice. */
    public static boolean c(String lotNo) {
        return isKuaiSan(lotNo);
    }

    /** 竞彩足球: "jczq" or one of its plays' numbers (3006 to 3011, 3014). */
    public static boolean isJcFootball(String lotNo) {
        return "jczq".equals(lotNo) || (lotNo != null && lotNo.matches("30(0[6-9]|1[01]|14)"));
    }

    public static boolean h(String lotNo) {
        return isJcFootball(lotNo);
    }

    /** The 11-select-5 lotteries. */
    public static boolean isElevenSelectFive(String lotNo) {
        return ELEVEN_SELECT_FIVE.contains(lotNo);
    }
}
