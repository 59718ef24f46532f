package com.briderel.util.lottery;

import com.briderel.model.JCAgainstDataBean;

import java.util.List;

/**
 * Checks of a 竞彩 bet's picks.
 */
public class LotteryUtils {

    /** Whether the picks may be bet as single bets (单关): some match picked, and each picked one sold alone. */
    public static boolean checkSelection(List<?> matches) {
        boolean picked = false;
        for (Object item : matches) {
            JCAgainstDataBean match = (JCAgainstDataBean) item;
            if (!match.selectedStateMap.isEmpty()) {
                if (!match.isSingle()) {
                    return false;
                }
                picked = true;
            }
        }
        return picked;
    }
}
