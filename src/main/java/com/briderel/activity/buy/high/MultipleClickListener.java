/*
 * Opens a number dialog prefilled with the host's multiple. Confirming writes the parsed value to
 * host.multipleCount and back to multipleText; cancelling changes nothing.
 */
package com.briderel.activity.buy.high;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * The starting multiple of the chase settings, typed in a dialog: 1 to 99999, an empty entry
 * counting as the multiple the field started with.
 */
class MultipleClickListener implements View.OnClickListener {

    private final IntelligentTrackingNumber host;
    private final String initialText;

    MultipleClickListener(IntelligentTrackingNumber host, String initialText) {
        this.host = host;
        this.initialText = initialText;
    }

    @Override
    public void onClick(View v) {
        final EditText edit = new EditText(host);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setText(host.multipleText.getText());
        new AlertDialog.Builder(host).setTitle("起始倍数").setView(edit).setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String text = edit.getText().toString().trim();
                    // Text longer than five digits becomes 99999 before parsing, so the int cast
                    // cannot overflow, and an empty entry parses initialText. For example, "0"
                    // parses to 0 and is raised to 1 below, while "123456" gives 99999.
                    long multiple = Long.parseLong(text.isEmpty() ? initialText : text.length() > 5 ? "99999" : text);
                    host.multipleCount = (int) Math.max(1, multiple);
                    host.multipleText.setText(String.valueOf(host.multipleCount));
                }).show();
    }
}
