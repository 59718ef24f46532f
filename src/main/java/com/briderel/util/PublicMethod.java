package com.briderel.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briderel.activity.home.MainActivity;
import com.briderel.component.CommonImgAndTextPopWindow;
import com.briderel.component.CommonImgPopWindow;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.ScrollTextViewLayout;
import com.briderel.constants.AppConstants;
import com.briderel.model.AlertMsgBean;
import com.briderel.model.BaseBean;
import com.briderel.model.MarketBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserBean;
import com.google.inject.Inject;
import com.information.football.R;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import http.HttpCommonInterface;
import storage.ShellRW;
import toast.ToastUtils;

/**
 * Helpers shared by the screens.
 */
public class PublicMethod {

    /** AppOpsManager's operation code for posting notifications. */
    private static final int OP_POST_NOTIFICATION = 11;

    @Inject
    private Context context;
    @Inject
    private HttpCommonInterface httpCommonInterface;
    @Inject
    private ShellRW shellRW;
    private UserBean userBean;

    /**
     * Whether the app may do the given AppOps operation; only the notification operation is
     * restricted here.
     */
    public static boolean a(Context context, int op) {
        if (op != OP_POST_NOTIFICATION) {
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenWidth() {
        return getScreenWidth(context);
    }

    /** The web page of one match: its live picture and data (setting match_page_url). */
    public static String buildMatchUrl(String lotNo, String event, String radarId, Context context) {
        return Uri.parse(context.getString(R.string.match_page_url)).buildUpon().appendQueryParameter("lotNo", lotNo)
                .appendQueryParameter("event", event).appendQueryParameter("radarId", radarId).build().toString();
    }

    /** Opens the main screen over the screens started from it. */
    public static void backToHome(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** The text as HTML in the colour and font size given. */
    public static String getColorText(String text, String color, String fontSize) {
        return "<font color=\"" + color + "\" size=\"" + fontSize + "\">" + text + "</font>";
    }

    /** Whether WeChat's app is installed. */
    public static boolean isWeChatInstalled(Context context) {
        return UMShareAPI.get(context).isInstall(null, SHARE_MEDIA.WEIXIN);
    }

    /** Whether the user has closed the pages' marketing slots. */
    public boolean isMarketingClosed() {
        return shellRW.getBoolean("addInfo", "isMarketingClosed", false);
    }

    public Bitmap getImageFromResource(Context context, int drawable) {
        return BitmapFactory.decodeResource(context.getResources(), drawable);
    }

    /** The picture sent as base64 text, or null when it isn't one. */
    public Bitmap decodeImage(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Keeps each page's pop message of the list (popInfoState/[location]AlertMsg), where the page
     * finds it when it shows.
     */
    public void handleAlertPopMessage(String json) {
        List<AlertMsgBean> messages = JsonUtils.parseList(json, AlertMsgBean.class, AppConstants.alertMsgListKey);
        for (int i = 0; messages != null && i < messages.size(); i++) {
            shellRW.putString("popInfoState", messages.get(i).getLocation() + "AlertMsg", JSON.toJSONString(messages.get(i)));
        }
    }

    /** The user the screen works for, as last loaded. */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /** Shows a page's notices (a reply whose result is a list of MarketBean) in the notice line. */
    public void showMarketMessage(BaseBean bean, ScrollTextViewLayout view) {
        List<MarketBean> notices = JsonUtils.parseList(((ReturnBean) bean).getResult(), MarketBean.class);
        if (notices == null || notices.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (MarketBean notice : notices) {
            text.append(text.length() == 0 ? "" : "        ").append(notice.getContent());
        }
        view.setNotice(Html.fromHtml(text.toString()), notices.get(0).getUrl());
    }

    /**
     * Shows the pop message of the page at the location (userCenter...), once: the backend's
     * message for it, in the popup of its type (text, image, image and text). A message the user
     * has closed (popInfoState/[location]MsgState "1") isn't shown again.
     */
    public void showPopMessage(final String location, final Context context, final View parent, final CommonPopWindow popWindow,
                               final CommonImgPopWindow imgPopWindow, final CommonImgAndTextPopWindow imgAndTextPopWindow) {
        final String stateKey = location + "MsgState";
        if ("1".equals(shellRW.getString("popInfoState", stateKey, ""))) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final String reply = httpCommonInterface.post("getPopMessage", "location", location);
            main.post(() -> {
                JSONObject message = JsonUtils.parseObjectByKey("result", reply, JSONObject.class);
                if (message == null || ((Activity) context).isFinishing() || popWindow.isShowing()
                        || imgPopWindow.isShowing() || imgAndTextPopWindow.isShowing()) {
                    return;
                }
                shellRW.putString("popInfoState", stateKey, "1");
                if ("image".equals(message.getString("type"))) {
                    imgPopWindow.show(parent, message.getString("imageUrl"));
                } else if ("imageText".equals(message.getString("type"))) {
                    imgAndTextPopWindow.show(parent, message.getString("imageUrl"), message.getString("content"));
                } else {
                    popWindow.setOnPopClickListener(null);
                    popWindow.setContent(message.getString("title"), message.getString("content"));
                    popWindow.setCloseVisible(true);
                    popWindow.show(parent);
                    popWindow.setConfirmText(context.getString(R.string.confirm));
                }
            });
        }).start();
    }

    /** Opens the app's own link (qmcai://...); the current screen closes when asked. */
    public void openSchemeUrl(String url, boolean finishCurrent) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        if (finishCurrent && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Opens the customer-service chat for the user, or says that it is not available. */
    public void openOnlineService(Context context, UserBean userBean) {
        if (Unicorn.isServiceAvailable()) {
            Unicorn.openServiceActivity(context, context.getString(R.string.app_name) + "客服",
                    new ConsultSource(null, null, userBean.getUserno()));
        } else {
            ToastUtils.show(context, R.string.online_service_unavailable);
        }
    }
}
