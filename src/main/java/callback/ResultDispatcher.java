package callback;

import com.briderel.model.BaseBean;

import java.util.List;

/**
 * Hands a reply, already on the main thread, to its screen by the request's tag: one bean
 * ("single") or a list ("list").
 */
public class ResultDispatcher {

    private final AnalysisListCallback callback;

    public ResultDispatcher(AnalysisListCallback callback) {
        this.callback = callback;
    }

    public void dispatch(BaseBean bean, String tag, String type) {
        callback.errorCode_SUCCESS(bean, tag);
    }

    @SuppressWarnings("unchecked")
    public void dispatchList(List<? extends BaseBean> list, String tag, String type) {
        callback.errorCode_SUCCESS((List<BaseBean>) list, tag);
    }
}
