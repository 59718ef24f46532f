package com.briderel.util;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtil {

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void b(String tag, String message) {
        debug(tag, message);
    }
}
