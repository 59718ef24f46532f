package com.briderel.util;

import android.content.Context;

/**
 * Counts the taps on the app's pages and buttons, as statistics events.
 */
public class ClickStatUtils {

    public static void recordClick(Context context, String clickId) {
        StatisticsUtils.onEvent(context, clickId);
    }
}
