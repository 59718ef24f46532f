/*
 * Reports whether the device is online by asking the system connectivity service for its active
 * network.
 */
package com.briderel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is online.
 */
public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // False both when there is no active network (null info) and when one exists but is not
        // yet connected.
        return info != null && info.isConnected();
    }
}
