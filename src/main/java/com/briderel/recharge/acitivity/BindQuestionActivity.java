package com.briderel.recharge.acitivity;

import android.content.Intent;

import com.briderel.activity.usercenter.account.BindFormActivity;

/**
 * Sets the account's safety question and its answer; hands the question back as extra question.
 */
public class BindQuestionActivity extends BindFormActivity {

    @Override
    protected String setupForm() {
        field(0, "请输入密保问题", TEXT);
        field(1, "请输入密保答案", TEXT);
        return "密保问题";
    }

    @Override
    protected void submit() {
        userCenterService.bindPayInfo(userno, "", "", text(0), text(1), "bindQuestion");
    }

    @Override
    protected Intent result() {
        return new Intent().putExtra("question", text(0));
    }
}
