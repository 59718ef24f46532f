package com.briderel.activity.lottery.qlc;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 七乐彩 betting screen; only opened here.
 */
public class SevenFun extends QmcBaseActivity {
}
