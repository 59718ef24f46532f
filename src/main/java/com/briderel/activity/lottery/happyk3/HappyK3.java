package com.briderel.activity.lottery.happyk3;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 快乐快3 betting screen; only opened here.
 */
public class HappyK3 extends QmcBaseActivity {
}
