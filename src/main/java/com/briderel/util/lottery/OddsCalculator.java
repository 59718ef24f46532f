/*
 * Works out the highest and lowest prizes of 竞彩 pass bets from per-match odds arrays, and formats
 * single-bet prizes in 元. Every pass method ends in the private prize method, whatever name it is
 * called by. prize multiplies a stake of 2 by each leg's highest or lowest odds, keeps only bets
 * with the right banker count, then sums the bets or takes the smallest. The format methods work
 * on the odds lists directly, except formatHighPrizeByMatches, which reads the maximum that
 * BetConfirmListener.prepareMatch stored on each match.
 */
package com.briderel.util.lottery;

import com.briderel.model.JCAgainstDataBean;
import com.briderel.util.PublicMethod;

import java.util.List;

/**
 * Prizes of 竞彩 passes. The odds list holds the picked odds of each picked match (double[]); a bet
 * pays 2 times the product of its matches' odds. The "sum" prizes are the most a pass can win
 * (every bet with its highest odds wins), the "lowest" ones the least (only the poorest bet wins).
 */
public class OddsCalculator {

    public static double sumFreePrize(List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        // matchCount is odds.size(), so groups are taken at the full length of the odds list and
        // only passCount sets a bet's legs.
        return prize(odds.size(), odds, passCount, dan, danCount, true);
    }

    public static double lowestFreePrize(List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return prize(odds.size(), odds, passCount, dan, danCount, false);
    }

    /** The part of an M串N made of passCount-match passes within each group of matchCount matches. */
    public static double sumComboPrize(int matchCount, List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return prize(matchCount, odds, passCount, dan, danCount, true);
    }

    public static double lowestComboPrize(int matchCount, List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return prize(matchCount, odds, passCount, dan, danCount, false);
    }

    /** The lowest prize where there are more bankers than a pass holds: any passCount matches may win. */
    public static double lowestDanComboPrize(List<double[]> odds, List<String> counts, List<Boolean> dan, int matchCount, int passCount, int danCount) {
        // A danCount of -1 turns off the banker check in prize, so any passCount legs in a group
        // count toward the minimum.
        return prize(matchCount, odds, passCount, dan, -1, false);
    }

    /** Single bets: the lowest pick times 2 and the multiple, in 元. */
    public static String formatLowPrize(List<double[]> lowOdds, int multiple) {
        // 0 marks no value yet, so the first match's lowest odds start the search; e.g. lowOdds
        // [1.8, 2.5] and [1.6] with multiple 3 give 1.6 * 2 * 3 = 9.6, which goes through
        // PublicMethod.formatDouble before 元 is added.
        double lowest = 0;
        for (double[] match : lowOdds) {
            lowest = lowest == 0 ? min(match) : Math.min(lowest, min(match));
        }
        return PublicMethod.formatDouble(lowest * 2 * multiple) + "元";
    }

    /** Single bets: every match's highest pick wins. */
    public static String formatHighPrize(List<double[]> odds, int multiple) {
        // Adds each match's highest odds instead of multiplying them, because single bets pay
        // separately; e.g. [1.8, 2.5] and [1.6] with multiple 3 give (2.5 + 1.6) * 2 * 3 = 24.6.
        double sum = 0;
        for (double[] match : odds) {
            sum += max(match);
        }
        return PublicMethod.formatDouble(sum * 2 * multiple) + "元";
    }

    /** As formatHighPrize from the matches' prepared highest odds. */
    public static String formatHighPrizeByMatches(List<JCAgainstDataBean> matches, int multiple) {
        // getMaxprize is filled only once BetConfirmListener.prepareMatch, or
        // MatchStateUtil.updateMatchState, has run on the match.
        double sum = 0;
        for (JCAgainstDataBean match : matches) {
            sum += match.getMaxprize();
        }
        return PublicMethod.formatDouble(sum * 2 * multiple) + "元";
    }

    /**
     * Joins formatLowPrize and formatHighPrize with "~", both computed from the same odds list.
     */
    public static String formatPrizeRange(List<double[]> odds, int multiple) {
        return formatLowPrize(odds, multiple) + "~" + formatHighPrize(odds, multiple);
    }

    /**
     * getMaxPrize, calcMaxBonus, getMinOdds and getMinOddsFor3005 all return sumFreePrize;
     * getMinPrize, calcMinBonus and getMaxOdds return lowestFreePrize.
     */
    public static double getMaxPrize(List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return sumFreePrize(odds, passCount, dan, danCount);
    }

    public static double getMinPrize(List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return lowestFreePrize(odds, passCount, dan, danCount);
    }

    /**
     * getGroupMaxPrize, calcComboMaxBonus and getMinOddsForType return sumComboPrize;
     * getGroupMinPrize, calcComboMinBonus and getMaxOddsForType return lowestComboPrize.
     */
    public static double getGroupMaxPrize(int matchCount, List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return sumComboPrize(matchCount, odds, passCount, dan, danCount);
    }

    public static double getGroupMinPrize(int matchCount, List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return lowestComboPrize(matchCount, odds, passCount, dan, danCount);
    }

    public static double calcMaxBonus(List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return sumFreePrize(odds, passCount, dan, danCount);
    }

    public static double calcMinBonus(List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return lowestFreePrize(odds, passCount, dan, danCount);
    }

    public static double calcComboMaxBonus(int matchCount, List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return sumComboPrize(matchCount, odds, passCount, dan, danCount);
    }

    public static double calcComboMinBonus(int matchCount, List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return lowestComboPrize(matchCount, odds, passCount, dan, danCount);
    }

    public static double calcDanComboMinBonus(List<double[]> odds, List<String> counts, List<Boolean> dan, int matchCount, int passCount, int danCount) {
        return lowestDanComboPrize(odds, counts, dan, matchCount, passCount, danCount);
    }

    public static String getPrizeRangeText(List<double[]> odds, int multiple) {
        return formatPrizeRange(odds, multiple);
    }

    public static String getMinPrizeText(List<double[]> lowOdds, int multiple) {
        return formatLowPrize(lowOdds, multiple);
    }

    public static String getMaxPrizeText(List<double[]> odds, int multiple) {
        return formatHighPrize(odds, multiple);
    }

    public static String getMatchMaxPrizeText(List<JCAgainstDataBean> matches, int multiple) {
        return formatHighPrizeByMatches(matches, multiple);
    }

    /**
     * Sums (or takes the lowest of) the bets' prizes of the passCount-match passes within every
     * group of matchCount matches; a bet holds every banker unless danCount is negative.
     */
    private static double prize(int matchCount, List<double[]> odds, int passCount, List<Boolean> dan, int danCount, boolean sum) {
        double total = 0;
        for (int[] group : PublicMethod.getCombinations(odds.size(), matchCount)) {
            for (int[] legs : PublicMethod.getCombinations(matchCount, passCount)) {
                // Each bet starts from the stake of 2 and takes one odds factor per leg; e.g. legs
                // on matches with highest odds 2.0 and 3.0 give 2 * 2.0 * 3.0 = 12.0 in sum mode.
                double product = 2;
                int dans = 0;
                for (int leg : legs) {
                    double[] match = odds.get(group[leg]);
                    product *= sum ? max(match) : min(match);
                    // Counts the bankers among this bet's legs; dan is read at the same index as
                    // odds.
                    dans += dan.get(group[leg]) ? 1 : 0;
                }
                // With danCount 0 or more, only bets whose banker count equals it are kept; e.g.
                // danCount 1 drops a bet that holds two bankers or none.
                if (danCount >= 0 && dans != danCount) {
                    continue;
                }
                // In sum mode the products add up. In lowest mode 0 means no bet yet, so the first
                // kept product is taken and later ones can only lower it. If no bet is kept, the
                // result is 0.
                total = sum ? total + product : total == 0 ? product : Math.min(total, product);
            }
        }
        return total;
    }

    private static double max(double[] values) {
        double max = 0;
        for (double value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    private static double min(double[] values) {
        // An empty array gives 0; otherwise the first value seeds the minimum, so the result does
        // not stay at 0.
        double min = values.length == 0 ? 0 : values[0];
        for (double value : values) {
            min = Math.min(min, value);
        }
        return min;
    }

    public static double getMinOdds(List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return sumFreePrize(odds, passCount, dan, danCount);
    }

    public static double getMinOddsFor3005(List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return sumFreePrize(odds, passCount, dan, danCount);
    }

    public static double getMinOddsForType(int matchCount, List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return sumComboPrize(matchCount, odds, passCount, dan, danCount);
    }

    public static double getMaxOdds(List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return lowestFreePrize(odds, passCount, dan, danCount);
    }

    public static double getMaxOddsForType(int matchCount, List<double[]> odds, int passCount, List<Boolean> dan, int danCount) {
        return lowestComboPrize(matchCount, odds, passCount, dan, danCount);
    }

    public static double getMaxOddsWithDan(List<double[]> odds, List<String> counts, List<Boolean> dan, int matchCount, int passCount, int danCount) {
        return lowestDanComboPrize(odds, counts, dan, matchCount, passCount, danCount);
    }

    public static String getTheoryMoney(List<double[]> odds, int multiple) {
        return formatPrizeRange(odds, multiple);
    }

    public static String getTheoryMinMoney(List<double[]> lowOdds, int multiple) {
        return formatLowPrize(lowOdds, multiple);
    }
}
