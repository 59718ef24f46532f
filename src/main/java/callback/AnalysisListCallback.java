package callback;

import android.content.Context;

import com.briderel.model.BaseBean;

import java.util.List;

/**
 * A screen that takes the replies ResultDispatcher hands on: one bean or a list, by the
 * request's tag.
 */
public interface AnalysisListCallback {

    void errorCode_SUCCESS(BaseBean baseBean, String tag);

    void errorCode_SUCCESS(List<BaseBean> baseBeanList, String tag);

    void errorCode_ERROR(String errorCode, String message, String detail, String tag);

    Context getContext();
}
