/*
 * Shows a list of strings in a drop-down PopupWindow built from the date_filter_dialog layout and
 * anchored to a view. Each show call replaces the stored context, items and window, then passes
 * this object to a click listener class so the listener can reach them and call dismiss. The
 * adjusted variant differs in its placement offsets, its listener class and in catching any
 * exception. Both variants return the window held in the field.
 */
package com.briderel.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.information.football.R;
import com.briderel.util.PublicMethod;

public class DateFilterPopup {
    private PopupWindow popupWindow = null;
    private String[] items = new String[]{};
    private Context context;

    public PopupWindow showDropDown(Context context, View view, String[] items) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = layoutInflater.inflate(R.layout.date_filter_dialog, null);
        ListView listView = (ListView) contentView.findViewById(R.id.listview_date_filter);
        this.context = context;
        this.items = items;

        // WRAP_CONTENT in both directions sizes the window to the inflated list; focusable and
        // outside-touchable, together with the background set below, let a tap outside close it.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.context, R.layout.date_filter_dialog_item, this.items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DateFilterItemClickListener(this));

        return popupWindow;
    }

    public PopupWindow showDropDownAdjusted(Context context, View view, String[] items, boolean ad, boolean isDown) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = layoutInflater.inflate(R.layout.date_filter_dialog, null);
            ListView listView = (ListView) contentView.findViewById(R.id.listview_date_filter);
            this.context = context;
            this.items = items;
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The x offset is always the full screen width. The y offset depends on the flags:
            // with ad set it is 100 (down) or -50 when PublicMethod.getScreenWidth is 1080 or
            // more, 65 or -35 when it is less, and without ad it is -10. Example: ad true, isDown
            // false, width 720 gives showAsDropDown(view, 720, -35).
            if (ad) {
                if (PublicMethod.getScreenWidth(context) >= 1080) {
                    if (isDown)
                        popupWindow.showAsDropDown(view, PublicMethod.getScreenWidth(context), 100);
                    else
                        popupWindow.showAsDropDown(view, PublicMethod.getScreenWidth(context), -50);
                } else {
                    if (isDown)
                        popupWindow.showAsDropDown(view, PublicMethod.getScreenWidth(context), 65);
                    else
                        popupWindow.showAsDropDown(view, PublicMethod.getScreenWidth(context), -35);
                }

            } else {
                popupWindow.showAsDropDown(view, PublicMethod.getScreenWidth(context), -10);
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.context, R.layout.date_filter_dialog_item, this.items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdjustedDateFilterItemClickListener(this));

        } catch (Exception e) {
            // After a failure the stack trace is printed and the field is still returned: the new
            // window if construction finished, otherwise whatever an earlier call left, possibly
            // null.
            e.printStackTrace();
        }
        return popupWindow;
    }

    /**
     * The null and showing checks make this do nothing before any show call or after the window is
     * already closed.
     */
    final void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    OnItemSelectedListener itemListener;

    public void setItemListener(OnItemSelectedListener listener) {
        this.itemListener = listener;
    }
}
