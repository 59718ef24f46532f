package com.briderel.component;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briderel.util.PublicMethod;
import com.information.football.R;

/**
 * The bottom bar of a bet screen: its tips (market texts or the prize estimate), clearing the
 * picks, the bets and amount of the picks, and the bet button; a message why a bet can't be
 * placed pops up above it.
 */
public class BetBottomLayout extends LinearLayout {

    /** Told of the bar's buttons. */
    public interface OnBetBottomClickListener {
        void onClear();

        void onBet();
    }

    /** Told of the bar's buttons as the 竞彩 match list names them: confirm clears, cancel bets. */
    public interface BetBottomListener extends OnBetBottomClickListener {
        default void onBetConfirm() {
            onClearClick();
        }

        default void onBetCancel() {
            onBetClick();
        }

        /** The same two buttons as the single-match list names them. */
        default void onClearClick() {
        }

        default void onBetClick() {
        }

        @Override
        default void onClear() {
            onBetConfirm();
        }

        @Override
        default void onBet() {
            onBetCancel();
        }
    }

    private final View tishiLayout;
    private final TextView tishiText;
    private final TextView zhuShuText;
    private final TextView amountText;
    private final View clearBtn;
    private PopupWindow popupWindow;
    private boolean gold;

    public BetBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.bet_bottom_layout, this, true);
        tishiLayout = findViewById(R.id.bottomTishiLayout);
        tishiText = (TextView) findViewById(R.id.bottomTishiText);
        zhuShuText = (TextView) findViewById(R.id.bottomZhuShuText);
        amountText = (TextView) findViewById(R.id.bottomAmountText);
        clearBtn = findViewById(R.id.bottomClearBtn);
    }

    /** The bar is the same for every lottery and mode; its tips' look is set by setTiShiLayoutBg. */
    public void setLotNo(String lotNo, int playMode) {
    }

    /** The poker lottery's tips stand on its dark green; the others' on light. */
    public void setTiShiLayoutBg(String lotNo) {
        boolean poker = "2009".equals(lotNo);
        tishiLayout.setBackgroundColor(poker ? 0xFF1B5E20 : 0xFFFFF8E1);
        tishiText.setTextColor(poker ? Color.WHITE : 0xFF616161);
    }

    public void setGoldLottery(boolean gold) {
        this.gold = gold;
    }

    public void setHideBottomTishiLayout() {
        tishiLayout.setVisibility(GONE);
    }

    public void showBottomTishiLayout() {
        tishiLayout.setVisibility(VISIBLE);
    }

    /** The tips come formatted already. */
    public void setPublicMethod(PublicMethod publicMethod) {
    }

    /** The tips, one a line; they may hold HTML colours. */
    public void setMutilTextLayout(String[] texts) {
        tishiText.setText(Html.fromHtml(texts == null ? "" : android.text.TextUtils.join("<br/>", texts)));
    }

    public void addBetBottomLayoutClickListener(final OnBetBottomClickListener listener) {
        clearBtn.setOnClickListener(view -> listener.onClear());
        findViewById(R.id.bottomBetBtn).setOnClickListener(view -> listener.onBet());
    }

    /** The bets of the picks; with no picks there is nothing to clear. */
    public void setZhuShu(String count, int playMode, boolean isEmpty) {
        zhuShuText.setText("共" + count + "注");
        clearBtn.setEnabled(!isEmpty);
    }

    public void setAmount(String amount, boolean gold) {
        amountText.setText(amount + (gold || this.gold ? "金豆" : "元"));
    }

    /** Pops the message up above the bar. */
    public void showPopupWindow(String message) {
        closePopupWindow();
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xCC000000);
        text.setPadding(24, 16, 24, 16);
        popupWindow = new PopupWindow(text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    public void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
