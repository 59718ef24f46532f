package com.umeng.socialize.bean;

/**
 * STAND-IN for the Umeng share/OAuth SDK, which no registry serves: the platforms the app signs in
 * with, and the package of each platform's app.
 */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"), SINA("com.sina.weibo"), WEIXIN("com.tencent.mm");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** The package of the platform's app. */
    public String getAppPackage() {
        return appPackage;
    }
}
