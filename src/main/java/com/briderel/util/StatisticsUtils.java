package com.briderel.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts the user's taps in the analytics SDK.
 */
public class StatisticsUtils {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
