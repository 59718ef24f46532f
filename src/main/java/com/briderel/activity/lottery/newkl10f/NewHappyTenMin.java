package com.briderel.activity.lottery.newkl10f;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 新快乐十分 betting screen; only opened here.
 */
public class NewHappyTenMin extends QmcBaseActivity {
}
