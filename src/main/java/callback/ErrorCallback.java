package callback;

import android.content.Context;

import com.briderel.model.BaseBean;

import java.util.List;

/**
 * A screen that receives its requests' results on the main thread, through ResultDispatcher
 * (successes) and ErrorHandler (failures), each with the request's tag.
 */
public interface ErrorCallback {

    void errorCode_SUCCESS(BaseBean bean, String tag);

    void errorCode_SUCCESS(List<BaseBean> beans, String tag);

    void errorCode_ERROR(String errorCode, String message, String detail, String tag);

    Context getContext();
}
