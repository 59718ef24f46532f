package com.briderel.component.notice;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.controller.service.LotteryService;
import com.briderel.model.BaseBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.util.PublicMethod;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

import callback.ErrorCallback;
import roboguice.RoboGuice;

/**
 * A lottery's draws, newest first, under a header line. Its screen hands it the draws, and it
 * loads them itself when asked to.
 */
public class NoticeBallFragment extends Fragment implements ErrorCallback {

    protected TextView headerText;
    protected HistoryListView historyListView;
    protected final HistoryAdapter adapter = new HistoryAdapter();
    protected String lotNo;
    private LotteryService lotteryService;
    private final String tag = "notice" + hashCode();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lotteryService = RoboGuice.getInjector(getActivity()).getInstance(LotteryService.class);
        lotteryService.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        headerText = new TextView(getActivity());
        headerText.setId(R.id.noticeHeaderText);
        headerText.setPadding(16, 8, 16, 8);
        headerText.setVisibility(View.GONE);
        layout.addView(headerText);
        historyListView = new HistoryListView(getActivity());
        historyListView.setId(R.id.noticeHistoryList);
        historyListView.setAdapter(adapter);
        layout.addView(historyListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lotteryService.removeListener(this);
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    /** Loads the page (0 the first) of the lottery's draws. */
    public void loadHistory(String lotNo, int page) {
        this.lotNo = lotNo;
        lotteryService.requestHistory(lotNo, null, tag, String.valueOf(page + 1), "10", null);
    }

    public void refreshHistory(boolean reload) {
        if (reload) {
            loadHistory(lotNo, 0);
        }
    }

    public void setHistoryData(String lotNo, List<BaseBean> draws) {
        adapter.draws.clear();
        for (BaseBean draw : draws) {
            adapter.draws.add((PrizeInfoBean) draw);
        }
        adapter.notifyDataSetChanged();
    }

    public HistoryListView getHistoryListView() {
        return historyListView;
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> beans, String tag) {
        if (this.tag.equals(tag)) {
            setHistoryData(lotNo, beans);
        }
    }

    @Override
    public void errorCode_SUCCESS(BaseBean bean, String tag) {
    }

    @Override
    public void errorCode_ERROR(String tag, String httpCode, String errorCode, String message) {
    }

    /** The draws' rows; the one of the current batch is marked. */
    public class HistoryAdapter extends BaseAdapter {

        final List<PrizeInfoBean> draws = new ArrayList<PrizeInfoBean>();
        private String batchCode;

        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return draws.size();
        }

        @Override
        public Object getItem(int position) {
            return draws.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
            PrizeInfoBean draw = draws.get(position);
            row.setPadding(16, 6, 16, 6);
            row.setText("第" + draw.getBatchCode() + "期  " + winCodeText(draw.getWinCode()));
            row.setTextColor(draw.getBatchCode().equals(batchCode) ? Color.RED : Color.DKGRAY);
            return row;
        }

        private String winCodeText(String winCode) {
            if (TextUtils.isEmpty(winCode)) {
                return "等待开奖";
            }
            if ("2009".equals(lotNo)) {
                StringBuilder cards = new StringBuilder();
                for (int card : PublicMethod.parseWinCode(winCode)) {
                    cards.append(PublicMethod.getCardText(card)).append(' ');
                }
                return cards.toString().trim();
            }
            return winCode.replace(",", " ").replace("|", " | ");
        }
    }
}
