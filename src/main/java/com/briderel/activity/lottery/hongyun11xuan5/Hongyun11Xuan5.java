package com.briderel.activity.lottery.hongyun11xuan5;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 鸿运11选5 betting screen; only opened here.
 */
public class Hongyun11Xuan5 extends QmcBaseActivity {
}
