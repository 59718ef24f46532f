package com.briderel.activity.information;

import com.briderel.activity.QmcBaseActivity;

/**
 * The web page screen (a play's explanation, an event); only opened here.
 */
public class ActionDetailActivity extends QmcBaseActivity {
}
