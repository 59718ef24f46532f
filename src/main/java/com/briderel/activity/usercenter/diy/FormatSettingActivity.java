package com.briderel.activity.usercenter.diy;

import com.briderel.activity.QmcBaseActivity;

/**
 * The user's format settings (extra isPersonalCenter when opened from the profile).
 */
public class FormatSettingActivity extends QmcBaseActivity {
}
