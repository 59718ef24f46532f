/*
 * Removes the guide overlay from the parent layout at once, whatever step the guide has reached.
 */
package com.briderel.activity.lottery.ssq;

import android.view.View;

/**
 * Closes the gold mode's guide.
 */
class GuideCancelClickListener implements View.OnClickListener {

    private final Ssq host;

    GuideCancelClickListener(Ssq host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.parentLayout.removeView(host.guideView);
    }
}
