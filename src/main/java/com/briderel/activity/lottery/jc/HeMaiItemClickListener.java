/*
 * Opens the join detail screen for a tapped plan from the activity's adapter list, unless that
 * plan is already fully bought.
 */
package com.briderel.activity.lottery.jc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.briderel.activity.lottery.join.JoinDetailActivity;
import com.briderel.model.HeMaiInfoBean;

import java.util.List;

import toast.ToastUtils;

class HeMaiItemClickListener implements AdapterView.OnItemClickListener {
    final JCBaseActivity hostActivity;

    HeMaiItemClickListener(JCBaseActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<HeMaiInfoBean> mList = hostActivity.mAdapter.getDataList();
        // An empty list returns before any index is computed.
        if (mList.size() == 0) {
            return;
        }
        // Positions run one ahead of list indexes, so position 1 maps to index 0.
        HeMaiInfoBean heMaiInfoBean = mList.get(position - 1);
        // A plan counts as full when buyAmt equals totalAmt; the toast asks the user to pick
        // another plan.
        if (heMaiInfoBean.getBuyAmt().equals(heMaiInfoBean.getTotalAmt())) {
            ToastUtils.showMessage(hostActivity, "该方案已经满员,请您选择其他方案！");
        } else {
            Intent intent = new Intent(hostActivity, JoinDetailActivity.class);
            intent.putExtra("HeMaiInfoBean", heMaiInfoBean);
            intent.putExtra("turnDirection", "JoinInfoActivity");
            // Request code 1000 identifies this launch in the activity's result callback.
            hostActivity.startActivityForResult(intent, 1000);
        }
    }
}
