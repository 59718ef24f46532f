/*
 * Counts taps in its own step field and shows the matching entry of the guide steps array until
 * the array runs out.
 */
package com.briderel.activity.lottery.ssq;

import android.view.View;
import android.widget.TextView;

import com.information.football.R;

/**
 * The guide's next step; past the last one it closes the guide.
 */
class GuideNextClickListener implements View.OnClickListener {

    private final Ssq host;
    /**
     * Starts at 0, so the first tap shows entry 1; with three entries, the third tap removes the
     * guide.
     */
    private int step;

    GuideNextClickListener(Ssq host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        String[] steps = host.getResources().getStringArray(R.array.ssq_guide_steps);
        if (++step < steps.length) {
            ((TextView) host.guideView.findViewById(R.id.guideStepText)).setText(steps[step]);
        } else {
            host.parentLayout.removeView(host.guideView);
        }
    }
}
