/*
 * Records where a touch starts and ends on the activity, and keeps the top header and left column
 * scrolled in step with the touched content pane.
 */
package com.briderel.activity.notice;

import android.view.MotionEvent;
import android.view.View;

/**
 * The same as ContentTouchListener for the 前一 chart's panes.
 */
class QianYiTouchListener implements View.OnTouchListener {

    private final DigitalNoticeChartActivity activity;

    QianYiTouchListener(DigitalNoticeChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        // A down event sets the start point; every other action (move, up or cancel) overwrites
        // the end point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.touchStartX = event.getX();
            activity.touchStartY = event.getY();
        } else {
            activity.touchEndX = event.getX();
            activity.touchEndY = event.getY();
        }
        // The sync is posted so that it runs after this event has been dispatched, and so reads
        // the pane's offsets after the pane has handled the touch.
        view.post(new Runnable() {
            @Override
            public void run() {
                activity.qianYiTopScrollView.scrollTo(view.getScrollX(), 0);
                activity.qianYiLeftScrollView.scrollTo(0, view.getScrollY());
            }
        });
        // Returning false leaves the event to the pane's own scrolling.
        return false;
    }
}
