package com.briderel.constants;

/**
 * The addresses of the web pages the app opens (the operator's site; a placeholder host here).
 */
public class AppConstants {

    public static final String WEB_ROOT = "https://m.example.com/";
    public static String signUrl = WEB_ROOT + "sign.html";
    public static String vipSystemUrl = WEB_ROOT + "vip.html";
    public static String newUserTaskUrl = WEB_ROOT + "newUserTask.html";
    public static String goldMallUrl = WEB_ROOT + "goldMall.html";
    public static String couponUrl = WEB_ROOT + "coupon.html";
    public static String helpCenterUrl = WEB_ROOT + "help.html";
}
