package com.briderel.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialogs and the handling of the backend's error codes.
 */
public class DialogUtils {

    /** The backend's code for a session that has expired or was never opened. */
    public static final String SESSION_EXPIRED = "4444";

    public static ProgressDialog b(Context context) {
        return ProgressDialog.show(context, null, "加载中...", true, true);
    }

    public static ProgressDialog showProgressDialog(Context context) {
        return b(context);
    }

    public static void dismissDialog(ProgressDialog dialog) {
        a(dialog);
    }

    public static void a(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the error codes that need more than the message: an expired session logs the user
     * out and shows its message. Returns whether the code was handled.
     */
    public static boolean a(Context context, String errorCode, String message) {
        if (SESSION_EXPIRED.equals(errorCode)) {
            context.getSharedPreferences("addInfo", Context.MODE_PRIVATE).edit()
                    .remove("userBean").remove("accessToken").commit();
            toast.ToastUtils.b(context, message);
            return true;
        }
        return false;
    }
}
