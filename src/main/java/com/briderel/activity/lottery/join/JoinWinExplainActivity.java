/*
 * Shows a text page whose title and body arrive as the "title" and "content" intent extras, under
 * a top bar cut down to a back button and a centered title. The activity registers with
 * QmcActivityManager in onCreate and unregisters in onDestroy, and it reports resume and pause to
 * the Umeng MobclickAgent.
 */
package com.briderel.activity.lottery.join;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.application.QmcActivityManager;
import com.umeng.analytics.MobclickAgent;

import roboguice.inject.InjectView;

/**
 * 代购中奖分成说明
 */
public class JoinWinExplainActivity extends QmcBaseActivity implements View.OnClickListener {

	@InjectView(R.id.backFinishBtn)
	private Button backFinishButton;
	@InjectView(R.id.topTitleText)
	private TextView topTitleView;
	@InjectView(R.id.topSelectBtn)
	private TextView topSelectView;
	@InjectView(R.id.topImageViewUp)
	private ImageView topImageView;

	@Inject
	private QmcActivityManager qmcActivityManager;
	@InjectView(R.id.imageTopTexture)
	private ImageView topTextureView;
	@InjectView(R.id.topCenterLayout)
	private RelativeLayout topCenterLayout;
	@InjectView(R.id.topCenterTitle)
	private TextView topCenterTitleView;
	@InjectView(R.id.mainMessageShowText)
	private TextView mainMessageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_detail_win_explain_layout);
		// Must follow setContentView, because RoboGuice fills the @InjectView fields only once the
		// content view is set.
		initViews();

		Intent intent = getIntent();
		String contentMessage = intent.getStringExtra("content");
		String titleMessage = intent.getStringExtra("title");
		// A missing extra yields null, which the TextView shows as empty text.
		topCenterTitleView.setText(titleMessage);
		mainMessageView.setText(contentMessage);

		qmcActivityManager.register(this);

	}

	private void initViews() {
		topTitleView.setVisibility(View.GONE);
		topImageView.setVisibility(View.GONE);
		topSelectView.setVisibility(View.GONE);
		backFinishButton.setOnClickListener(this);
		topTextureView.setVisibility(View.GONE);

		topCenterLayout.setVisibility(View.VISIBLE);
		topCenterTitleView.setVisibility(View.VISIBLE);
		
		// Lets a body longer than the view scroll inside the TextView itself instead of being cut
		// off.
		mainMessageView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backFinishBtn:
			// Only closes this page; no result is returned to the caller.
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, so the analytics session covers the time the
		// page is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		qmcActivityManager.unregister(this);
	}
}
