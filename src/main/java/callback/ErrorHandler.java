package callback;

import android.app.ProgressDialog;
import android.content.Context;

import com.briderel.util.DialogUtils;

import toast.ToastUtils;

/**
 * Handles a failed request for a screen: closes its progress dialog, shows the message (an
 * expired session also logs out) and tells the screen's ErrorCallback, when one is set.
 */
public class ErrorHandler {

    private ProgressDialog progressDialog;
    private Context context;
    private ErrorCallback errorCallback;

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void handleError(String errorCode, String requestCode, String message, String url) {
        DialogUtils.a(progressDialog);
        if (context != null && !DialogUtils.a(context, errorCode, message)) {
            ToastUtils.show(context, message);
        }
        if (errorCallback != null) {
            errorCallback.errorCode_ERROR(errorCode, requestCode, message, url);
        }
    }
}
