/*
 * A FrameLayout that measures its single child without limits and scrolls it on both axes by the
 * finger's movement, clamped to the child's size. While touchable it intercepts every touch and
 * handles it itself. canTouch(false) turns off both intercepting and handling, leaving the scroll
 * position to be set from outside through scrollTo.
 */
package com.briderel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Scrolls its one child both across and down. A pane that only follows another (canTouch(false))
 * ignores the finger.
 */
public class HvScrollView extends FrameLayout {

    private boolean touchable = true;
    private float lastX;
    private float lastY;

    public HvScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void canTouch(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        // UNSPECIFIED on both axes lets the child take its full size, larger than this view, and
        // the scroll range is built on that size.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting all events while touchable means the child never receives taps.
        return touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || getChildCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            View child = getChildAt(0);
            // Scrolls by the finger's change since the last event: scrollX 100, lastX 300, now 250
            // gives 150, clamped to 0..childWidth-width; a child narrower than the view makes that
            // upper bound negative, and max keeps it at 0.
            int x = (int) Math.max(0, Math.min(getScrollX() + lastX - event.getX(), child.getWidth() - getWidth()));
            int y = (int) Math.max(0, Math.min(getScrollY() + lastY - event.getY(), child.getHeight() - getHeight()));
            scrollTo(x, y);
        }
        // Updated on every event, DOWN included, so the first MOVE measures from the touch-down
        // point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
