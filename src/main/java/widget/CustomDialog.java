package widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.information.football.R;

/**
 * Tells that the app's notifications are off; the confirm button does what its listener says,
 * the cancel button closes the dialog.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener confirmListener;

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        findViewById(R.id.dialogConfirmBtn).setOnClickListener(this);
        findViewById(R.id.dialogCancelBtn).setOnClickListener(this);
    }

    /** The confirm button's listener. */
    public void a(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialogConfirmBtn && confirmListener != null) {
            confirmListener.onClick(v);
        } else {
            dismiss();
        }
    }
}
