/*
 * Turns result messages for JoinDetailActivity into screen actions keyed on msg.what: 0 refreshes
 * the detail view, 1 reports a failure, and 2 and 4 hand a ReturnBean back to the activity. The
 * no-argument Handler constructor binds it to the Looper of the thread that creates it. After
 * every case, unknown codes included, the activity's progress dialog is dismissed and cleared.
 */
package com.briderel.activity.lottery.join;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.briderel.model.JoinDetatilBean;
import com.briderel.model.ReturnBean;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.util.DialogUtils;

import toast.ToastUtils;

class JoinDetailHandler extends Handler {

	final JoinDetailActivity activity;

	JoinDetailHandler(JoinDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		CharSequence msgResult = (CharSequence) msg.getData().get("msg");
		try {
			switch (msg.what) {
			case 0:
				JoinDetatilBean joinDetatilBean = (JoinDetatilBean) msg.obj;
				activity.updateView(joinDetatilBean);
				break;
			case 1:
				Bundle data = msg.getData();
				String result = data.getString("message");
				String code = data.getString("code");
				// Code "1002" opens RechargeActivity with the current totalAmount, so 300 becomes
				// the extra "300元"; any other code only toasts the message.
				if ("1002".equals(code)) {// 请充值
					Intent intent = new Intent(activity, RechargeActivity.class);
					intent.putExtra("orderAmount", activity.totalAmount + "元");
					intent.putExtra("turnDirection", "JoinActivity");
					activity.startActivity(intent);
					break;
				} else {
					ToastUtils.showToast(activity.mContext, result);
					break;
				}
			case 2:
				ReturnBean returnBean = (ReturnBean) msg.obj;
				activity.preDoJoin(returnBean);
				break;
			case 4:
				ReturnBean bean = (ReturnBean) msg.obj;
				activity.processCaseResult(bean);
				break;
			default:
				break;
			}
			// Skipped when a branch throws, because the catch below only prints the stack trace.
			DialogUtils.dismissDialog(activity.progressDialog);
			activity.progressDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
