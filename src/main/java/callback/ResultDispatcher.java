package callback;

import android.os.Handler;
import android.os.Looper;

import com.briderel.model.BaseBean;

import java.util.List;

/**
 * Hands an answer to its screen on the main thread: one bean ("single") or a list ("list").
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

    /** mode "list": the list. */
    public void dispatch(List<? extends BaseBean> results, String tag, String mode) {
        dispatchList(results, tag, mode);
    }

    @SuppressWarnings("unchecked")
    public void dispatchList(final List<? extends BaseBean> results, final String tag, String mode) {
        post(() -> callback.errorCode_SUCCESS((List<BaseBean>) results, tag));
    }
}
