package com.briderel.activity.lottery.guangdong11xuan5;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 广东11选5 betting screen; only opened here.
 */
public class GuangDong11xuan5 extends QmcBaseActivity {
}
