package com.briderel.activity.lottery.fc3d;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 福彩3D betting screen; only opened here.
 */
public class FuCai3D extends QmcBaseActivity {
}
