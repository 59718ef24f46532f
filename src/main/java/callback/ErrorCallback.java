package callback;

import android.content.Context;

import com.briderel.model.BaseBean;

import java.util.List;

/**
 * A screen's end of a request: its answer on the main thread, or its error once handled.
 */
public interface ErrorCallback {

    void errorCode_SUCCESS(BaseBean result, String tag);

    void errorCode_SUCCESS(List<BaseBean> results, String tag);

    void errorCode_ERROR(String errorCode, String message, String data, String tag);

    Context getContext();
}
