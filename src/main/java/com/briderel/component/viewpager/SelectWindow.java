package com.briderel.component.viewpager;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * A drop-down list to pick one of some items (a lottery, a day) below a view; the pick goes to
 * its listener with the item's text.
 */
public class SelectWindow {

    /** Told of the item picked. */
    public interface ViewPagerPageListener {
        void onPageChanged(String text, int itemPosition);
    }

    private Context context;
    private String title;
    private PopupWindow popup;
    private ListView listView;
    private int selectedIndex;
    private ViewPagerPageListener listener;

    public void attach(Context context) {
        this.context = context;
    }

    public void init(Context context) {
        attach(context);
    }

    /** The window's tag, told apart by its listeners. */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setRequestNo(String title) {
        setTitle(title);
    }

    /** Shows the items below anchor, as wide as root. */
    public void show(RelativeLayout root, View anchor, final String[] items) {
        dismiss();
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            popup.dismiss();
            if (listener != null) {
                listener.onPageChanged(items[position], position);
            }
        });
        setSelectedIndex(selectedIndex);
        popup = new PopupWindow(listView, root.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popup.showAsDropDown(anchor);
    }

    public void setOnSelectListener(ViewPagerPageListener listener) {
        this.listener = listener;
    }

    public void setSelectListener(ViewPagerPageListener listener) {
        setOnSelectListener(listener);
    }

    /** The checked item, and the first in view. */
    public void setIndex(int index, int firstVisible) {
        setSelectedIndex(index);
        if (listView != null) {
            listView.setSelection(firstVisible);
        }
    }

    public void setSelection(int index, int firstVisible) {
        setIndex(index, firstVisible);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (listView != null) {
            listView.setItemChecked(index, true);
        }
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
