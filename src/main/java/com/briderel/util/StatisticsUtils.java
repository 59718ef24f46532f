package com.briderel.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's usage statistics, sent through the analytics SDK: named events and the time spent on
 * a page.
 */
public class StatisticsUtils {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void recordEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void a(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void b(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
