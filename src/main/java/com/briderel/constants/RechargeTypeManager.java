package com.briderel.constants;

import com.briderel.util.JsonUtils;
import com.google.inject.Inject;

import storage.ShellRW;

/**
 * The recharge types the recharge screen offers, kept in prefs rechargeType/rechargeTypes.
 */
public class RechargeTypeManager {

    @Inject
    private ShellRW shellRW;

    /** Keeps the types of a getRechargeTypes reply; a refused or failed one keeps the types known. */
    public void saveRechargeTypes(String json) {
        if ("0000".equals(JsonUtils.getValue("errorCode", json))) {
            shellRW.putString("rechargeType", "rechargeTypes", JsonUtils.getValue("result", json));
        }
    }
}
