package com.briderel.activity.usercenter.account;

import android.content.Intent;
import android.view.View;

import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;
import com.briderel.util.ValidateUtils;
import com.google.inject.Inject;
import com.information.football.R;

import http.HttpCommonInterface;
import toast.ToastUtils;

/**
 * Binds a phone to the account with the code sent to it; hands it back as extra phoneNumber.
 */
public class BindingPhoneActivity extends BindFormActivity {

    @Inject
    private HttpCommonInterface httpCommonInterface;

    @Override
    protected String setupForm() {
        field(0, "请输入手机号", NUMBER);
        field(1, "请输入验证码", NUMBER);
        codeButton.setVisibility(View.VISIBLE);
        codeButton.setOnClickListener(v -> sendCode());
        return "绑定手机";
    }

    /** Has the code sent to the phone typed, off the main thread, and shows the answer. */
    private void sendCode() {
        final String phone = text(0);
        if (!ValidateUtils.isMobileNumber(phone)) {
            ToastUtils.show(this, R.string.phone_number_invalid_warning);
            return;
        }
        new Thread(() -> {
            final ReturnBean reply = JsonUtils.a(httpCommonInterface.getVerifyCode(phone, "bindPhone"), ReturnBean.class);
            runOnUiThread(() -> ToastUtils.show(this, reply.getMessage()));
        }).start();
    }

    @Override
    protected void submit() {
        if (!ValidateUtils.isMobileNumber(text(0))) {
            ToastUtils.show(this, R.string.phone_number_invalid_warning);
        } else {
            userCenterService.bindPhone(userno, text(0), text(1), "bindPhone");
        }
    }

    @Override
    protected Intent result() {
        return new Intent().putExtra("phoneNumber", text(0));
    }
}
