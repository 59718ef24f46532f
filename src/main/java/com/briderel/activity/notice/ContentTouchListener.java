/*
 * Stores the gesture's start point on ACTION_DOWN and its latest point on every other event, then
 * aligns the header and the batch column to the pane.
 */
package com.briderel.activity.notice;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the trend chart's numbers pane and keeps its header (across) and batch column (down) in
 * step with it.
 */
class ContentTouchListener implements View.OnTouchListener {

    private final DigitalNoticeChartActivity activity;

    ContentTouchListener(DigitalNoticeChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.touchStartX = event.getX();
            activity.touchStartY = event.getY();
        } else {
            activity.touchEndX = event.getX();
            activity.touchEndY = event.getY();
        }
        // Posted so that the pane's scroll offsets are read after the pane has handled this event.
        view.post(new Runnable() {
            @Override
            public void run() {
                activity.topScrollView.scrollTo(view.getScrollX(), 0);
                activity.leftScrollView.scrollTo(0, view.getScrollY());
            }
        });
        // Returning false leaves the event to the pane, which does the scrolling itself.
        return false;
    }
}
