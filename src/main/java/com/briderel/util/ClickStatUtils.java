package com.briderel.util;

import android.content.Context;

/**
 * Click statistics, counted as usage events.
 */
public class ClickStatUtils {

    public static void onEvent(Context context, String eventId) {
        StatisticsUtils.onEvent(context, eventId);
    }
}
