package com.briderel.activity.lottery.feelhappyk3;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 开心快3 betting screen; only opened here.
 */
public class FeelHappyK3 extends QmcBaseActivity {
}
