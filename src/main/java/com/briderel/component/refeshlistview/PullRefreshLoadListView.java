package com.briderel.component.refeshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top: its header row (position 0) tells the
 * state and when the list was last refreshed.
 */
public class PullRefreshLoadListView extends ListView {

    /** Told when the user pulls to refresh, or asks for more rows at the end. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String PULL_TEXT = "下拉刷新";
    private final TextView header;
    private final float pullDistance;
    private IXListViewListener listener;
    private boolean pullRefreshEnable;
    private boolean refreshing;
    private float downY;
    private String refreshTime = "";

    public PullRefreshLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * getResources().getDisplayMetrics().density;
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 16, 0, 16);
        header.setText(PULL_TEXT);
        addHeaderView(header, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** Loading more at the end: none of the lists pages its rows. */
    public void setPullLoadEnable(boolean enable) {
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        header.setText(PULL_TEXT + "  最后更新：" + time);
    }

    /** The refresh has ended. */
    public void stopAll() {
        refreshing = false;
        setRefreshTime(refreshTime);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && pullRefreshEnable && !refreshing
                && getFirstVisiblePosition() == 0 && ev.getY() - downY > pullDistance) {
            refreshing = true;
            header.setText("正在刷新...");
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
