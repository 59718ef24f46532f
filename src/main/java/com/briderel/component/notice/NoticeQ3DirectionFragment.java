/*
 * Builds an equal-width row of position tabs whose names depend on the lottery number. A tap
 * recolours the tabs and asks the host activity for that position's chart. The fragment only works
 * inside HighLotteryHistoryQuery, which it casts its activity to. Tab 0 is coloured as selected at
 * creation, but no chart is requested then.
 */
package com.briderel.component.notice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.activity.notice.HighLotteryHistoryQuery;

/**
 * The positions of the position trend tab (前三/后三/直选): a tap picks one and shows its chart.
 */
public class NoticeQ3DirectionFragment extends Fragment {

    private TextView[] positions = new TextView[0];
    private int selectedIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast fails with a ClassCastException if the fragment is hosted by any other
        // activity.
        final HighLotteryHistoryQuery activity = (HighLotteryHistoryQuery) getActivity();
        LinearLayout root = new LinearLayout(activity);
        // Five, seven or three names, chosen by lotNo; an unknown lotNo falls back to three
        // generic positions.
        String[] names = names(activity.getLotNo());
        positions = new TextView[names.length];
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            positions[i] = new TextView(activity);
            positions[i].setText(names[i]);
            positions[i].setGravity(Gravity.CENTER);
            positions[i].setPadding(0, 16, 0, 16);
            positions[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    show(activity, index);
                }
            });
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            root.addView(positions[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Only colours tab 0 and records it as selected; it does not call show.
        select(0);
        return root;
    }

    private static String[] names(String lotNo) {
        if ("2003".equals(lotNo)) {
            return new String[]{"万位", "千位", "百位", "十位", "个位"};
        } else if ("2004".equals(lotNo)) {
            return new String[]{"第一位", "第二位", "第三位", "第四位", "第五位", "第六位", "第七位"};
        } else if ("1007".equals(lotNo) || "1013".equals(lotNo) || "1014".equals(lotNo) || "1002".equals(lotNo) || "2002".equals(lotNo)) {
            return new String[]{"百位", "十位", "个位"};
        }
        return new String[]{"第一位", "第二位", "第三位"};
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < positions.length; i++) {
            positions[i].setTextColor(i == index ? 0xFFE53935 : 0xFF616161);
        }
    }

    /**
     * The activity's chart is chosen by tab index: 0 hundreds, 1 tens, 2 units, 3 thousands, 4
     * hundred-units, 5 thousand-units. Index 6, the seventh tab, falls to the default
     * ten-thousands chart.
     */
    private static void show(HighLotteryHistoryQuery activity, int index) {
        switch (index) {
            case 0: activity.showHundredsChart(); break;
            case 1: activity.showTensChart(); break;
            case 2: activity.showUnitsChart(); break;
            case 3: activity.showThousandsChart(); break;
            case 4: activity.showHundredUnitsChart(); break;
            case 5: activity.showThousandUnitsChart(); break;
            default: activity.showTenThousandsChart(); break;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
