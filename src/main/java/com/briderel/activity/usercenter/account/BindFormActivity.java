package com.briderel.activity.usercenter.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briderel.activity.QmcBaseActivity;
import com.briderel.controller.service.UserCenterService;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.UserUtils;
import com.google.inject.Inject;
import com.information.football.R;

import callback.AnalysisListCallback;
import callback.UserCenterCallback;
import roboguice.inject.InjectView;
import toast.ToastUtils;

/**
 * What the screens that bind or change a part of the account share: a form of up to five fields
 * and a submit button. A field left empty is refused with its hint. The backend's answer, the
 * account as changed, is kept with the logged-in user and the screen closes with RESULT_OK and
 * what it changed; a refused request shows the backend's message.
 */
public abstract class BindFormActivity extends QmcBaseActivity implements UserCenterCallback, AnalysisListCallback {

    protected static final int TEXT = InputType.TYPE_CLASS_TEXT;
    protected static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    protected static final int NUMBER = InputType.TYPE_CLASS_NUMBER;
    protected static final int NUMBER_PASSWORD = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;

    @InjectView(R.id.topTitleText)
    private TextView titleText;
    @InjectView(R.id.topImageViewUp)
    private View titleArrow;
    @InjectView(R.id.backFinishBtn)
    private View backButton;
    @InjectView(R.id.bindSubmitButton)
    private View submitButton;
    @InjectView(R.id.bindCodeButton)
    protected View codeButton;
    @Inject
    protected UserCenterService userCenterService;
    @Inject
    protected UserUtils userUtils;
    protected String userno;
    private final EditText[] fields = new EditText[5];

    /** Shows the form's fields (field) and returns the screen's title. */
    protected abstract String setupForm();

    /** Sends the form, its fields filled. */
    protected abstract void submit();

    /** What the screen hands back once the backend has taken the form. */
    protected abstract Intent result();

    /** Changes the kept user beside its account (the password...). */
    protected void changed(UserBean userBean) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_form);
        int[] ids = {R.id.bindField1, R.id.bindField2, R.id.bindField3, R.id.bindField4, R.id.bindField5};
        for (int i = 0; i < ids.length; i++) {
            fields[i] = (EditText) findViewById(ids[i]);
        }
        UserBean userBean = userUtils.getUserBean();
        userno = userBean == null ? "" : userBean.getUserno();
        titleArrow.setVisibility(View.GONE);
        titleText.setText(setupForm());
        backButton.setOnClickListener(v -> finish());
        submitButton.setOnClickListener(v -> {
            for (EditText field : fields) {
                if (field.getVisibility() == View.VISIBLE && TextUtils.isEmpty(field.getText().toString().trim())) {
                    ToastUtils.show(this, field.getHint().toString());
                    return;
                }
            }
            submit();
        });
        userCenterService.addListener(this);
        userCenterService.addErrorListener(this);
    }

    /** Shows the field at the index with its hint and input type. */
    protected EditText field(int index, String hint, int inputType) {
        fields[index].setVisibility(View.VISIBLE);
        fields[index].setHint(hint);
        fields[index].setInputType(inputType);
        return fields[index];
    }

    /** The text of the field at the index. */
    protected String text(int index) {
        return fields[index].getText().toString().trim();
    }

    @Override
    public void updatePersonalInfo(ReturnBean returnBean, String tag) {
        UserBean userBean = userUtils.getUserBean();
        if (userBean != null) {
            userBean.setUserAccountBean(JsonUtils.a(returnBean.getResult(), UserAccountBean.class));
            changed(userBean);
            userUtils.saveUserBean(userBean);
        }
        setResult(RESULT_OK, result());
        finish();
    }

    @Override
    public void errorCallBack(String errorCode, String message, String data, String tag) {
        if (!DialogUtils.a(this, errorCode, message)) {
            ToastUtils.show(this, message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userCenterService.release();
    }
}
