/*
 * Keeps JoinDetailActivity's share count and total in step with the count field: after each edit
 * it strips a leading zero, caps the count at remainNum, then sets multiple, totalAmount =
 * multiple × unitAmount and the summary line.
 */
package com.briderel.activity.lottery.join;

import android.text.Editable;
import android.text.TextWatcher;

import toast.ToastUtils;

/**
 * 购买金额和份数设置监听器类
 */
class QuantityWatcher implements TextWatcher {
	final JoinDetailActivity activity;

	QuantityWatcher(JoinDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String limitTerm = activity.betCountEdit.getText().toString();

		final String content = s.toString();

		/* 检查处理0的输入 */
		if (1 == content.length() && content.startsWith("0")) {
			activity.betCountEdit.setText("1");
		} else if (1 < content.length() && content.startsWith("0")) {
			activity.betCountEdit.setText(content.subSequence(1, content.length()));
		}

		// Caps the count at remainNum, also one too long for an int. The toast is suppressed while a
		// progress dialog is showing.
		if (content != null && !"".equals(content) && Double.valueOf(limitTerm) > (int) activity.remainNum) {
			activity.betCountEdit.setText("" + (int) activity.remainNum);
			if (activity.progressDialog == null) {
				ToastUtils.showToast(activity.mContext, "您最多可购买" + (int) activity.remainNum + "份");
			}
		}

		int term;
		if (content != null && !"".equals(content)) {
			// Reads the field again rather than content, so the corrected text is used; an empty
			// edit falls back to the hint, which must parse as an int.
			term = Integer.valueOf(activity.betCountEdit.getText().toString());
		} else {
			term = Integer.valueOf(activity.betCountEdit.getHint().toString());
		}

		activity.multiple = term;
		// For example, 3 shares at unitAmount 100 give totalAmount 300 and the text
		// "3份*100元=300元".
		activity.totalAmount = activity.multiple * activity.unitAmount;
		activity.heMaiMoneyText.setText(term + "份*" + activity.unitAmount + "元=" + activity.totalAmount + "元");
	}
}
