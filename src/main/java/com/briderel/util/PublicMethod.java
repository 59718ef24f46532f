package com.briderel.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Helpers shared by the screens.
 */
public class PublicMethod {

    /** AppOpsManager's operation code for posting notifications. */
    private static final int OP_POST_NOTIFICATION = 11;

    /**
     * Whether the app may do the given AppOps operation; only the notification operation is
     * restricted here.
     */
    public static boolean a(Context context, int op) {
        if (op != OP_POST_NOTIFICATION) {
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
