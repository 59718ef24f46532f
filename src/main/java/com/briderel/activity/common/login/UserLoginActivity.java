/*
 * Login screen: the login button checks the account and password and sends them through
 * LoginRequestTask, and a success goes to onLoggedIn, which the phone registration screen also
 * calls. Registration is started for a result under REGISTER_REQUEST. When it returns RESULT_OK
 * the user was already saved there, so this screen only passes RESULT_OK on and closes.
 * Find-password is started without a result, so its return does not close this screen.
 */
package com.briderel.activity.common.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briderel.activity.QmcBaseActivity;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserBean;
import com.briderel.util.JsonUtils;
import com.briderel.util.UserUtils;
import com.google.inject.Inject;
import com.information.football.R;

import http.HttpCommonInterface;
import roboguice.inject.InjectView;
import toast.ToastUtils;

/**
 * 登录: logs in with account and password. A login, or a registration started from here, saves
 * the user and returns RESULT_OK; backing out returns RESULT_CANCELED.
 */
public class UserLoginActivity extends QmcBaseActivity implements View.OnClickListener {

    /**
     * Request code for the registration screen, matched in onActivityResult; any other code or
     * result leaves this screen open.
     */
    private static final int REGISTER_REQUEST = 1;

    @InjectView(R.id.topTitleText)
    private TextView titleText;
    @InjectView(R.id.topImageViewUp)
    private View titleArrow;
    @InjectView(R.id.backFinishBtn)
    private View backButton;
    @InjectView(R.id.loginAccountEdit)
    EditText accountEdit;
    @InjectView(R.id.loginPasswordEdit)
    EditText passwordEdit;
    @InjectView(R.id.loginButton)
    private View loginButton;
    @InjectView(R.id.loginRegisterText)
    private View registerText;
    @InjectView(R.id.loginFindPasswordText)
    private View findPasswordText;

    @Inject
    private HttpCommonInterface httpCommonInterface;
    @Inject
    private UserUtils userUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login);
        titleText.setText("登录");
        titleArrow.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backFinishBtn:
                finish();
                break;
            case R.id.loginButton:
                login();
                break;
            case R.id.loginRegisterText:
                startActivityForResult(new Intent(this, RegisterActivityPhoneNumber.class), REGISTER_REQUEST);
                break;
            case R.id.loginFindPasswordText:
                startActivity(new Intent(this, FindBackPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    private void login() {
        final String account = accountEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        // The account is checked before the password, so with both empty only the phone prompt
        // shows; the account is trimmed but the password is sent as typed.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(this, "请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入密码");
        } else {
            // The typed password is handed on with the reply so onLoggedIn can store it on the
            // saved user.
            new LoginRequestTask(this, () -> httpCommonInterface.login(account, password),
                    bean -> onLoggedIn(this, userUtils, bean, password)).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: backing out of registration finishes it without setResult,
        // giving RESULT_CANCELED, and login stays open for another try.
        if (requestCode == REGISTER_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Keeps the user that a login or register reply names, with the password typed, and closes
     * the screen with RESULT_OK.
     */
    static void onLoggedIn(Activity activity, UserUtils userUtils, ReturnBean bean, String password) {
        UserBean userBean = JsonUtils.a(bean.getResult(), UserBean.class);
        // The password comes from the field as typed, not from the reply, so the saved user holds
        // exactly what was entered.
        userBean.setPassword(password);
        userUtils.saveUserBean(userBean);
        // setResult has to come before finish for the caller to receive RESULT_OK; the activity
        // passed in, login or registration, is the one that closes.
        activity.setResult(RESULT_OK);
        activity.finish();
    }
}
