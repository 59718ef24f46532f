/*
 * Creates an account from a phone number and a password typed twice. register() checks the input
 * locally: all three fields must be filled and the two passwords must be equal. Only then is
 * HttpCommonInterface.register sent through LoginRequestTask, which shows the reply's message.
 * When the reply's error code is "0000", it hands the reply and the typed password to
 * UserLoginActivity.onLoggedIn. The two clear buttons empty the phone and password fields.
 */
package com.briderel.activity.common.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briderel.activity.QmcBaseActivity;
import com.briderel.util.UserUtils;
import com.google.inject.Inject;
import com.information.football.R;

import http.HttpCommonInterface;
import roboguice.inject.InjectView;
import toast.ToastUtils;

/**
 * 注册: registers a phone with a password typed twice, then logs the new user in (RESULT_OK).
 * Extra isFromShenHeActivity: review mode, whose button keeps the review colour.
 */
public class RegisterActivity extends QmcBaseActivity implements View.OnClickListener {

    @InjectView(R.id.topTitleText)
    private TextView titleText;
    @InjectView(R.id.topImageViewUp)
    private View titleArrow;
    @InjectView(R.id.backFinishBtn)
    private View backButton;
    @InjectView(R.id.registerPhoneEdit)
    EditText phoneEdit;
    @InjectView(R.id.registerPasswordEdit)
    EditText passwordEdit;
    @InjectView(R.id.registerConfirmEdit)
    EditText confirmEdit;
    @InjectView(R.id.registerPhoneClear)
    View phoneClearButton;
    @InjectView(R.id.registerPasswordClear)
    View passwordClearButton;
    @InjectView(R.id.registerButton)
    View registerButton;
    boolean isReviewMode;

    @Inject
    private HttpCommonInterface httpCommonInterface;
    @Inject
    private UserUtils userUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        isReviewMode = getIntent().getBooleanExtra("isFromShenHeActivity", false);
        if (isReviewMode) {
            // Without the extra the button keeps its layout background.
            registerButton.setBackgroundColor(getResources().getColor(R.color.shenhe_title_bg));
        }
        titleText.setText("注册");
        titleArrow.setVisibility(View.GONE);
        phoneEdit.addTextChangedListener(new RegisterPhoneWatcher(this));
        passwordEdit.addTextChangedListener(new RegisterSecondFieldWatcher(this));
        confirmEdit.addTextChangedListener(new RegisterAllFieldsWatcher(this));
        backButton.setOnClickListener(this);
        phoneClearButton.setOnClickListener(this);
        passwordClearButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backFinishBtn:
                finish();
                break;
            case R.id.registerPhoneClear:
                // Setting empty text still fires the field's text watchers, just as a typed change
                // would.
                phoneEdit.setText("");
                break;
            case R.id.registerPasswordClear:
                passwordEdit.setText("");
                break;
            case R.id.registerButton:
                register();
                break;
            default:
                break;
        }
    }

    private void register() {
        // The phone is trimmed but the password is not, and the confirmation is compared as typed,
        // so "abc " against "abc" counts as a mismatch.
        final String phone = phoneEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        // An empty confirmation gets this message rather than the mismatch one, because this check
        // runs first.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmEdit.getText().toString())) {
            ToastUtils.show(this, "请填写手机号和密码");
        } else if (!password.equals(confirmEdit.getText().toString())) {
            ToastUtils.show(this, "两次输入的密码不一致");
        } else {
            // The password passed on is the untrimmed string that matched the confirmation, the
            // same one sent in the request.
            new LoginRequestTask(this, () -> httpCommonInterface.register(phone, password),
                    bean -> UserLoginActivity.onLoggedIn(this, userUtils, bean, password)).execute();
        }
    }
}
