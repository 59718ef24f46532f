package com.briderel.activity.usercenter.account;

import com.information.football.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import params.AnalysisParams;
import toast.ToastUtils;

/**
 * The end of a QQ or WeChat sign-in started on the profile: a signed-in account is bound to the
 * user (the answer comes back under the platform's bind tag), a failed sign-in shows the
 * exception popup, a cancelled one says so.
 */
class ThirdAccountAuthListener implements UMAuthListener {

    final PersonalCenterActivity activity;

    ThirdAccountAuthListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        boolean qq = SHARE_MEDIA.QQ.equals(platform);
        activity.userThirdLoginService.setCallback(activity);
        activity.userThirdLoginService.sendRequest(AnalysisParams.unionAction, "bindUnionUser", qq ? activity.qqBindTag : activity.weChatBindTag,
                qq ? "qq" : "wechat", data.get("openid"), data.get("access_token"));
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        activity.showCommonPopup("温馨提示", activity.getResources().getString(R.string.personal_bind_third_exception), "确定", false);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ToastUtils.show(activity, "授权已取消");
    }
}
