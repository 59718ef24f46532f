package com.briderel.activity.gold;

import com.briderel.activity.QmcBaseActivity;

/**
 * Buying gold beans with cash for an order (extras orderAmount, isTurnZhuiHao).
 */
public class GoldOrderForCashActivity extends QmcBaseActivity {
}
