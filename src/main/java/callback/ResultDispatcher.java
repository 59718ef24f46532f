package callback;

import android.os.Handler;
import android.os.Looper;

import com.briderel.model.BaseBean;

/**
 * Hands an answer to its screen on the main thread.
 */
public class ResultDispatcher extends Handler {

    private final ErrorCallback callback;

    public ResultDispatcher(ErrorCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    /** mode "single": one bean. */
    public void dispatch(final BaseBean result, final String tag, String mode) {
        post(() -> callback.errorCode_SUCCESS(result, tag));
    }
}
