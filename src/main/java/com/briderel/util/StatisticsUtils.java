/*
 * Static wrappers that pass analytics events and screen resume and pause calls to MobclickAgent;
 * every event method ends in onEvent, and every resume or pause method ends in onResume or
 * onPause, so a change to those three reaches all the others.
 */
package com.briderel.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Usage statistics: events and page views, handed to the analytics SDK.
 */
public class StatisticsUtils {

    /**
     * The context and event id go to MobclickAgent as given; eventId is not checked here.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onClickEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    /** Counts the user's login. */
    public static void recordLogin(Context context, String userno) {
        onEvent(context, "login");
    }

    public static void recordEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * a, b, onPageResume and onPagePause only forward to onResume or onPause; a pairs with b.
     */
    public static void a(Context context) {
        onResume(context);
    }

    public static void b(Context context) {
        onPause(context);
    }

    public static void onPageResume(Context context) {
        onResume(context);
    }

    public static void onPagePause(Context context) {
        onPause(context);
    }
}
