package com.briderel.component.animation;

/**
 * The pay dialog's listener; isShowing tells whether a pay dialog is up, so that it opens once.
 */
public class PayDialogListener {

    public static boolean isShowing;
}
