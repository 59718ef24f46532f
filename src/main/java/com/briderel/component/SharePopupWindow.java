package com.briderel.component;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.briderel.util.PublicMethod;
import com.google.inject.Inject;
import com.information.football.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import toast.ToastUtils;

/**
 * The share panel at the bottom of a screen: WeChat, QQ, Weibo and cancel. A platform whose app
 * is missing is named in a toast; otherwise the share SDK is asked to share, and how that ended
 * is told.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener, UMAuthListener {

    private static final String[] NAMES = {"微信", "QQ", "微博"};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    private static final int[] BUTTONS = {R.id.shareWeixin, R.id.shareQQ, R.id.shareSina};
    private Activity activity;
    private String title;
    private String content;

    @Inject
    public SharePopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.share_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int id : BUTTONS) {
            getContentView().findViewById(id).setOnClickListener(this);
        }
        getContentView().findViewById(R.id.shareCancel).setOnClickListener(this);
    }

    /** Shows the panel over the parent; title, content, url and image may be null (the app's own). */
    public void showSharePopup(View parent, Activity activity, String title, String content, String url, String image) {
        this.activity = activity;
        this.title = title == null ? activity.getString(R.string.app_name) : title;
        this.content = content == null ? "" : content;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** The panel needs nothing of it. */
    public void setPublicMethod(PublicMethod publicMethod) {
    }

    @Override
    public void onClick(View view) {
        dismiss();
        for (int i = 0; i < BUTTONS.length; i++) {
            if (view.getId() == BUTTONS[i]) {
                if (UMShareAPI.get(activity).isInstall(activity, PLATFORMS[i])) {
                    UMShareAPI.get(activity).share(activity, PLATFORMS[i], title, content, this);
                } else {
                    ToastUtils.show(activity, "您还没有安装" + NAMES[i] + "客户端");
                }
            }
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        ToastUtils.show(activity, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        ToastUtils.show(activity, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ToastUtils.show(activity, "分享已取消");
    }
}
