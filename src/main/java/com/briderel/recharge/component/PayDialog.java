package com.briderel.recharge.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.information.football.R;

/**
 * The payment of a bet: its amount, what is bought and the balance, an option row (a note that
 * some lotteries hide), and the pay password to enter; pay hands the password to the listener,
 * close (or cancel) tells it the payment was dropped. Either button dismisses it first.
 */
public class PayDialog extends Dialog implements View.OnClickListener {

    /** What the dialog's buttons do. */
    public interface OnPayListener {
        void onPay(String password);

        void onClose();
    }

    private final TextView amountText;
    private final TextView titleText;
    private final TextView balanceText;
    private final TextView optionText;
    private final EditText passwordEdit;
    private String balanceLabel = "账户余额：";
    private OnPayListener listener;

    public PayDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_dialog);
        amountText = (TextView) findViewById(R.id.payAmountText);
        titleText = (TextView) findViewById(R.id.payTitleText);
        balanceText = (TextView) findViewById(R.id.payBalanceText);
        optionText = (TextView) findViewById(R.id.payOptionText);
        passwordEdit = (EditText) findViewById(R.id.payPasswordEdit);
        findViewById(R.id.payConfirmBtn).setOnClickListener(this);
        findViewById(R.id.payCloseBtn).setOnClickListener(this);
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public PayDialog(Context context) {
        this((Activity) context);
    }

    /** The label before the balance ("账户余额：", "金豆余额："). */
    public void a(String balanceLabel) {
        this.balanceLabel = balanceLabel;
    }

    /** The amount, what is bought, the balance, and the option row's note. */
    public void a(String amount, String title, String balance, String note) {
        amountText.setText(amount);
        titleText.setText(title);
        balanceText.setText(balanceLabel + balance);
        optionText.setText(note);
    }

    public void setBalanceLabel(String balanceLabel) {
        a(balanceLabel);
    }

    public void setAmountInfo(String amount, String title, String balance, String note) {
        a(amount, title, balance, note);
    }

    public void setTipVisibility(int visibility) {
        a(visibility);
    }

    public void setPayInfo(String amount, String title, String balance, String note) {
        a(amount, title, balance, note);
    }

    /** Shows or hides the option row. */
    public void a(int visibility) {
        optionText.setVisibility(visibility);
    }

    /** Type 0: paid from the balance, with no option row. */
    public void setPayType(int type) {
        a(type == 0 ? View.GONE : View.VISIBLE);
    }

    public void setPayListener(OnPayListener listener) {
        a(listener);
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
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.payConfirmBtn) {
            listener.onPay(passwordEdit.getText().toString());
        } else {
            listener.onClose();
        }
        passwordEdit.setText("");
    }

    public void setBalanceTitle(String balanceLabel) {
        a(balanceLabel);
    }

    /** Shows or hides the pay password's field. */
    public void setPasswordVisibility(int visibility) {
        passwordEdit.setVisibility(visibility);
    }
}
