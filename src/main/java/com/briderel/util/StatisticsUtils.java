package com.briderel.util;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics of a screen, kept by the analytics SDK.
 */
public class StatisticsUtils {

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
