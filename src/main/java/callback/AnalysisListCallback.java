package callback;

import com.briderel.model.BaseBean;

/**
 * Told of a request that failed: its error code, message, data and tag.
 */
public interface AnalysisListCallback {

    void errorCallBack(String errorCode, String message, String data, String tag);

    default void onAnalysisListResult(BaseBean result, String tag) {
    }
}
