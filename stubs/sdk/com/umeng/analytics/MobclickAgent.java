package com.umeng.analytics;

import android.content.Context;

/**
 * STAND-IN for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), which no registry
 * serves: the calls the app makes, recording nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
