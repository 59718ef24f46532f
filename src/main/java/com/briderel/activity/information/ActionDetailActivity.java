package com.briderel.activity.information;

import com.briderel.activity.QmcBaseActivity;

/**
 * A web page (extras linkUrl, actionTitle); only opened by the screens here.
 */
public class ActionDetailActivity extends QmcBaseActivity {
}
