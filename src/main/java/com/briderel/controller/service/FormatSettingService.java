package com.briderel.controller.service;

import com.google.inject.Inject;

import listener.FormatSettingListener;
import storage.ShellRW;

/**
 * The logged-in user's format table: how the user has the app show plays and matches.
 */
public class FormatSettingService extends QmcService<FormatSettingListener> {

    @Inject
    private ShellRW shellRW;

    /** The format table of the logged-in user; the reply's result is the table (JSON). */
    public void requestFormatTable(String tag) {
        send(tag, FormatSettingListener::onAccountInfoResult, "getUserFormatTable", "userno", shellRW.getString("addInfo", "userno", ""));
    }

    public void getUserFormatTable(String tag) {
        requestFormatTable(tag);
    }

    public void queryFormatSetting(String tag) {
        requestFormatTable(tag);
    }

    public void setFormatSettingListener(FormatSettingListener listener) {
        addListener(listener);
    }
}
