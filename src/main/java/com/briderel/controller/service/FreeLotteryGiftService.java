package com.briderel.controller.service;

import callback.AnalysisListCallback;
import callback.FreeLotteryCallback;

/**
 * The free-bet gift offered on the personal page.
 */
public class FreeLotteryGiftService extends QmcService<FreeLotteryCallback> {

    public void addCallback(FreeLotteryCallback callback) {
        addListener(callback);
    }

    /** Adds the callback as a listener and, being an AnalysisListCallback, as an error listener. */
    public <T extends AnalysisListCallback & FreeLotteryCallback> void addListener(T callback) {
        addListener((FreeLotteryCallback) callback);
        addErrorListener(callback);
    }
}
