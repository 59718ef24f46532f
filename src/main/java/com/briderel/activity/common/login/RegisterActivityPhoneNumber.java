/*
 * Phone registration screen: onCreate wires three text watchers and this click listener, and
 * onClick reads the phone (trimmed), password (as typed) and code (trimmed) on every tap. Get-code
 * sends only the phone, with the purpose "register", and ignores the reply. Register sends all
 * three fields. On success it hands the reply and the typed password to
 * UserLoginActivity.onLoggedIn, which saves the user and finishes this screen with RESULT_OK.
 * Review mode is read once from the intent and only recolours the register button.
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
 * 手机注册: registers a phone with a password and the code sent to it by SMS, then logs the new
 * user in (RESULT_OK). Extra isFromShenHeActivity: review mode, whose button keeps the review
 * colour.
 */
public class RegisterActivityPhoneNumber extends QmcBaseActivity implements View.OnClickListener {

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
    @InjectView(R.id.registerVerifyCodeEdit)
    EditText verifyCodeEdit;
    @InjectView(R.id.registerPhoneClear)
    View phoneClearButton;
    @InjectView(R.id.registerPasswordClear)
    View passwordClearButton;
    @InjectView(R.id.registerGetCodeButton)
    private View getCodeButton;
    @InjectView(R.id.registerButton)
    View registerButton;
    /**
     * Set once in onCreate from the isFromShenHeActivity extra, false when the extra is absent.
     */
    boolean isReviewMode;

    @Inject
    private HttpCommonInterface httpCommonInterface;
    @Inject
    private UserUtils userUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_phone_number);
        isReviewMode = getIntent().getBooleanExtra("isFromShenHeActivity", false);
        if (isReviewMode) {
            registerButton.setBackgroundColor(getResources().getColor(R.color.shenhe_title_bg));
        }
        titleText.setText("手机注册");
        titleArrow.setVisibility(View.GONE);
        phoneEdit.addTextChangedListener(new RegisterPhoneNumberFirstWatcher(this));
        passwordEdit.addTextChangedListener(new RegisterPhoneNumberSecondWatcher(this));
        verifyCodeEdit.addTextChangedListener(new RegisterPhoneNumberThirdWatcher(this));
        backButton.setOnClickListener(this);
        phoneClearButton.setOnClickListener(this);
        passwordClearButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three fields are read before the switch, even for back and clear taps. The password
        // keeps its spaces, so " ab" and "ab" are different passwords, while the phone and code
        // lose surrounding spaces.
        final String phone = phoneEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        final String verifyCode = verifyCodeEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.backFinishBtn:
                finish();
                break;
            case R.id.registerPhoneClear:
                phoneEdit.setText("");
                break;
            case R.id.registerPasswordClear:
                passwordEdit.setText("");
                break;
            case R.id.registerGetCodeButton:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号");
                } else {
                    // The success callback is empty, so sending a code changes nothing on screen;
                    // how a failed request is shown rests with LoginRequestTask.
                    new LoginRequestTask(this, () -> httpCommonInterface.getVerifyCode(phone, "register"), bean -> {
                    }).execute();
                }
                break;
            case R.id.registerButton:
                // Each field must be non-empty after the reads above; a phone typed as only spaces
                // trims to "" and shows this prompt instead of sending.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show(this, "请填写手机号、密码和验证码");
                } else {
                    // On success onLoggedIn saves the user with the untrimmed password and
                    // finishes here with RESULT_OK, which UserLoginActivity passes on when it
                    // started this screen.
                    new LoginRequestTask(this, () -> httpCommonInterface.register(phone, password, verifyCode),
                            bean -> UserLoginActivity.onLoggedIn(this, userUtils, bean, password)).execute();
                }
                break;
            default:
                break;
        }
    }
}
