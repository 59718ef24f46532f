package com.briderel.activity.setting;

import com.briderel.activity.QmcBaseActivity;

/**
 * A description page of the app's assets (extras fileName, title).
 */
public class PlayDescriptionActivity extends QmcBaseActivity {
}
