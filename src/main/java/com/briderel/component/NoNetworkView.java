package com.briderel.component;

import android.content.Context;
import android.view.View;

import com.information.football.R;

/**
 * The page shown when the device is offline; a tap on it asks for a retry.
 */
public class NoNetworkView {

    /** Told when the user taps the page to try again. */
    public interface OnRetryListener {
        void onRetry();
    }

    private OnRetryListener retryListener;

    public NoNetworkView(Context context) {
    }

    public View createView(Context context) {
        CommonDefaultPageLayout page = new CommonDefaultPageLayout(context, null);
        page.setNoBetDataLayoutShow(R.drawable.no_wifi_img, context.getString(R.string.no_net_text_tips));
        page.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });
        return page;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }
}
