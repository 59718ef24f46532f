package com.briderel.recharge.acitivity;

import android.content.Intent;

import com.briderel.activity.usercenter.account.BindFormActivity;

import toast.ToastUtils;

/**
 * Sets the account's safety: a pay password and a safety question with its answer; hands back
 * hasPayPwd "1" and the question.
 */
public class BindPayInfoActivity extends BindFormActivity {

    @Override
    protected String setupForm() {
        field(0, "请设置6位数字支付密码", NUMBER_PASSWORD);
        field(1, "请再次输入支付密码", NUMBER_PASSWORD);
        field(2, "请输入密保问题", TEXT);
        field(3, "请输入密保答案", TEXT);
        return "安全设置";
    }

    @Override
    protected void submit() {
        if (!text(0).equals(text(1))) {
            ToastUtils.show(this, "两次输入的支付密码不一致");
        } else {
            userCenterService.bindPayInfo(userno, "", text(0), text(2), text(3), "bindPayInfo");
        }
    }

    @Override
    protected Intent result() {
        return new Intent().putExtra("hasPayPwd", "1").putExtra("question", text(2));
    }
}
