/*
 * Lets a user bind a mobile number and set a password, then completes the login whose response
 * came in the starting intent. Asking for an SMS code runs in a fixed order: network and number
 * checks, then CaptchaLoadTask fetches an image captcha into one reused CaptchaDialog, then the
 * answer goes with captchaKey to SendVerifyCodeTask, and success starts a 60-second
 * CountdownService countdown whose ticks reach the views through the handler. Submitting runs
 * BindPhoneTask; on error code "0000" onLoginSuccess stores the user and starts follow-up loads.
 * Fields such as phoneNumber, captchaKey and progressDialog are shared between UI callbacks and
 * these background tasks.
 */
package com.briderel.activity.usercenter.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.activity.home.MainActivity;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.component.CaptchaDialog;
import com.briderel.constants.AppConstants;
import com.briderel.constants.RechargeTypeManager;
import com.briderel.controller.service.CountdownService;
import com.briderel.controller.service.FormatSettingService;
import com.briderel.controller.service.LotteryBetSitesService;
import com.briderel.controller.service.MarketingService;
import com.briderel.controller.service.UserCenterService;
import com.briderel.model.AlertMsgBean;
import com.briderel.model.BaseBean;
import com.briderel.model.MarketBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.NetworkUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.StatisticsUtils;
import com.briderel.util.UserUtils;
import com.briderel.util.ValidateUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import callback.ErrorCallback;
import callback.ResultDispatcher;
import toast.ToastUtils;
import callback.AnalysisListCallback;
import listener.CountDownListener;
import callback.MarketMessageCallback;
import params.AnalysisParams;
import http.HttpCommonInterface;
import storage.ShellRW;
import recharge.RechargeHttpInterface;
import popup.PopWindowImgManager;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 个人中心 - 帐户 - 绑定手机号并设置密码
 */
public class PersonalCenterAccountSettingActivity extends QmcBaseActivity implements View.OnClickListener, ErrorCallback, MarketMessageCallback, CountDownListener, AnalysisListCallback {
    /**
     * Message codes for the countdown handler: onUpdateDownCountTime sends TICK for every
     * remaining-time value except -1, which is sent as END.
     */
    private static final int MSG_COUNTDOWN_TICK = 2;
    private static final int MSG_COUNTDOWN_END = 1;
    @InjectView(R.id.container)
    private LinearLayout containerLayout;//全局布局
    @Inject
    Context context;
    @InjectView(R.id.tishiLayout1)
    private RelativeLayout tipsLayout;
    @InjectView(R.id.topView)
    private RelativeLayout topLayout;//头部布局
    @Inject
    private CountdownService commonService;

    @InjectView(R.id.editPhone)
    EditText phoneEditText;

    @InjectView(R.id.btnNext)
    TextView nextButton;//完成按钮

    @Inject
    private FormatSettingService formatSettingService;

    @InjectView(R.id.editVerifyCode)
    EditText verifyCodeEditText;

    private String verifyCode;//验证码

    @Inject
    private HttpCommonInterface httpCommonInterface;

    @InjectView(R.id.btnYanZhengMa)
    TextView getVerifyCodeButton;//获取验证码按钮

    @InjectView(R.id.yanZhengMaLine)
    TextView verifyCodeLine;//验证码分隔线

    @InjectView(R.id.countdownLayout)
    LinearLayout countdownLayout;//倒计时布局

    @InjectView(R.id.textCountDown)

    TextView countdownText;

    @Inject
    private LotteryBetSitesService lotteryBetSitesService;//投注站统计接口

    @InjectView(R.id.textResend)
    private TextView resendText;

    private ProgressDialog progressDialog;//带加载圈的弹窗

    @Inject
    private MarketingService marketingService;//营销

    @InjectView(R.id.marketTextMid)
    private TextView marketTextMid;

    @InjectView(R.id.marketImageMid)
    private ImageView marketImageMid;

    @InjectView(R.id.marketTextbottom)
    private TextView marketTextBottom;

    @Inject
    private PopWindowImgManager popWindowImgManager;//营销弹框图片管理类

    @Inject
    private PublicMethod publicMethod;

    @InjectView(R.id.marketImagebottom)
    private ImageView marketImageBottom;

    @InjectView(R.id.btn_back)
    private Button backButton;

    private String resultBeanStr;//登录成功后的返回数据

    @Inject
    private RechargeHttpInterface rechargeHttpInterface;//充值接口

    @Inject
    private RechargeTypeManager rechargeTypeManager;//充值类型管理

    @InjectView(R.id.imgClearUsername)
    ImageView clearUsernameImage;

    @Inject
    private ShellRW shellRW;

    @InjectView(R.id.imgClearPassword)
    ImageView clearPasswordImage;
    @InjectView(R.id.editPwd)
    EditText passwordEditText;
    @Inject
    private UserBean userBean;
    @Inject
    private UserCenterService userCenterService;
    @Inject
    private UserUtils userUtils;
    @InjectView(R.id.showPwdBtn)
    private ImageView showPasswordButton;
    @InjectView(R.id.tipsText)
    TextView tipsTextView;
    @InjectView(R.id.text_tip_r)
    private TextView agreementRText;
    @InjectView(R.id.text_tip_y)
    private TextView privacyYText;

    @InjectView(R.id.btn_check_off)
    private CheckBox agreeCheckBox;

    /**
     * Flipped only by togglePasswordVisibility; while true, the next tap on the eye icon switches
     * the field to plain text.
     */
    private boolean passwordVisible = true;//密码是否可见，true不可见，false可见
    /**
     * Tag passed to loadMarketing and checked in onMarketListLoaded, so only marketing lists
     * requested by this screen are shown.
     */
    private String settingTag = "AccountSetting";

    /**
     * Tag for the user-account request made in onLoginSuccess; errorCode_SUCCESS saves a result
     * only when it carries this tag.
     */
    private String userInfoTag = "AccountSettingUserInfo";

    /**
     * Built with this activity; onMarketListLoaded hands matching marketing lists to it with the
     * "list" argument.
     */
    protected ResultDispatcher marketHelper = new ResultDispatcher(this); // 应答分发器

    /**
     * Tag given to startCountDown; onUpdateDownCountTime ignores countdown updates carrying any
     * other tag.
     */
    private String verifyCodeTag = "AccountSettingGetVerifyCode";

    /**
     * Replaced in onCreate by the intent extras, and sent with both the SMS request and the bind
     * request. getStringExtra yields null when an extra is absent.
     */
    private String userNo = "";
    private String accessToken = "";
    private String phoneNumber = "";//手机号码
    private String password = "";//密码

    private boolean isLoginErrorFlag = false;//完成后是否跳转到主页

    boolean isFromShenHe = false;//来自审核页面时更换标题栏配色

    CaptchaDialog captchaDialog;//图形验证码弹窗

    /**
     * Passed unchanged to getImageCode each time a captcha image is requested.
     */
    private String codeType = "5";

    /**
     * Set from every parsed captcha response, even one whose error code is not "0000", and sent
     * back with the user's answer in SendVerifyCodeTask.
     */
    private String captchaKey = "";//图形验证码key

    String captchaCode;//图形验证码

    /**
     * While true, CaptchaLoadTask only refreshes the image in the dialog that is already open
     * instead of showing it again; the dialog's dismiss listener resets it to false.
     */
    boolean captchaRetried = false;//是否为重新加载图形验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.personal_info_account_setting);
            // Read before initLayout because applyShenHeStyle and the enable check there depend on
            // it.
            isFromShenHe = this.getIntent().getBooleanExtra("isFromShenHeActivity", false);

            initLayout();
            loadMarketing();
            // Registers this activity's success handler with the user-center service, so the
            // account-info reply requested in onLoginSuccess under userInfoTag reaches
            // saveAccountInfo.
            userCenterService.addCallback(this::errorCode_SUCCESS);
            isLoginErrorFlag = this.getIntent().getBooleanExtra("isLoginErrorFlag", false);
            // Login response handed over by the previous screen; after a successful bind,
            // onLoginSuccess parses this string, not the bind reply, into the stored UserBean.
            resultBeanStr = this.getIntent().getStringExtra("resultBeanStr");
            userNo = this.getIntent().getStringExtra("userNo");
            accessToken = this.getIntent().getStringExtra("accessToken");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //营销
    private void loadMarketing() {
        // When marketing is switched off, no request is made and every marketing view keeps its
        // layout visibility.
        if (!publicMethod.isMarketingClosed()) {
            marketingService.setMarketCallback((MarketMessageCallback) this);
            marketingService.loadMarketing(settingTag, "10");
        }
    }

    private void initLayout() {
        applyShenHeStyle();
        bindListeners();
        // At start-up only emptiness is checked and only the background changes; the text watchers
        // later apply the stricter rule that also sets the enabled state.
        if (!isFromShenHe) {
            if (TextUtils.isEmpty(phoneEditText.getText().toString())
                    || TextUtils.isEmpty(passwordEditText.getText().toString())
                    || TextUtils.isEmpty(verifyCodeEditText.getText().toString())) {
                nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.comm_btn_orange_unclick));
            } else {
                nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.comm_btn_orange));
            }
        }
    }

    private void applyShenHeStyle() {
        // Recolours the title bar, finish button, code divider and code button, and hides the tips
        // area; outside this mode the views keep their layout styling.
        if (isFromShenHe) {
            topLayout.setBackgroundColor(getResources().getColor(R.color.shenhe_title_bg));
            nextButton.setBackgroundColor(getResources().getColor(R.color.shenhe_title_bg));
            verifyCodeLine.setBackgroundColor(getResources().getColor(R.color.shenhe_title_bg));
            getVerifyCodeButton.setTextColor(getResources().getColor(R.color.shenhe_title_bg));
            tipsLayout.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        getVerifyCodeButton.setOnClickListener(this);
        countdownLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearUsernameImage.setOnClickListener(this);
        clearPasswordImage.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
        agreementRText.setOnClickListener(this);
        privacyYText.setOnClickListener(this);
        // Each of the three fields gets a watcher that re-evaluates the finish button after every
        // edit, so the button tracks the combined state of all fields.
        phoneEditText.addTextChangedListener(new DetailHandler());
        passwordEditText.addTextChangedListener(new PasswordTextWatcher());
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearUsernameImage.setVisibility(View.VISIBLE);
                } else {
                    clearUsernameImage.setVisibility(View.GONE);
                }
            }
        });
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearPasswordImage.setVisibility(View.VISIBLE);
                    showPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordImage.setVisibility(View.GONE);
                    showPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        verifyCodeEditText.addTextChangedListener(new CodeTextWatcher());
        // When the code box gains focus, the countdown area is swapped for the "获取验证码" button;
        // when it loses focus, the swap is reversed, whatever the countdown state.
        verifyCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    getVerifyCodeButton.setText("获取验证码");
                    getVerifyCodeButton.setVisibility(View.VISIBLE);
                    countdownLayout.setVisibility(View.GONE);
                } else {
                    getVerifyCodeButton.setVisibility(View.GONE);
                    countdownLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    public class DetailHandler implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        }

        @Override
        public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
            // Both branches set the same underline background; only the clear icon depends on
            // whether the number is empty.
            if (TextUtils.isEmpty(paramCharSequence.toString())) {
                phoneEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.underline));
                clearUsernameImage.setVisibility(View.GONE);
            } else {
                phoneEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.underline));
                clearUsernameImage.setVisibility(View.VISIBLE);
            }
            // In ShenHe mode the button is only recoloured and its enabled state is left alone, so
            // it stays clickable and submitBinding does all checking.
            if (isFromShenHe) {
                nextButton.setBackgroundColor(getResources().getColor(R.color.shenhe_title_bg));
            } else {
                // Enable rule shared with the other two watchers: trimmed phone not empty,
                // password at least 6 characters, code not empty. For example, password "abc12"
                // has 5 characters, so the button is disabled. A change here must be made in all
                // three watchers.
                if (TextUtils.isEmpty(phoneEditText.getText().toString().trim()) ||
                        passwordEditText.getText().toString().length() < 6 ||
                        TextUtils.isEmpty(verifyCodeEditText.getText().toString())) {
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.comm_btn_orange_unclick));
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.comm_btn_orange));
                }
            }


        }

        @Override
        public void afterTextChanged(Editable paramEditable) {
        }
    }

    public class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        }

        @Override
        public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
            // Clear and show-password icons are visible only while the password has text, matching
            // the focus listener when the field is focused.
            if (passwordEditText.getEditableText().length() > 0) {
                clearPasswordImage.setVisibility(View.VISIBLE);
                showPasswordButton.setVisibility(View.VISIBLE);
            } else {
                clearPasswordImage.setVisibility(View.GONE);
                showPasswordButton.setVisibility(View.GONE);
            }
            if (isFromShenHe) {
                nextButton.setBackgroundColor(getResources().getColor(R.color.shenhe_title_bg));
            } else {
                if (TextUtils.isEmpty(phoneEditText.getText().toString().trim()) ||
                        passwordEditText.getText().toString().length() < 6 ||
                        TextUtils.isEmpty(verifyCodeEditText.getText().toString())) {
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.comm_btn_orange_unclick));
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.comm_btn_orange));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable paramEditable) {
        }
    }

    public class CodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        }

        @Override
        public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
            // The code watcher changes only the finish button; it has no icon of its own.
            if (isFromShenHe) {
                nextButton.setBackgroundColor(getResources().getColor(R.color.shenhe_title_bg));
            } else {
                if (TextUtils.isEmpty(phoneEditText.getText().toString().trim()) ||
                        passwordEditText.getText().toString().length() < 6 ||
                        TextUtils.isEmpty(verifyCodeEditText.getText().toString())) {
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.comm_btn_orange_unclick));
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.comm_btn_orange));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable paramEditable) {
        }
    }

    public void submitBinding() {
        // Code and password are read into fields here because BindPhoneTask reads those fields on
        // its worker thread.
        verifyCode = verifyCodeEditText.getText().toString();
        password = passwordEditText.getText().toString();
        // Checks run in this order and only the first failure is toasted. isPhoneValid also stores
        // the typed number in phoneNumber, which the bind request sends.
        if (!isPhoneValid()) {//校验手机号码
            showToast(getResources().getString(R.string.phone_number_invalid_warning));
        } else if (TextUtils.isEmpty(password)) {
            showToast(getResources().getString(R.string.register_password_isempty_warning));
        } else if (!ValidateUtils.isValidPassword(password, 6, 16)) {
            showToast(getResources().getString(R.string.password_mix_invalid_warning));
        } else if (verifyCode == null || "".equals(verifyCode)) {
            showToast(getResources().getString(R.string.null_vetify_code));
        } else if (!agreeCheckBox.isChecked()) {
            showToast(getResources().getString(R.string.check_service));
        } else {
            // The dialog reference is stored so BindPhoneTask can dismiss it when the reply
            // arrives.
            progressDialog = DialogUtils.showProgressDialog(context);
            new BindPhoneTask().execute("");
        }
    }

    private void showToast(String str) {
        ToastUtils.show(context, str);
    }

    /**
     * Has a side effect: it overwrites phoneNumber with the current text, so the value sent later
     * is whatever the box held at the last check.
     */
    private boolean isPhoneValid() {
        phoneNumber = phoneEditText.getText().toString();
        return ValidateUtils.isMobileNumber(phoneNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The code button and the countdown area both start the same request;
            // countdownLayout's clickable flag is what stops repeated requests while one is under
            // way.
            case R.id.btnYanZhengMa://获取验证码按钮
                requestVerifyCode();
                break;
            case R.id.countdownLayout:
                requestVerifyCode();
                break;
            case R.id.showPwdBtn:
                togglePasswordVisibility();
                break;
            case R.id.btnNext:
                // The keyboard is hidden before validation so toasts and the progress dialog are
                // not covered.
                DialogUtils.hideKeyboard(v);
                submitBinding();
                break;
            case R.id.imgClearUsername:
                phoneEditText.setText("");
                break;
            case R.id.imgClearPassword:
                passwordEditText.setText("");
                break;
            case R.id.text_tip_r:
                openAgreement("text_tip_r");
                break;
            case R.id.text_tip_y:
                openAgreement("text_tip_y");
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void openAgreement(String key) {
        Intent intent = new Intent(context, ActionDetailActivity.class);
        // Both links open bundled asset pages in ActionDetailActivity; isLoadLocalHtml tells it
        // the link is a local file.
        if ("text_tip_r".equals(key)) {
            intent.putExtra("linkUrl", "file:///android_asset/service_clause.html");
        } else if ("text_tip_y".equals(key)) {
            intent.putExtra("linkUrl", "file:///android_asset/privacy_protocols.html");
        }
        intent.putExtra("isLoadLocalHtml", true);
        startActivity(intent);
    }

    private void togglePasswordVisibility() {
        if (passwordVisible) {
            // HideReturnsTransformationMethod shows the characters as typed;
            // PasswordTransformationMethod masks them again.
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordButton.setBackgroundResource(R.drawable.pass_word_visible);
            passwordVisible = false;
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordButton.setBackgroundResource(R.drawable.pass_word_unvisible);
            passwordVisible = true;
        }
        // Changing the transformation method resets the selection, so the cursor is put back after
        // the last character.
        Editable etable = passwordEditText.getText();
        Selection.setSelection(etable, etable.length());
    }


    @Override
    public void onUpdateDownCountTime(long leftTimeInFuture, String tag) {
        // Only this screen's countdown is handled; the remaining time is boxed into msg.obj and
        // the views are changed later on the handler's thread.
        if (verifyCodeTag.equals(tag)) {
            Message msg = handler.obtainMessage();
            msg.obj = leftTimeInFuture;
            if (leftTimeInFuture == -1) {
                msg.what = MSG_COUNTDOWN_END;
            } else {
                msg.what = MSG_COUNTDOWN_TICK;
            }
            msg.sendToTarget();
        }
    }

    // 定时实现倒计时
    private Handler handler = new Handler() {
        // The handler is created while the activity is constructed, so it runs on that thread's
        // looper, the main thread, where views may be changed.
        @Override
        public void handleMessage(Message msg) {
            // show the time left
            if (msg.what == MSG_COUNTDOWN_TICK) {
                countdownText.setVisibility(View.VISIBLE);
                // msg.obj holds the Long sent by onUpdateDownCountTime, so the label shows the
                // plain number of units left, for example "42".
                countdownText.setText(Long.parseLong(msg.obj.toString()) + "");
                getVerifyCodeButton.setVisibility(View.GONE);
            } else if (msg.what == MSG_COUNTDOWN_END) {
                countdownText.setVisibility(View.GONE);
                // In ShenHe mode the countdown label itself offers the resend; otherwise the code
                // button is relabelled only when the current number passes validation, and that
                // check also refreshes phoneNumber.
                if (isFromShenHe) {
                    resendText.setText("重新获取验证码");
                } else {
                    resendText.setText("重新获取");
                    if (isPhoneValid()) {
                        getVerifyCodeButton.setText("重新获取验证码");
                    }
                }
                getVerifyCodeButton.setVisibility(View.GONE);
                // This turns resending back on. requestVerifyCode switched it off, and only this
                // line, the captcha Cancel button, a failed captcha load and a failed send switch
                // it on again.
                countdownLayout.setClickable(true);
            }
        }
    };

    /**
     * 发送短信验证码
     */
    private void requestVerifyCode() {
        // Captcha first, SMS second: the code is requested only after the captcha answer is
        // submitted in the dialog.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, "网络未连接");
        } else if (!isPhoneValid()) {
            ToastUtils.showToast(this, R.string.phone_number_invalid_warning);
        } else {
            // Click is blocked until the countdown ends, the captcha is cancelled, the captcha
            // load fails or the send fails, so a second tap cannot start a parallel request.
            countdownLayout.setClickable(false);
            progressDialog = DialogUtils.showProgressDialog(this);
            new CaptchaLoadTask().execute("");
        }
    }

    private void showCaptchaDialog() {
        // One dialog object is reused. An open one is dismissed first, which fires its dismiss
        // listener and resets captchaRetried, then it is shown again with fresh listeners.
        if (captchaDialog != null) {
            captchaDialog.dismiss();
        } else {
            captchaDialog = new CaptchaDialog(this);
        }
        captchaDialog.show();
        // Touches outside the dialog do not close it, so Cancel or a successful send is the path
        // that restores the countdown area's click.
        captchaDialog.setCanceledOnTouchOutside(false);
        captchaDialog.setOnCaptchaListener(new CaptchaDialog.CaptchaListener() {
            @Override
            public void onClickCancel() {
                countdownLayout.setClickable(true);
                captchaDialog.dismiss();
            }

            @Override
            public void onClickReload() {
                if (!NetworkUtil.isNetworkAvailable(PersonalCenterAccountSettingActivity.this)) {
                    ToastUtils.showToast(PersonalCenterAccountSettingActivity.this, "网络不给力，请检查网络");
                    captchaDialog.setCaptchaImage(publicMethod.getImageFromResource(PersonalCenterAccountSettingActivity.this, R.drawable.error_check_code_img));
                } else {
                    // Marks the load as a refresh so CaptchaLoadTask swaps the image inside this
                    // open dialog instead of calling showCaptchaDialog again.
                    captchaRetried = true;
                    new CaptchaLoadTask().execute();
                }
            }

            @Override
            public void onClickSubmit(String answer) {
                if (!NetworkUtil.isNetworkAvailable(PersonalCenterAccountSettingActivity.this)) {
                    ToastUtils.showToast(PersonalCenterAccountSettingActivity.this, "网络未连接");
                    captchaDialog.setCaptchaImage(publicMethod.getImageFromResource(PersonalCenterAccountSettingActivity.this, R.drawable.error_check_code_img));
                } else if (TextUtils.isEmpty(answer)) {
                    ToastUtils.showToast(PersonalCenterAccountSettingActivity.this, "请输入验证码");
                } else {
                    // The answer is kept in a field because SendVerifyCodeTask reads captchaCode
                    // and captchaKey on its worker thread.
                    captchaCode = answer;
                    progressDialog = DialogUtils.showProgressDialog(PersonalCenterAccountSettingActivity.this);
                    new SendVerifyCodeTask().execute();
                }
            }
        });

        // Any close, whether Cancel, a successful send or a re-show, returns the next captcha load
        // to the state that opens the dialog.
        captchaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                captchaRetried = false;
            }
        });
    }

    /**
     * Fetches a captcha image and key. Any exception in the request or parsing is swallowed and
     * yields null, which onPostExecute treats as a failed load.
     */
    class CaptchaLoadTask extends AsyncTask<String, Integer, ReturnBean> {
        @Override
        protected ReturnBean doInBackground(String... params) {
            ReturnBean returnBean = null;
            try {
                String jsonString = httpCommonInterface.getImageCode(codeType);
                returnBean = JsonUtils.parseObject(jsonString, ReturnBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return returnBean;
        }

        @Override
        protected void onPostExecute(ReturnBean returnBean) {
            super.onPostExecute(returnBean);
            DialogUtils.dismissDialog(progressDialog);
            // Only a parsed response touches the dialog. On a null result, the progress dialog is
            // closed and the countdown area becomes clickable again.
            if (returnBean != null) {
                try {
                    // On a first load the dialog is opened before the image is set; on a refresh
                    // captchaDialog already exists and is reused.
                    if (!captchaRetried) {
                        showCaptchaDialog();
                    }
                    String image = JsonUtils.getJsonValue("image", returnBean.getResult());
                    captchaKey = JsonUtils.getJsonValue("key", returnBean.getResult());
                    // "0000" means the image data can be decoded; any other code shows the bundled
                    // error picture, which the user can tap to reload.
                    if ("0000".equals(returnBean.getErrorCode())) {
                        captchaDialog.setCaptchaImage(publicMethod.decodeImage(image));
                    } else {
                        captchaDialog.setCaptchaImage(publicMethod.getImageFromResource(PersonalCenterAccountSettingActivity.this, R.drawable.error_check_code_img));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    captchaDialog.setCaptchaImage(publicMethod.getImageFromResource(PersonalCenterAccountSettingActivity.this, R.drawable.error_check_code_img));
                }
            } else {
                countdownLayout.setClickable(true);
            }
        }
    }


    /**
     * Requests the SMS code with the number, user credentials and captcha key and answer. An empty
     * or null reply becomes a blank ReturnBean, so onPostExecute has an object to read.
     */
    class SendVerifyCodeTask extends AsyncTask<String, Integer, ReturnBean> {
        @Override
        protected ReturnBean doInBackground(String... params) {
            ReturnBean returnBean = null;
            String jsonString = httpCommonInterface.getSecurityCode(AnalysisParams.unionAction, "unionSecurityCode2", phoneNumber, userNo, accessToken, captchaKey, captchaCode);
            if (jsonString != null && !"".equals(jsonString)) {
                returnBean = JsonUtils.parseObject(jsonString, ReturnBean.class);
            } else {
                returnBean = new ReturnBean();
            }
            return returnBean;
        }

        @Override
        protected void onPostExecute(ReturnBean returnBean) {
            // On success the countdown area replaces the button and a 60-unit countdown starts
            // under verifyCodeTag. The area stays unclickable until the handler receives the end
            // message.
            if ("0000".equals(returnBean.getErrorCode())) {
                countdownLayout.setVisibility(View.VISIBLE);
                getVerifyCodeButton.setVisibility(View.GONE);
                verifyCodeLine.setBackgroundColor(context.getResources().getColor(R.color.gray_little_color));
                countdownText.setVisibility(View.VISIBLE);
                resendText.setText("后重发");
                commonService.setCountDownListener(PersonalCenterAccountSettingActivity.this);
                commonService.setCountDownEnabled(true);
                commonService.startCountDown(60L, verifyCodeTag);
                //关闭图形验证码弹窗
                captchaDialog.dismiss();
            } else {
                // On failure the server message is shown, resending is allowed again, and a new
                // captcha is loaded into the open dialog, since a captcha answer is sent with each
                // SMS request.
                ToastUtils.showToast(PersonalCenterAccountSettingActivity.this, returnBean.getMessage());
                countdownLayout.setClickable(true);
                //重新加载图形验证码
                captchaRetried = true;
                new CaptchaLoadTask().execute("");
            }
            // Runs on both paths. On failure the reload started above dismisses the same dialog
            // again when it finishes.
            DialogUtils.dismissDialog(progressDialog);
        }
    }

    @Override
    public void errorCode_SUCCESS(BaseBean result, String tag) {
        // Replies under other tags are ignored; the cast assumes user-info replies arrive as
        // ReturnBean.
        if (userInfoTag.equals(tag)) {
            ReturnBean resultModel = (ReturnBean) result;
            saveAccountInfo(resultModel);
        }
    }

    @Override
    public void onMarketListLoaded(List<MarketBean> marketList, String callCode) {
        // Filters by the tag given in loadMarketing so lists requested by other screens are not
        // shown here.
        if (settingTag.equals(callCode)) {
            marketHelper.dispatch(marketList, "", "list");
        }
    }

    @Override
    public void onReturnBeanLoaded(ReturnBean bean, String tag) {
    }

    @Override
    public void errorCallBack(String errorCode, String message, String result, String tag) {
    }

    // 本地保存用户账户信息
    private void saveAccountInfo(ReturnBean resultMode) {
        // The account part of the reply is parsed from its result JSON and attached to the current
        // userBean before saving, so the stored user gains the account data.
        UserAccountBean simpleUserAccountBean = JsonUtils.parseObject(resultMode.getResult(), UserAccountBean.class);

        userBean.setUserAccountBean(simpleUserAccountBean);
        userUtils.saveUserBean(userBean);
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> result, String tag) {
        // Raw cast: every element is used as a MarketBean by showMarketing.
        List<MarketBean> resultArray = (List) result;
        showMarketing(resultArray);
    }

    @Override
    public void errorCode_ERROR(String errorCode, String message, String result, String tag) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    public void showMarketing(List<MarketBean> marketBeans) {
        // Position "1" fills the middle slot, "2" the bottom slot, and "0" with type "0" relabels
        // the finish button. Type "0" is HTML text and type "1" an image URL, skipped when empty,
        // for example position "2", type "1", url "". An exception stops the loop, so later
        // entries are not shown.
        if (null != marketBeans) {
            try {
                for (MarketBean msg : marketBeans) {
                    if (null != msg) {
                        if ("1".equals(msg.getPosition())) {
                            if ("0".equals(msg.getType())) {
                                // 中部 文字
                                marketTextMid.setVisibility(View.VISIBLE);
                                marketTextMid.setText(Html.fromHtml(msg.getContent()));
                            } else if ("1".equals(msg.getType()) && !TextUtils.isEmpty(msg.getUrl())) {
                                // 中部 图片
                                marketImageMid.setVisibility(View.VISIBLE);
                                Picasso.with(PersonalCenterAccountSettingActivity.this).load(msg.getUrl()).into(marketImageMid);
                            }
                        } else if ("2".equals(msg.getPosition())) {
                            if ("0".equals(msg.getType())) {
                                // 底部 文字
                                marketTextBottom.setVisibility(View.VISIBLE);// 文字
                                marketTextBottom.setText(Html.fromHtml(msg.getContent()));
                            } else if ("1".equals(msg.getType()) && !TextUtils.isEmpty(msg.getUrl())) {
                                // 底部 图片
                                marketImageBottom.setVisibility(View.VISIBLE);
                                Picasso.with(PersonalCenterAccountSettingActivity.this).load(msg.getUrl()).into(marketImageBottom);
                            }
                        } else if ("0".equals(msg.getPosition()) && "0".equals(msg.getType())) {
                            // 完成按钮文字
                            nextButton.setText(Html.fromHtml(msg.getContent()));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 101 from a started screen clears the entered code so a stale code is not
        // resubmitted.
        if (resultCode == 101) {//返回码为101时清空验证码输入框
            verifyCodeEditText.setText("");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onLoginSuccess(String jsonString) {
        // Order matters: the login response is parsed into a new UserBean, which replaces the
        // injected one, then the typed password and number are attached; clearOldUserCache
        // compares this new user's number, so it must run before saving.
        shellRW.putBoolean("addInfo", "auto_login", true);
        userBean = JsonUtils.parseObject(jsonString, UserBean.class);
        userBean.setPassword(password);
        userBean.getUserAccountBean().setMobileId(phoneNumber);
        shellRW.putString("addInfo", "mobileid", phoneNumber);
        clearOldUserCache();
        userUtils.saveUserBean(userBean);
        shellRW.putBoolean("addInfo", "fromThirdTodin", true);
        shellRW.putBoolean("addInfo", "fromHandLogin", true);
        // The new token is put in AppConstants before the account, recharge, pop-up, bet-site and
        // format requests below are started.
        AppConstants.accessToken = userBean.getAccessToken();
        userCenterService.getUserAccountInfo(userBean.getUserno(), userInfoTag);
        new RechargeTypeLoadTask().execute("");
        new PopInfoLoadTask().execute("");
        if (AppConstants.isBetSitesEnabled) {
            // 统计投注站信息
            lotteryBetSitesService.getLotteryBetSites("lotteryBetSitesList", "1", "", true);
        }
        // auto_login was written as true at the start of this method, so this normally marks the
        // session as not a hand login.
        if (shellRW.getBoolean("addInfo", "auto_login", false)) {
            shellRW.putBoolean("addInfo", "isHandLogin", false);
        }
        formatSettingService.getUserFormatTable("loginGetUserFormatTable");
        StatisticsUtils.recordLogin(this, userBean.getUserno());
        // finish does not stop the method; goToMainIfNeeded still runs and can start MainActivity
        // after this screen is closing.
        setResult(RESULT_OK);
        finish();
        //判断登录页面完成后的跳转
        goToMainIfNeeded();
    }

    //清除之前用户缓存数据
    private void clearOldUserCache() {
        // Cached images and nickname are blanked only when the new user number is non-empty and
        // differs from lastuserNo; for example lastuserNo "" and new "1001" clears them. This
        // method does not write lastuserNo.
        String lastUserNo = shellRW.getString("addInfo", "lastuserNo", "");
        if (userBean != null && !TextUtils.isEmpty(userBean.getUserno()) && !lastUserNo.equals(userBean.getUserno())) {
            shellRW.putString("addInfo", "imageTypethird1", "");
            shellRW.putString("addInfo", "homeImageTypefifth1", "");
            shellRW.putString("addInfo", "lastNickName", "");
        }
    }

    /**
     * Fetches recharge types on a worker thread and passes the raw reply, possibly null or empty,
     * to rechargeTypeManager on the main thread.
     */
    private class RechargeTypeLoadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return rechargeHttpInterface.getRechargeTypes();
        }

        @Override
        protected void onPostExecute(String jsonString) {
            // 充值类型
            rechargeTypeManager.saveRechargeTypes(jsonString);
        }

    }

    class PopInfoLoadTask extends AsyncTask<String, Integer, ReturnBean> {

        @Override
        protected ReturnBean doInBackground(String... params) {
            ReturnBean returnBean = null;
            try {
                // Uses the userBean that onLoginSuccess has just replaced, so pop-up messages are
                // fetched for the new user.
                String jsonString = httpCommonInterface.getAlertPopMessage(userBean.getUserno());
                returnBean = JsonUtils.parseObject(jsonString, ReturnBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return returnBean;
        }

        @Override
        protected void onPostExecute(ReturnBean returnBean) {
            super.onPostExecute(returnBean);
            // The whole popInfoState section is cleared before the reply is checked, so the
            // previous user's pop-up state is dropped even when the request fails.
            shellRW.clear("popInfoState");
            if (returnBean != null && "0000".equals(returnBean.getErrorCode())) {
                String result = returnBean.getResult();
                if (!TextUtils.isEmpty(result)) {
                    savePopInfo(result);
                }
            }
        }
    }

    private void savePopInfo(String str) {
        // The raw JSON is saved first, so it stays stored even if parsing below throws and stops
        // the rest.
        shellRW.putString("popInfoState", "alertPopMsg", str);
        try {
            List<AlertMsgBean> alertMsgBeans = JsonUtils.parseList(str, AlertMsgBean.class, AppConstants.alertMsgListKey);
            List<String> pictureUrl = new ArrayList<String>();
            for (AlertMsgBean alertMsgBean : alertMsgBeans) {
                // Read state is stored per location under location + "MsgState"; a message with
                // location "home" is saved as "homeMsgState". Entries missing either value are
                // skipped.
                if (!TextUtils.isEmpty(alertMsgBean.getLocation()) && !TextUtils.isEmpty(alertMsgBean.getHasread())) {
                    shellRW.putString("popInfoState", alertMsgBean.getLocation() + "MsgState", alertMsgBean.getHasread());
                }
                // Picture URLs of messages whose type is not "0" are collected and downloaded in
                // one batch, only when at least one was found.
                if (!TextUtils.isEmpty(alertMsgBean.getPictureUrl()) && !"0".equals(alertMsgBean.getType()))
                    pictureUrl.add(alertMsgBean.getPictureUrl());
            }
            if (pictureUrl.size() != 0) {
                popWindowImgManager.downloadImages(pictureUrl);
            }
            publicMethod.handleAlertPopMessage(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the superclass handler is not called and false is returned, reporting
        // the key as not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToMainIfNeeded(){
        // Set only when the starting intent had isLoginErrorFlag; then MainActivity opens on tab
        // index 0 with isTurnByHtml true, in a new task because this screen is finishing.
        if(isLoginErrorFlag){
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isTurnByHtml", true);
            int index = 0;
            intent.putExtra("mainTabIndex", index);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session statistics are paired with onPause; removing one side leaves the tracked session
        // unbalanced.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class BindPhoneTask extends AsyncTask<String, Integer, ReturnBean> {
        @Override
        protected ReturnBean doInBackground(String... params) {
            ReturnBean returnBean = null;
            // Sends number, password, SMS code and the intent's user number and token under
            // "unionBind". An empty reply becomes a blank ReturnBean, as in SendVerifyCodeTask.
            String jsonString = httpCommonInterface.bindAccount(AnalysisParams.unionAction, "unionBind", phoneNumber, password, verifyCode, userNo, accessToken);
            if (jsonString != null && !"".equals(jsonString)) {
                returnBean = JsonUtils.parseObject(jsonString, ReturnBean.class);
            } else {
                returnBean = new ReturnBean();
            }
            return returnBean;
        }

        @Override
        protected void onPostExecute(ReturnBean returnBean) {
            if ("0000".equals(returnBean.getErrorCode())) {
                // A successful bind completes the login with resultBeanStr from the intent;
                // onLoginSuccess already sets the result and finishes, and these calls repeat
                // that.
                onLoginSuccess(resultBeanStr);
                setResult(RESULT_OK);
                finish();
            } else {
                // On failure the screen stays open for another try; a toast appears only when the
                // server sent a message, and the progress dialog is dismissed either way.
                if (!TextUtils.isEmpty(returnBean.getMessage())) {
                    showToast(returnBean.getMessage());
                }
            }
            DialogUtils.dismissDialog(progressDialog);
        }
    }
}
