package com.briderel.util.lottery;

import com.briderel.model.JCAgainstDataBean;

/**
 * Keeps a 竞彩 match's highest and lowest picked odds in it.
 */
public class MatchStateUtil {

    public static void updateMatchState(JCAgainstDataBean match) {
        BetConfirmListener.prepareMatch(match);
    }
}
