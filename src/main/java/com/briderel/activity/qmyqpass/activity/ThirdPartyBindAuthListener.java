/*
 * Turns the result of a third-party authorization on the personal center screen into a bind
 * request. On completion it picks the platform name and bind tag and sends the openid and access
 * token through the activity's userThirdLoginService. On error it shows a failure dialog, and
 * cancel does nothing.
 */
package com.briderel.activity.qmyqpass.activity;

import com.information.football.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ThirdPartyBindAuthListener implements UMAuthListener {

    final QmyqPassPersonalCenterActivity activity;

    ThirdPartyBindAuthListener(QmyqPassPersonalCenterActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        String openId = "";
        String accessToken = "";
        String threeParth = "";
        String unionKeyStr = "";
        // With null data every value stays an empty string, and the bind request is still sent.
        if (data != null) {
            openId = data.get("openid");
            accessToken = data.get("access_token");
            if (SHARE_MEDIA.QQ.equals(platform)) {
                threeParth = "qq";
                unionKeyStr = activity.qqBindTag;
            } else if (SHARE_MEDIA.SINA.equals(platform)) {
                // Weibo sets only the platform name, so unionKeyStr stays empty.
                threeParth = "weibo";
            } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                threeParth = "wechat";
                unionKeyStr = activity.weChatBindTag;
            }
        }

        // The activity is set as the callback before the request is sent, so the activity receives
        // the bind response.
        activity.userThirdLoginService.setCallback(activity);
        activity.userThirdLoginService.sendRequest("userInfo", "bindUnionUser", unionKeyStr,
                threeParth, openId, accessToken);

    }


    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        activity.showBindResultDialog("温馨提示", activity.getResources().getString(R.string.personal_bind_third_exception), "确定", false);
    }


    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {

    }
}
