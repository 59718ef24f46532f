package callback;

/**
 * Told by a service when a request fails: the backend's error code and message, and the
 * request's tag. Called on the main thread.
 */
public interface AnalysisListCallback {

    void errorCallBack(String errorCode, String message, String detail, String tag);
}
