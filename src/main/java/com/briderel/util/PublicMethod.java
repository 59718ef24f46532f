package com.briderel.util;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.model.BaseBean;
import com.briderel.model.ReturnBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers shared by the screens.
 */
public class PublicMethod {

    /** AppOpsManager's operation code for posting notifications. */
    private static final int OP_POST_NOTIFICATION = 11;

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

    /** C(n, r): the ways to choose r of n; 0 when r or n is out of range. */
    public long combination(int r, int n) {
        if (r < 0 || n < r) {
            return 0;
        }
        long c = 1;
        for (int i = 1; i <= r; i++) {
            c = c * (n - r + i) / i;
        }
        return c;
    }

    /** The market texts of a reply whose result is a JSON array of texts. */
    public String[] getMarketInfo(BaseBean bean) {
        List<String> texts = JsonUtils.b(((ReturnBean) bean).getResult(), String.class);
        return texts == null ? new String[0] : texts.toArray(new String[texts.size()]);
    }

    public String[] parseMarketInfo(BaseBean bean) {
        return getMarketInfo(bean);
    }

    public String[] getMarketTexts(BaseBean bean) {
        return getMarketInfo(bean);
    }

    public static List<Integer> toIntegerList(String[] values) {
        List<Integer> list = new ArrayList<Integer>();
        for (String value : values) {
            list.add(Integer.valueOf(value.trim()));
        }
        return list;
    }

    public static List<String> toList(String[] values) {
        return new ArrayList<String>(Arrays.asList(values));
    }

    /** The miss values of a comma-separated text. */
    public static List<String> splitMiss(String miss) {
        return miss == null || miss.isEmpty() ? new ArrayList<String>() : toList(miss.split(","));
    }

    /** The one value of the package (包选) misses that belongs to the play at index. */
    public static List<String> getBaoXuanMiss(String miss, int index) {
        List<String> all = splitMiss(miss);
        return index < all.size() ? toList(new String[]{all.get(index)}) : new ArrayList<String>();
    }

    /** The cards of a poker draw, "101,205,313": suit (1 ♠, 2 ♥, 3 ♣, 4 ♦) times 100 plus rank. */
    public static int[] parseWinCode(String winCode) {
        String[] cards = winCode.split(",");
        int[] values = new int[cards.length];
        for (int i = 0; i < cards.length; i++) {
            values[i] = Integer.parseInt(cards[i].trim());
        }
        return values;
    }

    public static String getCardText(int card) {
        String[] ranks = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
        return "♠♥♣♦".charAt(card / 100 - 1) + ranks[card % 100 - 1];
    }

    /** Shows the cards of a poker draw, one box each. */
    public void showWinCode(String winCode, LinearLayout layout) {
        layout.removeAllViews();
        for (int card : parseWinCode(winCode)) {
            TextView view = new TextView(layout.getContext());
            view.setText(getCardText(card));
            view.setTextColor(card / 100 % 2 == 0 ? Color.RED : Color.BLACK);
            view.setBackgroundColor(Color.WHITE);
            view.setPadding(8, 4, 8, 4);
            layout.addView(view);
        }
    }
}
