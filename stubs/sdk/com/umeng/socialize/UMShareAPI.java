package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * STAND-IN for the Umeng share/OAuth SDK, which no registry serves. Sign-in with QQ, WeChat or
 * Weibo is a sign-in service that is not rebuilt: a platform counts as installed when its app is,
 * and every sign-in is answered "cancelled".
 */
public class UMShareAPI {

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /** Whether the platform's app is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Asks the platform to sign the user in: answered "cancelled". */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onCancel(platform, 0);
    }

    /** Hands on the result of the platform's sign-in screen, which is never opened here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
