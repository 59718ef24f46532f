package com.briderel.constants;

/**
 * Addresses of the web pages that the app shows: they lie on the backend's server, beside the
 * address of the server_url setting.
 */
public class AppConstants {

    public static final String H5_BASE_URL = "http://127.0.0.1:18765/h5/";
    /** The 内参 page of a match, for 北京单场, 足彩 (4001, 4002) and the other lotteries; the match's key follows. */
    public static final String EXPLAIN_URL_BJDC = H5_BASE_URL + "neican.html?lottery=bjdc&mfKey=";
    public static final String EXPLAIN_URL_4001_4002 = H5_BASE_URL + "neican.html?lottery=zc&mfKey=";
    public static final String EXPLAIN_URL_DEFAULT = H5_BASE_URL + "neican.html?lottery=jczq&mfKey=";
}
