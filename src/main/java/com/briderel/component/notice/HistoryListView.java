package com.briderel.component.notice;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The list of a lottery's draws; when the user has scrolled it, its callback is told how far.
 */
public class HistoryListView extends ListView {

    /** Told of a scroll, in pixels from the list's top. */
    public interface OnScrollCallback {
        void onScroll(int y);
    }

    public HistoryListView(Context context) {
        super(context);
    }

    public void setOnScrollCallback(final OnScrollCallback callback) {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                View first = getChildAt(0);
                if (state == SCROLL_STATE_IDLE && first != null) {
                    callback.onScroll(getFirstVisiblePosition() * first.getHeight() - first.getTop());
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }
}
