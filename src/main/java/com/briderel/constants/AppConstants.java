package com.briderel.constants;

/**
 * Constants of the app: match states as the backend sends them ("0" not started, "1" first half,
 * "3" second half, "5" penalties; STATE_ONE to STATE_FIVE have no live picture: half time, extra
 * time, finished, postponed and cancelled), and the addresses of the web pages the app opens (the
 * operator's site; a placeholder host here).
 */
public class AppConstants {

    public static final String STATE_ONE = "2";
    public static final String STATE_TWO = "4";
    public static final String STATE_THREE = "-1";
    public static final String STATE_FOUR = "-14";
    public static final String STATE_FIVE = "-10";
    public static final String STATE_HALF_TIME = STATE_ONE;
    public static final String STATE_EXTRA_TIME = STATE_TWO;
    public static final String STATE_FINISHED = STATE_THREE;
    public static final String STATE_POSTPONED = STATE_FOUR;
    public static final String STATE_CANCELLED = STATE_FIVE;
    /** A match's states as its live detail tells them apart (extra time: either half; ended: abandoned or awarded). */
    public static final String STATE_NOT_STARTED = "0";
    public static final String STATE_FIRST_HALF = "1";
    public static final String STATE_SECOND_HALF = "3";
    public static final String STATE_EXTRA_TIME_FIRST = STATE_TWO;
    public static final String STATE_EXTRA_TIME_SECOND = STATE_TWO;
    public static final String STATE_PENALTIES = "5";
    public static final String STATE_FULL_TIME = STATE_THREE;
    public static final String STATE_ENDED = "-11";

    public static final String WEB_ROOT = "https://m.example.com/";
    public static String signUrl = WEB_ROOT + "sign.html";
    public static String vipSystemUrl = WEB_ROOT + "vip.html";
    public static String newUserTaskUrl = WEB_ROOT + "newUserTask.html";
    public static String goldMallUrl = WEB_ROOT + "goldMall.html";
    public static String couponUrl = WEB_ROOT + "coupon.html";
    public static String helpCenterUrl = WEB_ROOT + "help.html";
    /** A match's insider page: the address followed by its key. */
    public static final String JCZQ_NEICAN_URL = WEB_ROOT + "neican/jczq/";
    public static final String ZC_NEICAN_URL = WEB_ROOT + "neican/zc/";
    public static final String BJDC_NEICAN_URL = WEB_ROOT + "neican/bjdc/";
}
