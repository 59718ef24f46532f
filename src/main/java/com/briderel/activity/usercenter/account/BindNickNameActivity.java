/*
 * Sends a new nickname from a single text field and hands the same text back once the backend
 * accepts it.
 */
package com.briderel.activity.usercenter.account;

import android.content.Intent;

/**
 * Sets the user's nickname; hands it back as extra nickname.
 */
public class BindNickNameActivity extends BindFormActivity {

    @Override
    protected String setupForm() {
        field(0, "请输入昵称", TEXT);
        return "修改昵称";
    }

    @Override
    protected void submit() {
        userCenterService.updateNickName(userno, text(0), "updateNickName");
    }

    @Override
    protected Intent result() {
        // Field 0 is read again after the reply, so the value returned is whatever the field holds
        // then.
        return new Intent().putExtra("nickname", text(0));
    }
}
