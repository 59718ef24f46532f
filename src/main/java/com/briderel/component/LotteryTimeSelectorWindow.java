/*
 * A dropdown popup that rebuilds its single-choice ListView from the given times on every show and
 * checks the remembered selectedIndex. A tap stores the position, tells the listener and
 * dismisses, so the next show checks the same row. Its width is a fixed 140 dp and its height
 * wraps the list.
 */
package com.briderel.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * The times to pick from (today, a week ...), in a list dropped below a view, the one picked
 * checked; a pick closes it and goes to the listener.
 */
public class LotteryTimeSelectorWindow extends PopupWindow {

    /** Told the time picked. */
    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    private int selectedIndex;
    private OnItemSelectListener listener;

    public LotteryTimeSelectorWindow() {
        // Focusable, so the popup takes the back key and touches aimed at it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void show(Context context, View anchor, List<String> times) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, times));
        // Checks the row from the last pick or from setSelectedIndex.
        list.setItemChecked(selectedIndex, true);
        list.setOnItemClickListener((adapterView, view, position, id) -> {
            // Stored before the listener runs, so a reopen from inside the callback already checks
            // this row.
            selectedIndex = position;
            if (listener != null) {
                listener.onItemSelect(position);
            }
            dismiss();
        });
        setContentView(list);
        // Converts 140 dp to pixels: a density of 2 gives 280 px.
        setWidth((int) (140 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        showAsDropDown(anchor);
    }
}
