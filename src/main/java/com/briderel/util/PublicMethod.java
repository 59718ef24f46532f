package com.briderel.util;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.briderel.activity.home.MainActivity;
import com.google.inject.Inject;
import com.information.football.R;

/**
 * Helpers shared by the screens.
 */
public class PublicMethod {

    /** AppOpsManager's operation code for posting notifications. */
    private static final int OP_POST_NOTIFICATION = 11;

    @Inject
    private Application context;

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

    public int getScreenWidth() {
        return getScreenWidth(context);
    }

    /** The web page of one match: its live picture and data (setting match_page_url). */
    public static String buildMatchUrl(String lotNo, String event, String radarId, Context context) {
        return Uri.parse(context.getString(R.string.match_page_url)).buildUpon().appendQueryParameter("lotNo", lotNo)
                .appendQueryParameter("event", event).appendQueryParameter("radarId", radarId).build().toString();
    }

    /** Opens the main screen over the screens started from it. */
    public static void backToHome(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
