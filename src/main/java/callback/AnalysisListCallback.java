package callback;

/**
 * Told by a service when a request fails: the error code, the request's tag, the message and the
 * command sent.
 */
public interface AnalysisListCallback {

    void errorCallBack(String errorCode, String requestCode, String message, String url);
}
