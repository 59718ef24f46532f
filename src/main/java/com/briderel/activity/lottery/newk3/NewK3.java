package com.briderel.activity.lottery.newk3;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 新快3 betting screen; only opened here.
 */
public class NewK3 extends QmcBaseActivity {
}
