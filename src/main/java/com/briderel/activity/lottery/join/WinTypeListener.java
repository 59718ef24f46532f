/*
 * Maps the checked visibility radio button to the codes "0", "3" or "4" on JoinActivity; unlike
 * JoinOptionListener, it changes no amount and triggers no recalculation.
 */
package com.briderel.activity.lottery.join;

import android.widget.RadioGroup;

import com.information.football.R;

class WinTypeListener implements RadioGroup.OnCheckedChangeListener {

	final JoinActivity activity;

	WinTypeListener(JoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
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

	}

}
