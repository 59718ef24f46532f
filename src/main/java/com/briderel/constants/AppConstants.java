package com.briderel.constants;

/**
 * Match states as the backend sends them ("0" not started, "1" first half, "3" second half,
 * "5" penalties). STATE_ONE to STATE_FIVE have no live picture: half time, extra time, finished,
 * postponed and cancelled.
 */
public class AppConstants {

    public static final String STATE_ONE = "2";
    public static final String STATE_TWO = "4";
    public static final String STATE_THREE = "-1";
    public static final String STATE_FOUR = "-14";
    public static final String STATE_FIVE = "-10";
}
