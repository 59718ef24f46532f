/*
 * Intercepts a downward drag only when nothing under the finger can scroll up, then handles the
 * rest of the gesture in onTouchEvent. While the drag is under way, the header shows a pull or
 * release prompt. On release past triggerDistance it switches to refreshing and calls the
 * listener. refreshing blocks new pulls until refreshFinish hides the header.
 */
package com.briderel.component.refeshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout that the user pulls down to refresh it: when the pull passes 60dp and is let
 * go, its OnRefreshListener is told, and a header shows "正在刷新..." until refreshFinish. A pull
 * starting on a list or page that can still scroll up scrolls that instead.
 */
public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout layout);
    }

    /**
     * The state the caller passes to refreshFinish for success.
     */
    public static final int SUCCEED = 0;

    private final TextView header;
    /**
     * Small downward moves within this slop are left to the children as taps or jitter.
     */
    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener listener;
    private float downY;
    private boolean refreshing;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels: a release at or beyond this distance starts a refresh.
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends the refresh: state SUCCEED (0) or another for a failure. */
    public void refreshFinish(int state) {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // downY is recorded here as well, because after interception onTouchEvent receives no
        // ACTION_DOWN for that gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Taking over the move sends the rest of the gesture to onTouchEvent. This happens
            // only for a downward move past the slop, when not refreshing and when no child under
            // the finger can scroll up.
            return !refreshing && event.getY() - downY > touchSlop && !canScrollUp(this, event.getX(), event.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Measured from downY before the switch, so on ACTION_DOWN it is meaningless; that case
        // resets downY and uses nothing else.
        float distance = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Returning true keeps the later events of a gesture that no child took.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && distance > 0) {
                    header.setVisibility(VISIBLE);
                    header.setText(distance >= triggerDistance ? "释放立即刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Without a listener, a full pull starts no refresh and the header is hidden on
                // release.
                if (!refreshing && distance >= triggerDistance && listener != null) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    listener.onRefresh(this);
                } else if (!refreshing) {
                    header.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Whether a view under the point (in the group's coordinates) can scroll further up. */
    private static boolean canScrollUp(ViewGroup group, float x, float y) {
        // Checks children in order and returns at the first visible child under the point that can
        // scroll up itself or through a descendant.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Turns the point into the child's coordinates by adding the group's scroll and
            // subtracting the child's position, then recurses with those coordinates.
            float childX = x + group.getScrollX() - child.getLeft();
            float childY = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() != VISIBLE || childX < 0 || childY < 0 || childX >= child.getWidth() || childY >= child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(-1) || (child instanceof ViewGroup && canScrollUp((ViewGroup) child, childX, childY))) {
                return true;
            }
        }
        return false;
    }
}
