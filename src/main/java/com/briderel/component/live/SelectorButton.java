package com.briderel.component.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * A button that turns its selected state on and off at each tap; its background shows the state.
 * Given choices (setSelectorMessage) it shows the chosen one and offers the others in a list
 * below it; given a layout to show over (setBigBgLayout) it filters by league: "全部赛事" or one
 * league of setLeagues, kept in the event filter list.
 */
public class SelectorButton extends Button implements View.OnClickListener {

    /** Told of the user's choice by its index. */
    public interface OnButtonClickListener {
        void onButtonClick(int index);
    }

    private static final String ALL_LEAGUES = "全部赛事";
    private String[] messages;
    private int itemId;
    private String[] leagues;
    private List<String> eventFilterList;
    private int selectedEventIndex;
    private boolean dimBackground;
    private RelativeLayout bigLayout;
    private OnButtonClickListener buttonListener;
    private PopupWindow popup;

    public SelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** A league filter that is shown by code only. */
    public SelectorButton(Activity activity) {
        this(activity, null);
    }

    @Override
    public void onClick(View v) {
        if (bigLayout != null) {
            setMiddleBigLayout();
        } else if (messages != null) {
            showChoices(messages, itemId, false);
        } else {
            setSelected(!isSelected());
        }
    }

    public void SetOnButtonClickListener(OnButtonClickListener listener) {
        buttonListener = listener;
    }

    public void setSelectorMessage(String[] messages) {
        this.messages = messages;
        setText(messages != null && itemId < messages.length ? messages[itemId] : "");
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /** Shows the filter over the layout, dimmed around it or not. */
    public void setBigBgLayout(boolean dimBackground, RelativeLayout layout) {
        this.dimBackground = dimBackground;
        bigLayout = layout;
    }

    /** The leagues to filter by, ";"-joined. */
    public void setLeagues(String leagues) {
        this.leagues = TextUtils.isEmpty(leagues) ? null : leagues.split(";");
    }

    public void setEventFilterList(List<String> eventFilterList) {
        this.eventFilterList = eventFilterList;
    }

    public void setSelectedEventIndex(int index) {
        selectedEventIndex = index;
    }

    /** Shows the league filter in the middle of the layout, once leagues are known. */
    public void setMiddleBigLayout() {
        if (leagues == null) {
            return;
        }
        String[] items = new String[leagues.length + 1];
        items[0] = ALL_LEAGUES;
        System.arraycopy(leagues, 0, items, 1, leagues.length);
        showChoices(items, selectedEventIndex, true);
    }

    private void choose(int index, boolean league) {
        popup.dismiss();
        if (league) {
            selectedEventIndex = index;
            eventFilterList.clear();
            if (index > 0) {
                eventFilterList.add(leagues[index - 1]);
            }
        } else {
            itemId = index;
            setText(messages[index]);
        }
        if (buttonListener != null) {
            buttonListener.onButtonClick(index);
        }
    }

    private void showChoices(String[] items, int checked, final boolean league) {
        Context context = getContext();
        ListView list = new ListView(context);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items));
        list.setItemChecked(checked, true);
        list.setOnItemClickListener((parent, view, position, id) -> choose(position, league));
        if (league) {
            FrameLayout frame = new FrameLayout(context);
            frame.setBackgroundColor(dimBackground ? 0x88000000 : 0);
            frame.setOnClickListener(v -> popup.dismiss());
            frame.addView(list, new FrameLayout.LayoutParams(bigLayout.getWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            popup = new PopupWindow(frame, bigLayout.getWidth(), bigLayout.getHeight(), true);
            popup.showAtLocation(bigLayout, Gravity.CENTER, 0, 0);
        } else {
            popup = new PopupWindow(list, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            popup.showAsDropDown(this);
        }
    }
}
