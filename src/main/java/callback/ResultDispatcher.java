package callback;

import com.briderel.model.ReturnBean;

/**
 * Hands a reply to its ErrorCallback: a success as the reply itself, anything else as an error.
 */
public class ResultDispatcher {

    private final ErrorCallback host;

    public ResultDispatcher(ErrorCallback host) {
        this.host = host;
    }

    public void handleResult(ReturnBean reply, String tag, String type) {
        if (reply != null && "0000".equals(reply.getErrorCode())) {
            host.errorCode_SUCCESS(reply, tag);
        } else {
            host.errorCode_ERROR(tag, type, reply == null ? "" : reply.getErrorCode(), reply == null ? "" : reply.getMessage());
        }
    }
}
