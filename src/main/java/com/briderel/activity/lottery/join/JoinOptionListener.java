/*
 * Writes the join screen's radio choices into JoinActivity: the amount buttons set unitAmount to
 * 50, 100 or 200, and the visibility buttons set the codes "0", "3" or "4".
 */
package com.briderel.activity.lottery.join;

import android.widget.RadioGroup;

import com.information.football.R;

class JoinOptionListener implements RadioGroup.OnCheckedChangeListener {
	final JoinActivity activity;

	JoinOptionListener(JoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.halfRadio:
			activity.unitAmount = 50;
			break;
		case R.id.oneRadio:
			activity.unitAmount = 100;
			break;
		case R.id.twoRadio:
			activity.unitAmount = 200;
			break;
		case R.id.publicRadio:
			activity.visibility = "0";
			break;
		case R.id.participateRadio:
			activity.visibility = "3";
			break;
		case R.id.overVisibleRadio:
			activity.visibility = "4";
			break;
		default:
			break;
		}

		// Runs for every checked id, visibility changes included.
		activity.recalculate();
	}
}
