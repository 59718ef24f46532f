/*
 * Builds its views in code, stacked vertically in a fixed order: order text, batch text, password
 * field, confirm button, close button. Callers fill the texts with setOrdermessage and may hide
 * the batch line. The buttons do nothing until addConfirmListener sets their click listeners.
 */
package com.briderel.recharge.component;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A pay panel laid over a bet slip: the order's amount and the balance, the pay password and its
 * confirm and close buttons (told to the PayDialog.OnPayListener).
 */
public class ConfirmPayPwdLayout extends LinearLayout {

    private final TextView orderText;
    private final TextView batchText;
    private final EditText passwordEdit;
    private final Button confirmButton;
    private final Button closeButton;

    public ConfirmPayPwdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        orderText = new TextView(context);
        batchText = new TextView(context);
        passwordEdit = new EditText(context);
        passwordEdit.setHint("请输入支付密码");
        // Masks what is typed while still letting any character in, unlike a numeric password
        // field.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmButton = new Button(context);
        confirmButton.setText("确认支付");
        closeButton = new Button(context);
        closeButton.setText("取消");
        addView(orderText);
        addView(batchText);
        addView(passwordEdit);
        addView(confirmButton);
        addView(closeButton);
    }

    /** The order's amount, its batch, the balance and a note. */
    public void setOrdermessage(String amount, String batchCode, String balance, String note) {
        // note must not be null, since isEmpty is called on it. An empty note adds no line, so
        // amount "10" and balance "50" give just two lines.
        orderText.setText("订单金额：" + amount + "\n账户余额：" + balance + (note.isEmpty() ? "" : "\n" + note));
        batchText.setText("期号：" + batchCode);
    }

    public void setBatchCodeShowState(int visibility) {
        batchText.setVisibility(visibility);
    }

    public void addConfirmListener(final PayDialog.OnPayListener listener) {
        // The password is read when the button is tapped and passed on as typed; the field is not
        // cleared here.
        confirmButton.setOnClickListener(v -> listener.onPay(passwordEdit.getText().toString()));
        closeButton.setOnClickListener(v -> listener.onClose());
    }
}
