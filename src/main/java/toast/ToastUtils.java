/*
 * Every method shows a toast at once. All of them reach one of five Toast.makeText calls: short by
 * resource id, short by text, caller-chosen duration for text or for resource id, and long by text
 * through b.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts.
 */
public class ToastUtils {

    /**
     * The int overloads take a string resource id. Some names, such as showToast and showTipToast,
     * have both an int and a String overload, so showToast(context, 5) looks up resource 5 rather
     * than showing the text "5".
     */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void a(Context context, String text) {
        show(context, text);
    }

    /**
     * duration goes unchanged to makeText, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showWithDuration(Context context, String text, int duration) {
        showToast(context, text, duration);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    /**
     * This is the only method fixed to Toast.LENGTH_LONG.
     */
    public static void b(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showResToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showTextRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    /**
     * Together with the text overload above, this is the only method that lets the caller choose
     * the duration for a resource id.
     */
    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResWithDuration(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showToastById(Context context, int resId) {
        show(context, resId);
    }

    public static void showTipToast(Context context, String text) {
        show(context, text);
    }

    public static void showTipToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showTextToast(Context context, String text) {
        show(context, text);
    }
}
