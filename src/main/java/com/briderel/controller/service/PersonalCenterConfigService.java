package com.briderel.controller.service;

import callback.PersonalConfigCallback;

/**
 * The personal centre's configured feature rows.
 */
public class PersonalCenterConfigService extends QmcService<PersonalConfigCallback> {

    public void addCallback(PersonalConfigCallback callback) {
        addListener(callback);
    }

    /** The rows: result {"qmFeature": [UserCenterConfigBean...] as JSON text}. */
    public void requestPersonalConfig(String tag) {
        send(tag, PersonalConfigCallback::onPersonalConfigResult, "getPersonalCenterConfig");
    }
}
