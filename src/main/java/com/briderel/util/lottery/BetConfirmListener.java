package com.briderel.util.lottery;

import com.briderel.model.JCAgainstDataBean;

/**
 * Readies a match for the prize sums that go match by match (比分 and the special plays).
 */
public class BetConfirmListener {

    /** Keeps the highest and the lowest odds of the match's picks in it (0 with no pick). */
    public static void prepareMatch(JCAgainstDataBean match) {
        double max = 0;
        double min = 0;
        for (String odds : match.selectedStateMap.values()) {
            double value = Double.parseDouble(odds);
            max = Math.max(max, value);
            min = min == 0 ? value : Math.min(min, value);
        }
        match.setMaxprize(max);
        match.setMinPrize(min);
    }
}
