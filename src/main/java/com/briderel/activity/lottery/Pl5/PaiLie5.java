package com.briderel.activity.lottery.Pl5;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 排列五 betting screen; only opened here.
 */
public class PaiLie5 extends QmcBaseActivity {
}
