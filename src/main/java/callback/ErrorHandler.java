package callback;

import android.content.Context;
import android.text.TextUtils;

import com.briderel.util.DialogUtils;

import toast.ToastUtils;

/**
 * Shows a failed request to the user: an expired session logs out (DialogUtils), any other
 * failure shows its message.
 */
public class ErrorHandler {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void handleError(String errorCode, String message, String detail, String tag) {
        if (!DialogUtils.a(context, errorCode, message) && !TextUtils.isEmpty(message)) {
            ToastUtils.show(context, message);
        }
    }
}
