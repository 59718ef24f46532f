/*
 * Each call reads the display metrics afresh. Both dp aliases go through a.
 */
package com.briderel.util;

import android.content.Context;

/**
 * Converts density-independent pixels to the screen's pixels; the screen's width.
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dp, Context context) {
        return a(dp, context);
    }

    public static int dipToPx(float dp, Context context) {
        return a(dp, context);
    }

    public static int a(float dp, Context context) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 makes
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
