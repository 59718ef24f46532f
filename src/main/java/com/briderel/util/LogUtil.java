/*
 * Every call goes through log at debug level, and String.valueOf turns a null message into "null".
 */
package com.briderel.util;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void b(String tag, String message) {
        log(tag, message);
    }
}
