package com.umeng.analytics;

import android.content.Context;

/**
 * STAND-IN for the Umeng analytics SDK, which no registry serves: it records nothing.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
