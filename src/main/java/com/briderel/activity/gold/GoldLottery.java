package com.briderel.activity.gold;

import com.briderel.activity.QmcBaseActivity;

/**
 * The gold-bean lottery hall.
 */
public class GoldLottery extends QmcBaseActivity {
}
