package com.briderel.constants;

import android.content.Context;

import com.information.football.R;

/**
 * Constants of the app: match states as the backend sends them ("0" not started, "1" first half,
 * "3" second half, "5" penalties; STATE_ONE to STATE_FIVE have no live picture: half time, extra
 * time, finished, postponed and cancelled), and the addresses of the web pages the app opens (the
 * operator's site; a placeholder host here). The match pages (内参, the odds help pages) lie on the
 * backend's server, under the root that the h5_url setting names: init reads it.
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

    /** Bet order states that end an order ("0" waits for its draw, "4" won, as the records' tabs ask). */
    public static final String ORDER_STATE_DONE = "1";
    public static final String ORDER_STATE_LOST = "3";
    public static final String ORDER_STATE_WON = "4";
    public static final String ORDER_STATE_CANCELED = "5";
    public static final String ORDER_STATE_REFUNDED = "6";
    public static final String ORDER_STATE_FAILED = "-1";

    public static final String WEB_ROOT = "https://m.example.com/";
    public static String signUrl = WEB_ROOT + "sign.html";
    public static String vipSystemUrl = WEB_ROOT + "vip.html";
    public static String newUserTaskUrl = WEB_ROOT + "newUserTask.html";
    public static String goldMallUrl = WEB_ROOT + "goldMall.html";
    public static String couponUrl = WEB_ROOT + "coupon.html";
    public static String helpCenterUrl = WEB_ROOT + "help.html";
    /** A match's live page for a user (the user number follows, then its sign). */
    public static String liveUrl = WEB_ROOT + "live.html?userno=";
    public static String signLinkUrl = signUrl;
    public static String vipLinkUrl = vipSystemUrl;
    public static String couponLinkUrl = couponUrl;
    public static String VIP_SYSTEM_URL = vipSystemUrl;
    public static String NEW_USER_TASK_URL = newUserTaskUrl;
    public static String GOLD_MALL_URL = goldMallUrl;
    public static String MY_COUPON_URL = couponUrl;
    public static String HELP_CENTER_URL = helpCenterUrl;
    /** The tag that switches a channel's buy hall on in the buy-hall switch ("channel_tag,..."). */
    public static final String BUY_HALL_SWITCH_TAG = "1";

    /** The session's access token, as last logged in. */
    public static String accessToken;
    /** Whether bets may be placed at a lottery station (the stations' list is kept after login). */
    public static boolean isBetSitesEnabled = true;
    /** The same flag as the bet slips read it. */
    public static boolean betSitesEnabled = isBetSitesEnabled;
    public static boolean showBetSites = isBetSitesEnabled;
    /** The key of the list in the pop messages' reply. */
    public static String alertMsgListKey = "alertMsgList";

    public static String H5_BASE_URL;
    /** The 内参 page of a match, for 北京单场, 足彩 (4001, 4002) and the other lotteries; the match's key follows. */
    public static String EXPLAIN_URL_BJDC;
    public static String EXPLAIN_URL_4001_4002;
    public static String EXPLAIN_URL_DEFAULT;
    /** The same 内参 pages under the names the live detail uses. */
    public static String BJDC_NEICAN_URL;
    public static String ZC_NEICAN_URL;
    public static String JCZQ_NEICAN_URL;

    /** Reads the match pages' root from the h5_url setting. */
    public static void init(Context context) {
        H5_BASE_URL = context.getString(R.string.h5_url);
        EXPLAIN_URL_BJDC = H5_BASE_URL + "neican.html?lottery=bjdc&mfKey=";
        EXPLAIN_URL_4001_4002 = H5_BASE_URL + "neican.html?lottery=zc&mfKey=";
        EXPLAIN_URL_DEFAULT = H5_BASE_URL + "neican.html?lottery=jczq&mfKey=";
        BJDC_NEICAN_URL = EXPLAIN_URL_BJDC;
        ZC_NEICAN_URL = EXPLAIN_URL_4001_4002;
        JCZQ_NEICAN_URL = EXPLAIN_URL_DEFAULT;
    }
}
