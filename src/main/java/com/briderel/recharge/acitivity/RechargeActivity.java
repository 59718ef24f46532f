package com.briderel.recharge.acitivity;

import com.briderel.activity.QmcBaseActivity;

/**
 * STAND-IN for recharging (buying credit), a billing service that is not rebuilt: the screen
 * opens and nothing is paid, so no money is added to the account.
 */
public class RechargeActivity extends QmcBaseActivity {
}
