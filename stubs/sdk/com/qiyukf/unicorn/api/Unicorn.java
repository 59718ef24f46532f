package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Qiyu customer-service SDK's entry point, which no registry serves as a usable
 * jar. Customer service is never available here: the screens then show their own message, no
 * chat opens, and the unread count stays 0.
 */
public class Unicorn {

    private static final List<UnreadCountChangeListener> LISTENERS = new ArrayList<UnreadCountChangeListener>();

    public static boolean isServiceAvailable() {
        return false;
    }

    /** Opens no chat: the service is not available. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    /** Adds (add true) or removes the listener of the unread message count. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            LISTENERS.add(listener);
        } else {
            LISTENERS.remove(listener);
        }
    }

    public static int getUnreadCount() {
        return 0;
    }
}
