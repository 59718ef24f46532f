package com.briderel.component.refeshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top: its header row (position 0) tells the
 * state and when the list was last refreshed. Where loading more is enabled, its footer row asks
 * for more rows when tapped or pulled up at the end of the list.
 */
public class PullRefreshLoadListView extends ListView {

    /** Told when the user pulls to refresh, or asks for more rows at the end. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String PULL_TEXT = "下拉刷新";
    private static final String LOAD_TEXT = "查看更多";
    private final TextView header;
    private final TextView footer;
    private final float pullDistance;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean loading;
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
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 16, 0, 16);
        footer.setText(LOAD_TEXT);
        footer.setVisibility(GONE);
        footer.setOnClickListener(v -> loadMore());
        addFooterView(footer, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** Whether the footer asks for more rows. */
    public void setPullLoadEnable(boolean enable) {
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    private void loadMore() {
        if (footer.getVisibility() == VISIBLE && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    public void stopRefresh() {
        stopAll();
    }

    /** The rows asked for have come (or none are left). */
    public void stopLoadMore() {
        loading = false;
        footer.setText(LOAD_TEXT);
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
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY - ev.getY() > pullDistance
                && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
        return super.dispatchTouchEvent(ev);
    }
}
