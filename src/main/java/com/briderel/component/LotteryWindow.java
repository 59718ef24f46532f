package com.briderel.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * The lotteries to pick from, in a grid dropped below a bar over the page under it (parent),
 * the one picked marked; a pick closes it and goes to the listener, and so does its closing.
 */
public class LotteryWindow extends PopupWindow {

    /** Told the lottery picked, and that the window closed. */
    public interface OnItemSelectListener {
        void onItemSelect(int position);

        void onDismiss();
    }

    private int selectedIndex;
    private OnItemSelectListener listener;

    public LotteryWindow() {
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The kind of list: 0, lotteries, the only one shown. */
    public void setType(int type) {
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the names below anchor, over parent; a tap beside the grid closes it. */
    public void show(Context context, View anchor, List<String> names, View parent) {
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setBackgroundColor(0xFFFFFFFF);
        grid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_activated_1, names));
        grid.setItemChecked(selectedIndex, true);
        grid.setOnItemClickListener((adapterView, view, position, id) -> {
            selectedIndex = position;
            if (listener != null) {
                listener.onItemSelect(position);
            }
            dismiss();
        });
        FrameLayout content = new FrameLayout(context);
        content.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setOnClickListener(v -> dismiss());
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT);
        showAsDropDown(anchor);
    }
}
