package com.briderel.recharge.acitivity;

import com.briderel.activity.QmcBaseActivity;

/**
 * Buying credit (充值) for an order; the order's screens only open it. Payment is a billing
 * service that this build does not have, so nothing here pays.
 */
public class RechargeActivity extends QmcBaseActivity {
}
