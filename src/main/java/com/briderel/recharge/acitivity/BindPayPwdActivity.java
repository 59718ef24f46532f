/*
 * One two-field form does two jobs, chosen by the initFlag extra. When setting a password, both
 * fields must match. When changing one, the fields hold the old and new passwords.
 */
package com.briderel.recharge.acitivity;

import android.content.Intent;

import com.briderel.activity.usercenter.account.BindFormActivity;

import toast.ToastUtils;

/**
 * Sets the pay password (extra initFlag "bindPayPassword"), or changes it with the one set
 * ("updatePayPassword"); hands back hasPayPwd "1".
 */
public class BindPayPwdActivity extends BindFormActivity {

    private boolean update;

    @Override
    protected String setupForm() {
        // Any other initFlag, or none, means setting a password.
        update = "updatePayPassword".equals(getIntent().getStringExtra("initFlag"));
        field(0, update ? "请输入原支付密码" : "请设置6位数字支付密码", NUMBER_PASSWORD);
        field(1, update ? "请输入新支付密码" : "请再次输入支付密码", NUMBER_PASSWORD);
        return update ? "修改支付密码" : "设置支付密码";
    }

    @Override
    protected void submit() {
        if (!update && !text(0).equals(text(1))) {
            ToastUtils.show(this, "两次输入的支付密码不一致");
        } else {
            // Old password first, new second; when setting, the old one is sent empty.
            userCenterService.bindPayInfo(userno, update ? text(0) : "", update ? text(1) : text(0), "", "", "bindPayPwd");
        }
    }

    @Override
    protected Intent result() {
        return new Intent().putExtra("hasPayPwd", "1");
    }
}
