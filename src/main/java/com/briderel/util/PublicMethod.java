package com.briderel.util;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.briderel.model.JCAgainstDataBean;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens.
 */
public class PublicMethod {

    /** AppOpsManager's operation code for posting notifications. */
    private static final int OP_POST_NOTIFICATION = 11;

    /**
     * Whether the app may do the given AppOps operation; only the notification operation is
     * restricted here.
     */
    public static boolean a(Context context, int op) {
        if (op != OP_POST_NOTIFICATION) {
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }

    @Inject
    private Application application;

    /** The screen's width in pixels. */
    public int getScreenWidth() {
        return DensityUtil.getScreenWidth(application);
    }

    public int c() {
        return getScreenWidth();
    }

    /** The lottery whose match keys a lottery number uses: "bjdc", "jczq" (竞彩足球) or "zc" (the others). */
    public static String getLotteryCategory(String lotNo) {
        if ("bjdc".equals(lotNo)) {
            return "bjdc";
        }
        return LotteryTypeUtil.isJcFootball(lotNo) ? "jczq" : "zc";
    }

    /** The number of matches with a pick. */
    public static int getMatchStatus(List<JCAgainstDataBean> matches) {
        int count = 0;
        for (JCAgainstDataBean match : matches) {
            count += match.selectedStateMap.isEmpty() ? 0 : 1;
        }
        return count;
    }

    /** Single bets: one for each pick of each match (counts: the picks of each match). */
    public static long calcSingleBetCount(List<String> counts) {
        long bets = 0;
        for (String count : counts) {
            bets += Integer.parseInt(count);
        }
        return bets;
    }

    /** The bets of a free pass of passCount matches (N串1) over all the picked matches. */
    public static int getFreeBetCount(List<String> counts, int passCount, List<Boolean> dan, int danCount) {
        return getGroupBetCount(counts.size(), counts, passCount, dan, danCount);
    }

    /**
     * The bets of the passCount-match passes within every group of matchCount picked matches (the
     * parts of an M串N), each bet taking one pick of each of its matches; a bet holds every match
     * marked dan (胆).
     */
    public static int getGroupBetCount(int matchCount, List<String> counts, int passCount, List<Boolean> dan, int danCount) {
        int bets = 0;
        for (int[] group : getCombinations(counts.size(), matchCount)) {
            for (int[] legs : getCombinations(matchCount, passCount)) {
                int product = 1;
                int dans = 0;
                for (int leg : legs) {
                    product *= Integer.parseInt(counts.get(group[leg]));
                    dans += dan.get(group[leg]) ? 1 : 0;
                }
                bets += dans == danCount ? product : 0;
            }
        }
        return bets;
    }

    /** Every choice of k of the indexes 0 to n - 1, each in rising order. */
    public static List<int[]> getCombinations(int n, int k) {
        List<int[]> combinations = new ArrayList<int[]>();
        if (k < 0 || k > n) {
            return combinations;
        }
        int[] combination = new int[k];
        for (int i = 0; i < k; i++) {
            combination[i] = i;
        }
        while (true) {
            combinations.add(combination.clone());
            int i = k - 1;
            while (i >= 0 && combination[i] == n - k + i) {
                i--;
            }
            if (i < 0) {
                return combinations;
            }
            combination[i]++;
            for (int j = i + 1; j < k; j++) {
                combination[j] = combination[j - 1] + 1;
            }
        }
    }

    public static String getColorText(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    public static String formatDouble(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** The digits of the text. */
    public static String getValidNumber(String text) {
        return text.replaceAll("[^0-9]", "");
    }
}
