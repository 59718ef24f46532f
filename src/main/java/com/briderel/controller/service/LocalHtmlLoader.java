package com.briderel.controller.service;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import em.GameDescriptionCallback;
import storage.ShellRW;

/**
 * Loads the play-explain page shipped in the assets ahead of the explain screen: keeps it under
 * prefs addInfo/key + "localHtml" and tells the callback which lottery it is ready for.
 */
public class LocalHtmlLoader {

    private GameDescriptionCallback callback;
    private ShellRW shellRW;
    private Context context;

    public void a(GameDescriptionCallback callback) {
        this.callback = callback;
    }

    public void a(ShellRW shellRW) {
        this.shellRW = shellRW;
    }

    public void a(Context context) {
        this.context = context;
    }

    public void a(String lotNo, String key) {
        try {
            InputStream in = context.getAssets().open("html/play_explain.html");
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                page.write(buffer, 0, n);
            }
            in.close();
            shellRW.putString("addInfo", key + "localHtml", page.toString("UTF-8"));
            callback.updateLotteryGameDescription(key, lotNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
