package com.briderel.recharge.acitivity;

import com.briderel.activity.QmcBaseActivity;

/**
 * Binding the user's real name and bank card (extra isWithdraw when opened to withdraw).
 */
public class BindUserInfoActivity extends QmcBaseActivity {
}
