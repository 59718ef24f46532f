/*
 * Writes a reply bean's result string into prefs formatSetting under key formatTable, through the
 * injected ShellRW.
 */
package com.briderel.contansts;

import android.content.Context;

import com.briderel.model.ReturnBean;
import com.google.inject.Inject;

import storage.ShellRW;

/**
 * The user's format table, kept in prefs formatSetting/formatTable.
 */
public class FormatSettingManager {

    /**
     * Filled by injection; saveFormatSetting needs it in place before its first call.
     */
    @Inject
    private ShellRW shellRW;

    public void saveFormatSetting(Context context, ReturnBean returnBean) {
        shellRW.putString("formatSetting", "formatTable", returnBean.getResult());
    }
}
