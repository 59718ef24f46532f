package com.briderel.activity.common.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.briderel.model.ReturnBean;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;

import toast.ToastUtils;

/**
 * A request of the login screens, sent off the main thread behind a progress dialog. The reply's
 * message is shown; on success the screen's action runs with the reply.
 */
class LoginRequestTask extends AsyncTask<Void, Void, ReturnBean> {

    /** The request: a call of HttpCommonInterface, returning the reply's text. */
    interface Request {
        String send();
    }

    /** What the screen does with a successful reply. */
    interface Success {
        void run(ReturnBean bean);
    }

    private final Context context;
    private final Request request;
    private final Success success;
    private ProgressDialog progressDialog;

    LoginRequestTask(Context context, Request request, Success success) {
        this.context = context;
        this.request = request;
        this.success = success;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = DialogUtils.b(context);
    }

    @Override
    protected ReturnBean doInBackground(Void... params) {
        return JsonUtils.a(request.send(), ReturnBean.class);
    }

    @Override
    protected void onPostExecute(ReturnBean bean) {
        DialogUtils.a(progressDialog);
        if (bean != null) {
            ToastUtils.show(context, bean.getMessage());
            if ("0000".equals(bean.getErrorCode())) {
                success.run(bean);
            }
        }
    }
}
