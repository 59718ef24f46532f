/*
 * Builds a row of eleven number balls and a summary line. A tap toggles its number in the
 * inherited tableNum list, and each change recolours the balls and recounts the bets as nums out
 * of the picks, times ptMoney for the money.
 */
package com.briderel.component.chartbet;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.model.chatbet.HistoryPassValuesBean;

/**
 * Picking 11-select-5 numbers under the trend chart: the balls 01 to 11 (a tap picks or drops
 * one) and the bets and money the picks make for the play (choose nums of the picked).
 */
public class ElevenSelectHistoryBetLayout extends HistoryBetBaseLayout {

    private final TextView[] balls = new TextView[11];
    private TextView summary;

    public ElevenSelectHistoryBetLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void init() {
        removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < balls.length; i++) {
            final String number = String.format("%02d", i + 1);
            balls[i] = new TextView(getContext());
            balls[i].setText(number);
            balls[i].setGravity(Gravity.CENTER);
            balls[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the number was not picked, so the same tap either
                    // drops it or adds it.
                    if (!tableNum.remove(number)) {
                        tableNum.add(number);
                    }
                    showPicks();
                }
            });
            row.addView(balls[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
        summary = new TextView(getContext());
        addView(summary);
        showPicks();
    }

    @Override
    public void setSelectorBetData(HistoryPassValuesBean bean) {
        // showPicks uses the views built in init, so init must run first; a code lights a ball
        // only when it matches the ball's two-digit text exactly.
        tableNum.clear();
        tableNum.addAll(bean.getCodeList());
        showPicks();
    }

    @Override
    public String getPuTongPlayMessage() {
        return "选" + nums + "个号码";
    }

    private void showPicks() {
        for (TextView ball : balls) {
            boolean picked = tableNum.contains(ball.getText().toString());
            ball.setTextColor(picked ? 0xFFFFFFFF : 0xFFE53935);
            ball.setBackgroundColor(picked ? 0xFFE53935 : 0);
        }
        // Fewer picks than nums gives 0 bets; nums 0 gives 1, since the loop then doesn't run.
        long bets = combinations(tableNum.size(), nums);
        summary.setText("已选" + tableNum.size() + "个号码，共" + bets + "注，" + bets * ptMoney + "元");
    }

    /**
     * Multiplies and divides in turn; each step leaves C(n-k+i, i), a whole number, so the
     * division never drops a remainder. For 7 picks choose 5: 3, 6, 10, 15, 21.
     */
    private static long combinations(int n, int k) {
        if (k < 0 || k > n) {
            return 0;
        }
        long result = 1;
        for (int i = 1; i <= k; i++) {
            result = result * (n - k + i) / i;
        }
        return result;
    }
}
