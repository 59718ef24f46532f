package com.briderel.activity.qmyqpass.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;
import android.widget.TextView;

import com.briderel.activity.lottery.live.MatchScoresActivity;
import com.briderel.application.QmcActivityManager;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserBean;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.UserUtils;
import com.google.inject.Inject;
import com.information.football.R;

import http.HttpCommonInterface;
import roboguice.activity.RoboTabActivity;

/**
 * The main screen: a tab host whose tabs "first", "second" and "third" hold the tab pages.
 * Extra mainTabIndex picks the tab shown at the start.
 */
public class QmyqPassMainActivity extends RoboTabActivity {

    @Inject
    private QmcActivityManager qmcActivityManager;
    @Inject
    private UserUtils userUtils;
    @Inject
    private HttpCommonInterface httpCommonInterface;

    private TabHost tabHost;
    RefreshHandler refreshHandler;
    TabPage firstTabPage;
    TabPage secondTabPage;
    TabPage thirdTabPage;
    boolean secondTabShown;
    boolean thirdTabShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab);
        qmcActivityManager.addActivity(this);
        tabHost = getTabHost();
        refreshHandler = new RefreshHandler(this);
        firstTabPage = addTab("first", R.string.main_tab_scores, MatchScoresActivity.class);
        secondTabPage = addTab("second", R.string.main_tab_find, QmyqPassFindActivity.class);
        thirdTabPage = addTab("third", R.string.main_tab_personal, QmyqPassPersonalActivity.class);
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
        tabHost.setCurrentTab(getIntent().getIntExtra("mainTabIndex", 0));
        onMainTabChanged(tabHost.getCurrentTabTag());
    }

    private TabPage addTab(String tag, int label, Class<?> page) {
        TextView indicator = (TextView) LayoutInflater.from(this).inflate(R.layout.main_tab_indicator, null);
        indicator.setText(label);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator)
                .setContent(new Intent(this, page).putExtra("hideTitle", true)));
        return new TabPage(tag);
    }

    /** A tab change leaves no keyboard of the left page over the new one. */
    void afterTabChanged() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The shown tab's label is marked as selected. */
    void onMainTabChanged(String tabID) {
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildTabViewAt(i).setSelected(i == tabHost.getCurrentTab());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qmcActivityManager.removeActivity(this);
    }

    /** One tab's page, the activity that the tab holds. */
    final class TabPage {

        private final String tag;

        TabPage(String tag) {
            this.tag = tag;
        }

        /** The page is shown: the user's data that it shows is refreshed. */
        void onTabShown() {
            refreshHandler.sendEmptyMessage(0);
        }

        /** The page's activity is closed, so that its next showing loads its data anew. */
        void onRefresh() {
            getLocalActivityManager().destroyActivity(tag, true);
        }
    }

    /**
     * Reloads the logged-in user from the backend and keeps it; an expired session logs out.
     */
    class RefreshTask extends AsyncTask<String, Integer, ReturnBean> {

        private UserBean userBean;

        @Override
        protected ReturnBean doInBackground(String... params) {
            userBean = userUtils.getUserBean();
            if (userBean == null) {
                return null;
            }
            return JsonUtils.a(httpCommonInterface.post("queryUserInfo", "userno", userBean.getUserno()), ReturnBean.class);
        }

        @Override
        protected void onPostExecute(ReturnBean bean) {
            if (bean == null) {
                return;
            }
            if ("0000".equals(bean.getErrorCode())) {
                UserBean fresh = JsonUtils.a(bean.getResult(), UserBean.class);
                fresh.setAccessToken(userBean.getAccessToken());
                userUtils.saveUserBean(fresh);
            } else {
                DialogUtils.a(QmyqPassMainActivity.this, bean.getErrorCode(), bean.getMessage());
            }
        }
    }
}
