package com.briderel.activity.usercenter;

import com.briderel.activity.QmcBaseActivity;

/**
 * Exchanging gold beans (extra goldLottery).
 */
public class ExchangeActivity extends QmcBaseActivity {
}
