package com.briderel.component;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;

/**
 * A popup with a title, a message and a confirm and a cancel button, and a close button when
 * asked for. A button dismisses the popup and then tells the listener; close only dismisses it.
 */
public class CommonPopWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    /** What the popup's buttons and its dismissal do. */
    public interface ConfirmDialogListener {
        void OnOkClick();

        void OnCancleClick();

        void OnDismiss();
    }

    private final TextView titleText;
    private final TextView messageText;
    private final Button confirmButton;
    private final Button cancelButton;
    private final View closeButton;
    private ConfirmDialogListener listener;

    @Inject
    public CommonPopWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.common_pop_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View root = getContentView();
        titleText = (TextView) root.findViewById(R.id.popTitle);
        messageText = (TextView) root.findViewById(R.id.popMessage);
        confirmButton = (Button) root.findViewById(R.id.popConfirmBtn);
        cancelButton = (Button) root.findViewById(R.id.popCancelBtn);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton = root.findViewById(R.id.popCloseBtn);
        closeButton.setOnClickListener(this);
        setOnDismissListener(this);
    }

    /** Whether the cancel button shows. */
    public void b(boolean showCancel) {
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    /** Whether the confirm button shows. */
    public void c(boolean showConfirm) {
        confirmButton.setVisibility(showConfirm ? View.VISIBLE : View.GONE);
    }

    public void setShowCancel(boolean showCancel) {
        b(showCancel);
    }

    public void setShowConfirm(boolean showConfirm) {
        c(showConfirm);
    }

    /** The title and the message. */
    public void a(String title, String message) {
        titleText.setText(title);
        messageText.setText(message);
    }

    /** Shows the popup over the given view. */
    public void a(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /** The confirm button's text. */
    public void a(String text) {
        confirmButton.setText(text);
    }

    /** The cancel button's text. */
    public void b(String text) {
        cancelButton.setText(text);
    }

    public void a(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public boolean d() {
        return isShowing();
    }

    public void b() {
        dismiss();
    }

    /** Redraws the shown popup after its texts changed. */
    public void a() {
        update();
    }

    public void setContent(String title, String content) {
        a(title, content);
    }

    public void setCloseVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the popup over the given view with the confirm button alone. */
    public void show(View parent) {
        b(false);
        a(parent);
    }

    public void setTwoButtonMode(boolean twoButtons) {
        b(twoButtons);
    }

    public void setDoubleButton(boolean twoButtons) {
        b(twoButtons);
    }

    public void setShowSecondButton(boolean twoButtons) {
        b(twoButtons);
    }

    public void setConfirmText(String text) {
        a(text);
    }

    /** The cancel button's text; a prompt given one shows it. */
    public void setCancelText(String text) {
        b(text);
        b(true);
    }

    /** Whether a touch outside the popup dismisses it. */
    public void setOutsideDismiss(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    /** The popup itself. */
    public PopupWindow getPopupWindow() {
        return this;
    }

    public void setActionListener(ConfirmDialogListener listener) {
        a(listener);
    }

    public void setPopListener(ConfirmDialogListener listener) {
        a(listener);
    }

    public void setAffirmText(String text) {
        setConfirmText(text);
    }

    public void setOnPopClickListener(ConfirmDialogListener listener) {
        a(listener);
    }

    /** Whether the cancel button shows (false: the confirm button alone). */
    public void setCancelable(boolean showCancel) {
        b(showCancel);
    }

    public void setCancelVisible(boolean showCancel) {
        b(showCancel);
    }

    /** Redraws the popup that setParentView showed, with the texts set since. */
    public void show() {
        a();
    }

    public void setSingleButton(boolean showCancel) {
        b(showCancel);
    }

    public void setTitleAndMessage(String title, String message) {
        a(title, message);
    }

    public void setTitleContent(String title, String message) {
        a(title, message);
    }

    public void setTitleAndContent(String title, String message) {
        a(title, message);
    }

    /** Shows the popup over the given view. */
    public void setParentView(View parent) {
        a(parent);
    }

    public void showAt(View parent) {
        a(parent);
    }

    public void showAtParent(View parent) {
        a(parent);
    }

    public void setButtonText(String text) {
        a(text);
    }

    public void setOnButtonClickListener(ConfirmDialogListener listener) {
        a(listener);
    }

    public void setDialogListener(ConfirmDialogListener listener) {
        a(listener);
    }

    @Override
    public void onClick(View v) {
        ConfirmDialogListener clicked = listener;
        dismiss();
        if (clicked == null || v == closeButton) {
            return;
        }
        if (v == confirmButton) {
            clicked.OnOkClick();
        } else {
            clicked.OnCancleClick();
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.OnDismiss();
        }
    }

    public void setOnDialogClickListener(ConfirmDialogListener listener) {
        a(listener);
    }

    /** Whether the confirm button shows alone. */
    public void setOneButton(boolean one) {
        b(!one);
    }
}
