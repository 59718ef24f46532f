/*
 * Parses a comma-separated draw string and replaces all children with one white, centred TextView
 * per card, its suit sign followed by its rank.
 */
package com.briderel.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The cards of a happy poker draw ("S01,H12,C05": suit S/H/C/D and rank 1 to 13), each as its
 * suit and rank, hearts and diamonds in red.
 */
public class HappyPokerLayout extends LinearLayout {

    private static final String SUITS = "SHCD";
    private static final String[] SUIT_SIGNS = {"♠", "♥", "♣", "♦"};
    private static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};

    public HappyPokerLayout(Context context) {
        super(context);
    }

    public void setPokerShow(String winCode) {
        removeAllViews();
        for (String card : winCode.split(",")) {
            // The suit's position in SUITS picks the sign, and odd positions (H at 1, D at 3) are
            // red; a letter outside SUITS gives -1 and the array lookup throws.
            int suit = SUITS.indexOf(card.charAt(0));
            TextView text = new TextView(getContext());
            // The rank is parsed from the text after the suit letter, so a leading zero is fine:
            // "H12" gives 12, index 11, "♥Q", while "S01" gives "♠A".
            text.setText(SUIT_SIGNS[suit] + RANKS[Integer.parseInt(card.substring(1)) - 1]);
            text.setTextColor(suit % 2 == 1 ? Color.RED : Color.BLACK);
            text.setBackgroundColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(16);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixels, not density-scaled.
            params.setMargins(8, 0, 8, 0);
            text.setPadding(12, 8, 12, 8);
            addView(text, params);
        }
    }
}
