package callback;

import android.os.Handler;
import android.os.Looper;

import com.briderel.model.BaseBean;
import com.briderel.model.ReturnBean;

import java.util.List;

/**
 * Hands an answer to its screen on the main thread: one bean ("single") or a list ("list"); a
 * reply handed as it came is an answer when its errorCode is "0000", else an error.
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

    public void dispatchResult(BaseBean result, String tag, String mode) {
        dispatch(result, tag, mode);
    }

    public void a(BaseBean result, String tag, String mode) {
        dispatch(result, tag, mode);
    }

    public void handleResult(BaseBean result, String tag, String mode) {
        dispatch(result, tag, mode);
    }

    /** mode "list": the list. */
    public void dispatch(List<? extends BaseBean> results, String tag, String mode) {
        dispatchList(results, tag, mode);
    }

    public void a(List<? extends BaseBean> results, String tag, String mode) {
        dispatchList(results, tag, mode);
    }

    @SuppressWarnings("unchecked")
    public void dispatchList(final List<? extends BaseBean> results, final String tag, String mode) {
        post(() -> callback.errorCode_SUCCESS((List<BaseBean>) results, tag));
    }

    /** The reply as one answer when it succeeded, else as an error (code, message, its JSON, tag). */
    public void handleResult(final ReturnBean reply, final String tag, String mode) {
        if (reply != null && "0000".equals(reply.getErrorCode())) {
            dispatch(reply, tag, mode);
        } else {
            post(() -> callback.errorCode_ERROR(reply == null ? "" : reply.getErrorCode(),
                    reply == null ? "" : reply.getMessage(), reply == null ? "" : reply.getResult(), tag));
        }
    }
}
