/*
 * Inflates its bar layout into itself and keeps the balance label. updateBottomValue stores the
 * UserUtils that open() later asks about the login. Until updateBottomValue is first called,
 * userUtils is null, so a tap on either button starts the login screen instead of the page.
 */
package com.briderel.component.gunqiu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.usercenter.ExchangeActivity;
import com.briderel.activity.usercenter.MoneyDetailActivity;
import com.briderel.model.UserBean;
import com.briderel.util.UserUtils;
import com.information.football.R;

/**
 * The in-play screen's bottom bar: the user's gold beans, and 兑换 and 投注记录 (the in-play bets);
 * logged out, each asks for the login first (requests 102 and 103, which the screen follows up).
 */
public class InstantQuessBottomLayout extends LinearLayout {

    private final TextView balanceText;
    private UserUtils userUtils;

    public InstantQuessBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.instant_quess_bottom_layout, this);
        balanceText = (TextView) findViewById(R.id.goldBalanceText);
        // Request code 102 reaches onActivityResult only when the login screen is started instead
        // of the exchange page.
        findViewById(R.id.exchangeBtn).setOnClickListener(v -> open(new Intent(context, ExchangeActivity.class)
                .putExtra("goldLottery", true), 102));
        findViewById(R.id.betRecordBtn).setOnClickListener(v -> open(new Intent(context, MoneyDetailActivity.class)
                .putExtra("goldLottery", true).putExtra("lotNo", "gq"), 103));
    }

    /** Shows the logged-in user's gold beans. */
    public void updateBottomValue(UserUtils userUtils) {
        // Kept so that later taps judge the login as it stands then, not as it was when the
        // balance was drawn.
        this.userUtils = userUtils;
        UserBean user = userUtils.getUserBean();
        // No user bean shows the login prompt instead of a balance.
        if (user == null) {
            balanceText.setText("登录后查看金豆");
        } else {
            // A missing account bean and a missing balance both fall through to "0", so a fresh
            // account reads "金豆：0".
            String gold = user.getUserAccountBean() == null ? null : user.getUserAccountBean().getGoldBalance();
            balanceText.setText("金豆：" + (gold == null ? "0" : gold));
        }
    }

    private void open(Intent intent, int loginRequest) {
        // The cast to Activity needs the view's context to be an Activity, or the tap throws a
        // ClassCastException.
        if (userUtils != null && userUtils.isLogin()) {
            getContext().startActivity(intent);
        } else {
            ((Activity) getContext()).startActivityForResult(new Intent(getContext(), UserLoginActivity.class), loginRequest);
        }
    }
}
