package com.briderel.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.briderel.data.net.newtransaction.BetAndGiftPojo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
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

    /** The text's MD5 digest in hex: a request's sign. */
    public static String encode(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            return "";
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

    /** The number with its middle hidden: the first 3 and last 4 digits stay ("138****5678"). */
    public static String hideMiddle(String number) {
        if (number == null || number.length() <= 7) {
            return number;
        }
        StringBuilder masked = new StringBuilder(number.substring(0, 3));
        for (int i = 7; i < number.length(); i++) {
            masked.append('*');
        }
        return masked.append(number.substring(number.length() - 4)).toString();
    }

    public static String maskNumber(String number) {
        return hideMiddle(number);
    }

    public static boolean handleErrorCode(Context context, String errorCode, String message) {
        return a(context, errorCode, message);
    }

    /** Keeps a button from taking a second tap for half a second. */
    public static void a(final View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 500);
    }

    public static void handleClick(View view) {
        a(view);
    }

    public static void preventDoubleClick(View view) {
        a(view);
    }

    public static void closeDialog(Dialog dialog) {
        dismissDialog(dialog);
    }

    public static boolean handleError(Context context, String errorCode, String message) {
        return a(context, errorCode, message);
    }

    public static boolean handleCommonError(Context context, String errorCode, String message) {
        return a(context, errorCode, message);
    }

    /** Whether the bet uses a coupon. */
    public static boolean hasCoupon(BetAndGiftPojo bet) {
        return !TextUtils.isEmpty(bet.getCouponMessage()) && bet.getArgument() > 0;
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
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

    public static void avoidRepeatClick(View view) {
        a(view);
    }
}
