/*
 * Shows a picture captcha in a dialog with no title and reports its buttons to a CaptchaListener.
 * The views are found in onCreate, so setCaptchaImage works only after the dialog has been
 * created, which show() does; before that, captchaImage is null. Submit hands over the typed
 * answer trimmed. Cancel, the reload button and a tap on the picture each lead to one listener
 * call.
 */
package com.briderel.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.information.football.R;

/**
 * The picture captcha asked for before a verify code is sent: its picture, the answer field, and
 * cancel, another picture and submit.
 */
public class CaptchaDialog extends Dialog implements View.OnClickListener {

    /** What the dialog's buttons do. */
    public interface CaptchaListener {
        void onClickCancel();

        void onClickReload();

        void onClickSubmit(String answer);
    }

    private ImageView captchaImage;
    private EditText answerEdit;
    private CaptchaListener listener;

    public CaptchaDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.captcha_dialog);
        captchaImage = (ImageView) findViewById(R.id.captchaImage);
        answerEdit = (EditText) findViewById(R.id.captchaEdit);
        captchaImage.setOnClickListener(this);
        findViewById(R.id.captchaReload).setOnClickListener(this);
        findViewById(R.id.captchaCancel).setOnClickListener(this);
        findViewById(R.id.captchaSubmit).setOnClickListener(this);
    }

    public void setCaptchaImage(Bitmap bitmap) {
        captchaImage.setImageBitmap(bitmap);
    }

    public void setOnCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps do nothing and the dialog stays open.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.captchaCancel) {
            listener.onClickCancel();
        } else if (v.getId() == R.id.captchaSubmit) {
            listener.onClickSubmit(answerEdit.getText().toString().trim());
        } else {
            listener.onClickReload();
        }
    }
}
