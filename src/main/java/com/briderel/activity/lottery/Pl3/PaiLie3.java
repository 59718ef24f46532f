package com.briderel.activity.lottery.Pl3;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 排列三 betting screen; only opened here.
 */
public class PaiLie3 extends QmcBaseActivity {
}
