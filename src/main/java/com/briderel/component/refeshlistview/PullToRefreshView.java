/*
 * Watches every touch in dispatchTouchEvent without consuming it. A release more than 60dp below
 * the touch-down, while not refreshing and with the list at its top, switches to refreshing and
 * calls the listener. onHeaderRefreshComplete resets the state and the header text.
 */
package com.briderel.component.refeshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page that refreshes when its list is pulled down from its top; a header above the list tells
 * the state and when the page was last refreshed.
 */
public class PullToRefreshView extends LinearLayout {

    /** Told when the user pulls the page to refresh. */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    private static final String PULL_TEXT = "下拉刷新";
    private final TextView header;
    private final float pullDistance;
    private OnHeaderRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60dp in pixels, the distance a release must be below the touch-down.
        pullDistance = 60 * getResources().getDisplayMetrics().density;
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 16, 0, 16);
        header.setText(PULL_TEXT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation at index 0, so the header sits above the inflated children.
        addView(header, 0);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Only this call lets a new refresh start; it also drops any last-update time from the header
     * text.
     */
    public void onHeaderRefreshComplete() {
        refreshing = false;
        header.setText(PULL_TEXT);
    }

    public void setLastUpdated(String time) {
        header.setText(PULL_TEXT + "  最后更新：" + time);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && atTop() && ev.getY() - downY > pullDistance) {
            refreshing = true;
            // Puts the header back at the top if it is no longer attached.
            if (header.getParent() == null) {
                addView(header, 0);
            }
            header.setText("正在刷新...");
            if (listener != null) {
                listener.onHeaderRefresh(this);
            }
        }
        // The event always goes on to the children, so the list still scrolls and gets taps.
        return super.dispatchTouchEvent(ev);
    }

    /** Whether the page's list, if shown, is scrolled to its top. */
    private boolean atTop() {
        // Only the first visible AbsListView child is checked.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView && getChildAt(i).getVisibility() == VISIBLE) {
                AbsListView list = (AbsListView) getChildAt(i);
                // The list is at its top when position 0 is first and its first row is not
                // scrolled partly above the edge.
                return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
            }
        }
        // With no visible list, the page counts as at its top, so any long downward pull
        // refreshes.
        return true;
    }
}
