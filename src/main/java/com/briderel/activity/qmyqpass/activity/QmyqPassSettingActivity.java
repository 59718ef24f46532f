/*
 * Builds the settings screen from injected views and services and drives two flows. The vibration
 * button shows the inverse of the stored addInfo/shock flag. The Unicorn unread-count listener is
 * registered in onCreate and removed in onDestroy. Logout opens a two-button confirm popup handled
 * by SettingConfirmDialogListener, and LogoutTask, when run, forgets the user and reuses that same
 * popup to announce it.
 */
package com.briderel.activity.qmyqpass.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briderel.activity.QmcBaseActivity;
import com.briderel.component.CommonPopWindow;
import com.briderel.model.UserBean;
import com.briderel.util.UserUtils;
import com.google.inject.Inject;
import com.information.football.R;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import http.HttpCommonInterface;
import roboguice.inject.InjectView;
import storage.ShellRW;

/**
 * Settings, opened from the personal page: the vibration switch (kept under addInfo/shock as
 * ShockToggleListener writes it), the customer-service unread count, and logging out after a
 * confirm popup.
 */
public class QmyqPassSettingActivity extends QmcBaseActivity implements View.OnClickListener {

    @InjectView(R.id.backFinishBtn)
    private Button backFinishBtn;
    @InjectView(R.id.topTitleText)
    private TextView topTitleText;
    @InjectView(R.id.topImageViewUp)
    private View topImageViewUp;
    @InjectView(R.id.settingLayout)
    private View settingLayout;
    /**
     * Left package-private so that listeners in this package, such as ShockToggleListener, can
     * reach it.
     */
    @InjectView(R.id.shockButton)
    View shockButton;
    @InjectView(R.id.unreadCount)
    private TextView unreadCount;
    @InjectView(R.id.logoutBtn)
    private Button logoutBtn;
    @Inject
    ShellRW shelw;
    @Inject
    private UserUtils userUtils;
    @Inject
    private HttpCommonInterface httpCommonInterface;
    @Inject
    private CommonPopWindow commonPopWindow;
    private UnreadCountChangeListener unreadCountListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qmyq_pass_setting);
        topTitleText.setText(R.string.setting_title);
        topImageViewUp.setVisibility(View.GONE);
        backFinishBtn.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        // Selected means the stored flag is false; a missing flag defaults to false, so on a fresh
        // install the button starts selected.
        shockButton.setSelected(!shelw.getBoolean("addInfo", "shock", false));
        shockButton.setOnClickListener(new ShockToggleListener(this));
        // Logout is offered only when a user is logged in.
        logoutBtn.setVisibility(userUtils.isLogin() ? View.VISIBLE : View.GONE);
        unreadCountListener = new UnreadCountListener(this);
        // Registers with true; onDestroy passes the same listener with false, so the two calls
        // must stay paired.
        Unicorn.addUnreadCountChangeListener(unreadCountListener, true);
        // Shows the current count at once instead of waiting for a change callback.
        showUnreadCount(Unicorn.getUnreadCount());
    }

    @Override
    public void onClick(View v) {
        if (v == backFinishBtn) {
            finish();
        } else if (v == logoutBtn) {
            // The injected popup is shared with LogoutTask, so each use sets its content, buttons
            // and listener again.
            commonPopWindow.setContent(getString(R.string.setting_logout), getString(R.string.setting_logout_confirm));
            commonPopWindow.setCloseVisible(false);
            commonPopWindow.show(settingLayout);
            commonPopWindow.setTwoButtonMode(true);
            commonPopWindow.setConfirmText(getString(R.string.confirm));
            commonPopWindow.setCancelText(getString(R.string.cancel));
            commonPopWindow.setOnPopClickListener(new SettingConfirmDialogListener(this));
        }
    }

    /** The number of unread customer-service messages, shown when there are any. */
    void showUnreadCount(int count) {
        unreadCount.setText(String.valueOf(count));
        // A count of zero or less hides the badge, although its text is still set.
        unreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Unicorn.addUnreadCountChangeListener(unreadCountListener, false);
    }

    /**
     * Logs out: the backend ends the session and the app forgets the user; a notice then says so.
     */
    class LogoutTask extends AsyncTask<String, Integer, String> {

        /**
         * Read when the task is constructed, so the user stored at that moment is the one logged
         * out.
         */
        private final UserBean userBean = userUtils.getUserBean();

        @Override
        protected String doInBackground(String... params) {
            // With no stored user no request is sent, and the reply is null.
            return userBean == null ? null : httpCommonInterface.post("logout", "userno", userBean.getUserno());
        }

        @Override
        protected void onPostExecute(String reply) {
            // The reply is not inspected: the local logout happens even when no request was sent
            // or the request failed.
            userUtils.logout();
            logoutBtn.setVisibility(View.GONE);
            // The same popup now announces completion, and SettingEmptyDialogListener takes over
            // its buttons.
            commonPopWindow.setContent(getString(R.string.setting_logout), getString(R.string.setting_logout_done));
            commonPopWindow.show(settingLayout);
            commonPopWindow.setConfirmText(getString(R.string.confirm));
            commonPopWindow.setOnPopClickListener(new SettingEmptyDialogListener(QmyqPassSettingActivity.this));
        }
    }
}
