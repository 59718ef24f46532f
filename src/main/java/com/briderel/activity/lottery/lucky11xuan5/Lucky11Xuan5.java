package com.briderel.activity.lottery.lucky11xuan5;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 幸运11选5 betting screen; only opened here.
 */
public class Lucky11Xuan5 extends QmcBaseActivity {
}
