/*
 * Changes the password from two password fields, the old one and the new one. The new one must
 * pass isValidPassword before it is sent, and it is then stored on the kept user and handed back.
 */
package com.briderel.activity.usercenter.account;

import android.content.Intent;

import com.briderel.model.UserBean;
import com.briderel.util.ValidateUtils;
import com.information.football.R;

import toast.ToastUtils;

/**
 * Changes the login password, the old one given; hands the new one back as extra password.
 */
public class UpdatePwdActivity extends BindFormActivity {

    @Override
    protected String setupForm() {
        field(0, "请输入原密码", PASSWORD);
        field(1, "请输入新密码", PASSWORD);
        return "修改密码";
    }

    @Override
    protected void submit() {
        // Only the new password is checked here, with 6 and 16 passed as the limits; the old one
        // only has to be non-empty, which the base form enforces.
        if (!ValidateUtils.isValidPassword(text(1), 6, 16)) {
            ToastUtils.show(this, R.string.password_mix_invalid_warning);
        } else {
            userCenterService.updatePassword(userno, text(0), text(1), "updatePassword");
        }
    }

    @Override
    protected void changed(UserBean userBean) {
        // updatePersonalInfo calls this before saving, so the stored user holds the new password.
        userBean.setPassword(text(1));
    }

    @Override
    protected Intent result() {
        return new Intent().putExtra("password", text(1));
    }
}
