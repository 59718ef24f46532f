package com.briderel.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Progress dialogs and the handling of the backend's error codes.
 */
public class DialogUtils {

    /** The backend's code for a session that has expired or was never opened. */
    public static final String SESSION_EXPIRED = "4444";

    public static ProgressDialog b(Context context) {
        return ProgressDialog.show(context, null, "加载中...", true, true);
    }

    public static ProgressDialog showLoading(Context context) {
        return b(context);
    }

    public static ProgressDialog createProgressDialog(Context context) {
        return b(context);
    }

    public static ProgressDialog showProgressDialog(Context context) {
        return b(context);
    }

    /** An amount of yuan with thousands separators, "--" when there is none. */
    public static String e(String amount) {
        try {
            return new DecimalFormat("#,##0").format(new BigDecimal(amount)) + "元";
        } catch (Exception e) {
            return "--";
        }
    }

    public static void a(ProgressDialog dialog) {
        dismissDialog(dialog);
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showToast(Context context, String message) {
        showMessage(context, message);
    }

    public static void showMessage(Context context, String message) {
        toast.ToastUtils.show(context, message);
    }

    /** A time as the lists show when they were last refreshed. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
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
