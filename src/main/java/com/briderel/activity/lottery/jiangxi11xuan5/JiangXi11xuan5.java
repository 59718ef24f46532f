package com.briderel.activity.lottery.jiangxi11xuan5;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 江西11选5 betting screen; only opened here.
 */
public class JiangXi11xuan5 extends QmcBaseActivity {
}
