package callback;

import android.app.ProgressDialog;
import android.content.Context;

import com.briderel.util.DialogUtils;

import toast.ToastUtils;

/**
 * Handles a failed request for a screen: closes its progress dialog, shows the backend's message
 * (an expired session also logs out), then tells the screen's errorCode_ERROR.
 */
public class ErrorHandler {

    private ProgressDialog progressDialog;
    private ErrorCallback errorCallback;
    private Context context;

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void handleError(String errorCode, String message, String detail, String tag) {
        DialogUtils.a(progressDialog);
        if (!DialogUtils.a(context, errorCode, message) && message != null) {
            ToastUtils.a(context, message);
        }
        if (errorCallback != null) {
            errorCallback.errorCode_ERROR(errorCode, message, detail, tag);
        }
    }

    public void a(ProgressDialog progressDialog) {
        setProgressDialog(progressDialog);
    }

    public void a(ErrorCallback errorCallback) {
        setErrorCallback(errorCallback);
    }

    public void a(Context context) {
        setContext(context);
    }

    public void a(String errorCode, String message, String detail, String tag) {
        handleError(errorCode, message, detail, tag);
    }
}
