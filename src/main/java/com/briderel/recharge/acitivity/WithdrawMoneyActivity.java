package com.briderel.recharge.acitivity;

import com.briderel.activity.QmcBaseActivity;

/**
 * Withdrawing money to the bound bank card.
 */
public class WithdrawMoneyActivity extends QmcBaseActivity {
}
