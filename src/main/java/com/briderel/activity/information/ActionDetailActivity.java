package com.briderel.activity.information;

import com.briderel.activity.QmcBaseActivity;

/**
 * A web page of the operator (extras linkUrl, actionTitle, couponSign).
 */
public class ActionDetailActivity extends QmcBaseActivity {
}
