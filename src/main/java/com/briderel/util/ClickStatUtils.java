package com.briderel.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts the user's taps on a feature in the analytics.
 */
public class ClickStatUtils {

    public static void recordClick(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId) {
        recordClick(context, eventId);
    }

    public static void a(Context context, String eventId) {
        recordClick(context, eventId);
    }
}
