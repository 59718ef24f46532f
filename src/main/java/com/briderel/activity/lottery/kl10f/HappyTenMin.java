package com.briderel.activity.lottery.kl10f;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 快乐十分 betting screen; only opened here.
 */
public class HappyTenMin extends QmcBaseActivity {
}
