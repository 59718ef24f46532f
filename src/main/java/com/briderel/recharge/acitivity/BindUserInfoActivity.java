package com.briderel.recharge.acitivity;

import android.content.Intent;

import com.briderel.activity.usercenter.account.BindFormActivity;

/**
 * Binds the user's real name, ID number and bank card, which withdrawing needs (extra isWithdraw
 * when opened to withdraw); hands back realName, certId, bank and bankNum.
 */
public class BindUserInfoActivity extends BindFormActivity {

    @Override
    protected String setupForm() {
        field(0, "请输入真实姓名", TEXT);
        field(1, "请输入身份证号", TEXT);
        field(2, "请输入开户银行", TEXT);
        field(3, "请输入银行卡号", NUMBER);
        return "完善提款信息";
    }

    @Override
    protected void submit() {
        userCenterService.bindUserInfo(userno, text(0), text(1), text(2), text(3), "bindUserInfo");
    }

    @Override
    protected Intent result() {
        return new Intent().putExtra("realName", text(0)).putExtra("certId", text(1)).putExtra("bank", text(2)).putExtra("bankNum", text(3));
    }
}
