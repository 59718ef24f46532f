/*
 * Resets an account's password in two steps over HttpCommonInterface. The resend button asks for
 * an SMS code for the typed phone. The submit button sends the phone, code and new password, and
 * closes the screen once the reply's error code is "0000". Both requests go through
 * LoginRequestTask, which shows the reply's message. A successful code request starts a countdown:
 * countdownTick reposts itself each second on countdownHandler and reports to it with message 2
 * (seconds left) and finally message 1, and onDestroy removes any pending tick.
 */
package com.briderel.activity.common.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briderel.activity.QmcBaseActivity;
import com.google.inject.Inject;
import com.information.football.R;

import http.HttpCommonInterface;
import roboguice.inject.InjectView;
import toast.ToastUtils;

/**
 * 找回密码: sets a new password on an account with the code sent to its phone by SMS. A code
 * sent starts a countdown before another may be asked for. Extra isFromShenHeActivity: review
 * mode, whose buttons keep the review colour.
 */
public class FindBackPasswordActivity extends QmcBaseActivity implements View.OnClickListener {

    /** Seconds before another code may be asked for. */
    private static final long COUNTDOWN_SECONDS = 60;

    @InjectView(R.id.topTitleText)
    private TextView titleText;
    @InjectView(R.id.topImageViewUp)
    private View titleArrow;
    @InjectView(R.id.backFinishBtn)
    private View backButton;
    @InjectView(R.id.findAccountEdit)
    EditText accountEdit;
    @InjectView(R.id.findVerifyCodeEdit)
    EditText verifyCodeEdit;
    @InjectView(R.id.findPasswordEdit)
    EditText passwordEdit;
    @InjectView(R.id.findSubmitButton)
    View submitButton;
    @InjectView(R.id.countdownText)
    TextView countdownText;
    @InjectView(R.id.countdownLayout)
    View countdownLayout;
    @InjectView(R.id.resendButton)
    Button resendButton;
    @InjectView(R.id.resendContainer)
    View resendContainer;
    Context context;
    boolean isReviewMode;

    @Inject
    private HttpCommonInterface httpCommonInterface;

    /**
     * Built with this activity when the field is initialised, before onCreate runs; it both
     * receives the countdown messages and runs the posted ticks.
     */
    private final FindBackPasswordCountdownHandler countdownHandler = new FindBackPasswordCountdownHandler(this);
    /**
     * Changed only by startCountdown, which sets it to the full count, and by countdownTick, which
     * lowers it by one each second.
     */
    private long secondsLeft;
    /** Each second: a tick to the handler, or at zero its end. */
    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            // Example: after startCountdown sets 60, the first tick makes 59 and sends message 2
            // with 59. The tick that reaches 0 sends message 1 and posts no further tick, so the
            // count ends about 60 seconds after the code request succeeded.
            secondsLeft--;
            if (secondsLeft > 0) {
                countdownHandler.obtainMessage(2, secondsLeft).sendToTarget();
                countdownHandler.postDelayed(this, 1000);
            } else {
                countdownHandler.sendEmptyMessage(1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_back_password);
        context = this;
        // Without the extra the screen runs in normal mode and the layout's own backgrounds stay.
        isReviewMode = getIntent().getBooleanExtra("isFromShenHeActivity", false);
        if (isReviewMode) {
            submitButton.setBackgroundColor(getResources().getColor(R.color.shenhe_title_bg));
            resendContainer.setBackgroundColor(getResources().getColor(R.color.shenhe_title_bg));
        }
        titleText.setText("找回密码");
        titleArrow.setVisibility(View.GONE);
        accountEdit.addTextChangedListener(new FindBackPasswordFirstWatcher(this));
        verifyCodeEdit.addTextChangedListener(new FindBackPasswordSecondWatcher(this));
        backButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three fields are read before the switch. Account and code are trimmed; the password
        // is sent exactly as typed, spaces included.
        final String account = accountEdit.getText().toString().trim();
        final String verifyCode = verifyCodeEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        switch (v.getId()) {
            case R.id.backFinishBtn:
                finish();
                break;
            case R.id.resendButton:
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.show(this, "请输入手机号");
                } else {
                    // The countdown starts only when the reply's error code is "0000". After a
                    // failed request the resend button stays visible and clickable, so the user
                    // can try again at once.
                    new LoginRequestTask(this, () -> httpCommonInterface.getVerifyCode(account, "findPassword"),
                            bean -> startCountdown()).execute();
                }
                break;
            case R.id.findSubmitButton:
                // Every field must be non-empty (account and code after trimming, the password as
                // typed), otherwise nothing is sent.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password)) {
                    ToastUtils.show(this, "请填写手机号、验证码和新密码");
                } else {
                    new LoginRequestTask(this, () -> httpCommonInterface.findBackPassword(account, verifyCode, password),
                            bean -> finish()).execute();
                }
                break;
            default:
                break;
        }
    }

    private void startCountdown() {
        // Message 2 with the full count goes to the handler at once, so it gets 60 before any
        // tick; the first tick follows one second later.
        secondsLeft = COUNTDOWN_SECONDS;
        resendButton.setVisibility(View.GONE);
        resendButton.setClickable(false);
        countdownLayout.setVisibility(View.VISIBLE);
        resendContainer.setBackgroundColor(getResources().getColor(R.color.common_btn_shot_wait));
        countdownHandler.obtainMessage(2, secondsLeft).sendToTarget();
        countdownHandler.postDelayed(countdownTick, 1000);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending tick so the chain of reposts stops with the screen. Without it, ticks
        // would keep decrementing and messaging the handler for up to a minute after destruction.
        countdownHandler.removeCallbacks(countdownTick);
        super.onDestroy();
    }
}
