package callback;

/**
 * Told by a service when a request fails: the reply's error code and message, the reply's text,
 * and the request's tag.
 */
public interface ErrorCallback {
    void errorCallBack(String errorCode, String message, String detail, String tag);
}
