package com.briderel.activity.lottery.jc.zq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.briderel.activity.lottery.jc.analysis.AnalysisZqOddsDetailActivity;
import com.briderel.model.OuYaDataBean;
import com.briderel.model.analysis.OddsKellyBean;

import java.util.ArrayList;

/**
 * A tap on a company of the odds list opens its odds detail, with the list's companies to choose
 * from there.
 */
class OddsItemClickListener implements AdapterView.OnItemClickListener {

    private final ZqExplainActivity activity;

    OddsItemClickListener(ZqExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<OddsKellyBean> companies = new ArrayList<OddsKellyBean>();
        for (OuYaDataBean row : activity.ouYaDataList) {
            companies.add(new OddsKellyBean(row.cid, row.type, row.name));
        }
        Intent intent = new Intent(activity, AnalysisZqOddsDetailActivity.class);
        intent.putExtra("dataType", activity.defaultDetailType);
        // the detail screen counts the 亚盘 and 大小球 companies from 1
        intent.putExtra("position", "standardDetail".equals(activity.defaultDetailType) ? position : position + 1);
        intent.putExtra("eventId", activity.ouZhiMatchKey);
        intent.putExtra("lottId", activity.lotteryCategory);
        intent.putParcelableArrayListExtra("oddsData", companies);
        activity.startActivity(intent);
    }
}
