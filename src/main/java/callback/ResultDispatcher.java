package callback;

import android.os.Handler;
import android.os.Looper;

import com.briderel.model.BaseBean;

/**
 * Hands a result to its screen's errorCode_SUCCESS on the main thread, with the request's tag.
 */
public class ResultDispatcher extends Handler {

    private final ErrorCallback callback;

    public ResultDispatcher(ErrorCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    public void dispatch(final BaseBean bean, final String tag, String mode) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.errorCode_SUCCESS(bean, tag);
            }
        });
    }

    public void a(BaseBean bean, String tag, String mode) {
        dispatch(bean, tag, mode);
    }

    public void handleResult(BaseBean bean, String tag, String mode) {
        dispatch(bean, tag, mode);
    }
}
