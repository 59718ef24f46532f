/*
 * Keeps a screen's Activity and sets its window's status bar color; setStatusBarTintEnabled(true)
 * must come before setStatusBarTintColor, or the color is ignored.
 */
package com.briderel.util;

import android.app.Activity;

/**
 * Tints the status bar of a screen drawn under it.
 */
public class StatusBarHelper {

    private final Activity activity;
    private boolean tintEnabled;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintEnabled = enabled;
    }

    public void setStatusBarTintColor(int color) {
        if (tintEnabled) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
