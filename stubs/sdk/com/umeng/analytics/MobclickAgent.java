package com.umeng.analytics;

import android.content.Context;

/**
 * STAND-IN for Umeng's analytics SDK, which no registry serves: it records nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
