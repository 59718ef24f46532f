package com.briderel.activity.buy.zixuan;

import com.google.inject.Singleton;

/**
 * Same-buy (跟单): active while a screen of the user's orders is shown.
 */
@Singleton
public class SameBuyManager {

    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
