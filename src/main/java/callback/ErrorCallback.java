package callback;

import android.content.Context;

import com.briderel.model.BaseBean;

import java.util.List;

/**
 * Receives what a ResultDispatcher hands on (one bean or a list, with the request's tag) and the
 * errors an ErrorHandler reports.
 */
public interface ErrorCallback {

    void errorCode_SUCCESS(BaseBean result, String tag);

    void errorCode_SUCCESS(List<BaseBean> result, String tag);

    void errorCode_ERROR(String errorCode, String requestCode, String message, String url);

    Context getContext();
}
