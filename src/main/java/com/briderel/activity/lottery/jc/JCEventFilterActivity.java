package com.briderel.activity.lottery.jc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.briderel.activity.QmcBaseActivity;
import com.information.football.R;

import roboguice.inject.InjectView;

/**
 * The order of the 竞彩 match list: 默认 (by match number, "jczqdef") or 热门 (most bet first,
 * "jczqhot"); 确定 hands it back (extra sortType), which it also starts from.
 */
public class JCEventFilterActivity extends QmcBaseActivity {

    @InjectView(R.id.sortGroup)
    private RadioGroup sortGroup;
    @InjectView(R.id.topTitleText)
    private TextView titleText;
    String sortType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jc_event_filter);
        titleText.setText("赛事筛选");
        sortType = getIntent().getStringExtra("sortType");
        sortGroup.check("jczqhot".equals(sortType) ? R.id.hotSortBtn : R.id.defaultSortBtn);
        sortGroup.setOnCheckedChangeListener(new SortRadioListener(this));
        findViewById(R.id.backFinishBtn).setOnClickListener(view -> finish());
        findViewById(R.id.sortConfirmBtn).setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putExtra("sortType", sortType));
            finish();
        });
    }
}
