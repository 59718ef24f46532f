package com.briderel.recharge.component;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.information.football.R;

/**
 * The pay dialog of a bet above the free limit: the amount, what is paid for, the balance, an
 * option row, and the pay password. Paying or closing dismisses it, then tells the listener.
 */
public class PayDialog extends Dialog implements View.OnClickListener {

    /** What paying and closing do. */
    public interface OnPayListener {
        void onPay(String password);

        void onClose();
    }

    private final TextView amountText;
    private final TextView titleText;
    private final TextView balanceText;
    private final TextView optionText;
    private final EditText passwordEdit;
    private OnPayListener listener;

    public PayDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.pay_dialog);
        amountText = (TextView) findViewById(R.id.payDialogAmount);
        titleText = (TextView) findViewById(R.id.payDialogTitle);
        balanceText = (TextView) findViewById(R.id.payDialogBalance);
        optionText = (TextView) findViewById(R.id.payDialogOption);
        passwordEdit = (EditText) findViewById(R.id.payDialogPassword);
        findViewById(R.id.payDialogConfirm).setOnClickListener(this);
        findViewById(R.id.payDialogClose).setOnClickListener(this);
    }

    /** The amount, what is paid for, the balance and the option row's text. */
    public void a(String amount, String title, String balance, String option) {
        amountText.setText(amount);
        titleText.setText(title);
        balanceText.setText(balance);
        optionText.setText(option);
    }

    public void setPayInfo(String amount, String title, String balance, String option) {
        a(amount, title, balance, option);
    }

    /** Shows or hides the option row. */
    public void a(int visibility) {
        optionText.setVisibility(visibility);
    }

    public void setOptionVisibility(int visibility) {
        a(visibility);
    }

    public void a(OnPayListener listener) {
        this.listener = listener;
    }

    public void setOnPayListener(OnPayListener listener) {
        a(listener);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.payDialogConfirm) {
            listener.onPay(passwordEdit.getText().toString());
        } else {
            listener.onClose();
        }
        passwordEdit.setText("");
    }
}
