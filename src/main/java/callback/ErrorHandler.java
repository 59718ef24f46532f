/*
 * Holds a dialog, a context and a screen callback, each settable through several alias setters.
 * When an error arrives, handleError and its aliases read whatever these fields hold at that
 * moment. It closes the dialog, lets DialogUtils act on the code, toasts the message otherwise,
 * and then passes the error on, so the setters must run before the first error.
 */
package callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.briderel.util.DialogUtils;

import toast.ToastUtils;

/**
 * Handles a failed request for a screen: closes its dialog, logs out on an expired session or
 * shows the message, then tells the screen.
 */
public class ErrorHandler {

    private ProgressDialog dialog;
    private ErrorCallback callback;
    private Context context;

    public void setProgressDialog(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void handleException(ProgressDialog dialog) {
        setProgressDialog(dialog);
    }

    public void attachDialog(ProgressDialog dialog) {
        setProgressDialog(dialog);
    }

    public void setErrorCallback(ErrorCallback callback) {
        this.callback = callback;
    }

    public void attachCallback(ErrorCallback callback) {
        setErrorCallback(callback);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void attachContext(Context context) {
        setContext(context);
    }

    public void handleError(String errorCode, String message, String data, String tag) {
        DialogUtils.a(dialog);
        // The toast shows only when DialogUtils.a returns false for this code and the message is
        // non-empty, so a code it acts on or an empty message shows nothing.
        if (!DialogUtils.a(context, errorCode, message) && !TextUtils.isEmpty(message)) {
            ToastUtils.show(context, message);
        }
        // Without a callback the error stops here, so the screen hears of it only once one has
        // been set.
        if (callback != null) {
            callback.errorCode_ERROR(errorCode, message, data, tag);
        }
    }

    public void showError(String errorCode, String message, String data, String tag) {
        handleError(errorCode, message, data, tag);
    }

    public void a(ProgressDialog dialog) {
        setProgressDialog(dialog);
    }

    public void a(ErrorCallback callback) {
        setErrorCallback(callback);
    }

    public void a(Context context) {
        setContext(context);
    }

    public void a(String errorCode, String message, String data, String tag) {
        handleError(errorCode, message, data, tag);
    }
}
