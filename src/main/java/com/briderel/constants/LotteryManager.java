package com.briderel.constants;

import com.google.inject.Singleton;

/**
 * The lotteries' names and the unit their amounts are counted in.
 */
@Singleton
public class LotteryManager {

    public String getLotteryName(String lotNo) {
        if ("2001".equals(lotNo)) {
            return "大乐透";
        } else if ("1001".equals(lotNo)) {
            return "双色球";
        } else if ("2009".equals(lotNo)) {
            return "快乐扑克";
        }
        return "";
    }

    /** 金豆 (gold beans) in gold mode, else yuan. */
    public String getCurrencyUnit(boolean gold) {
        return gold ? "金豆" : "元";
    }
}
