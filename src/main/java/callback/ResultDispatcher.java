package callback;

import android.os.Handler;
import android.os.Looper;

import com.briderel.model.BaseBean;

import java.util.List;

/**
 * Hands a service's result to its ErrorCallback on the main thread: "list" results to
 * errorCode_SUCCESS(List, tag), others to errorCode_SUCCESS(BaseBean, tag).
 */
public class ResultDispatcher extends Handler {

    private final ErrorCallback callback;

    public ResultDispatcher(ErrorCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void dispatch(final Object result, final String tag, final String kind) {
        post(new Runnable() {
            @Override
            public void run() {
                if ("list".equals(kind)) {
                    callback.errorCode_SUCCESS((List<BaseBean>) result, tag);
                } else {
                    callback.errorCode_SUCCESS((BaseBean) result, tag);
                }
            }
        });
    }
}
