package com.briderel.util.lottery;

import java.util.List;

/**
 * Checks of a 竞彩篮球 bet's picks.
 */
public class JcLqBetChecker {

    /** Whether the picks may be bet as single bets (单关): as for 竞彩足球. */
    public static boolean isSingleValid(List<?> teams) {
        return LotteryUtils.checkSelection(teams);
    }
}
