package com.briderel.activity.setting;

import com.briderel.activity.qmyqpass.activity.QmyqPassSettingActivity;

/**
 * The settings screen under the name the other flavours' personal pages open it by.
 */
public class SettingActivity extends QmyqPassSettingActivity {
}
