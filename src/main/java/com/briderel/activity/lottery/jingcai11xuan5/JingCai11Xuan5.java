package com.briderel.activity.lottery.jingcai11xuan5;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 精彩11选5 betting screen; only opened here.
 */
public class JingCai11Xuan5 extends QmcBaseActivity {
}
