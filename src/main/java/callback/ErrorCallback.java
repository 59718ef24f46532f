package callback;

import android.content.Context;

import com.briderel.model.BaseBean;

import java.util.List;

/**
 * Told of the replies of the services' requests, by the request's tag: one bean, a list, or an
 * error (tag, HTTP code, the backend's error code, its message).
 */
public interface ErrorCallback {

    void errorCode_SUCCESS(BaseBean bean, String tag);

    void errorCode_SUCCESS(List<BaseBean> beans, String tag);

    void errorCode_ERROR(String tag, String httpCode, String errorCode, String message);

    Context getContext();
}
