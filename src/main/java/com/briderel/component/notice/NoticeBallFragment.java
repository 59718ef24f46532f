/*
 * One list shows either of two row sources. HistoryAdapter is filled with draws directly or from
 * LotteryService replies that carry this fragment's own tag. rowAdapter is built from the parallel
 * rows and hits lists by setPrizeList or showTrendChart. show() puts whichever source was fed onto
 * the list and refreshes it. The service listener is added in onCreate and removed in onDestroy.
 * The header and list exist only after onCreateView, so header calls need the view first.
 */
package com.briderel.component.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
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
import java.util.Arrays;
import java.util.List;

import callback.BatchCodeCallback;
import roboguice.RoboGuice;

/**
 * A lottery's draws, newest first, under a header. A number lottery's bet screen hands it the
 * draws (setHistoryData), or it loads them itself (loadHistory): a row per draw, the current
 * batch's marked. A page of the high-frequency draw screen shows the recent draws (ball layout,
 * setPrizeList) or a trend chart (direction layout, showTrendChart): a row per draw with each
 * number's miss value, the numbers drawn (miss 0) shown and marked, then the hits, average miss,
 * miss sum and longest run per number.
 */
public class NoticeBallFragment extends Fragment implements BatchCodeCallback {

    private static final String[] STAT_NAMES = {"出现次数", "平均遗漏", "遗漏总和", "最大连出"};
    /**
     * Lottery numbers whose chart columns start at 0. All others number their columns from 1.
     */
    private static final List<String> ZERO_BASED = Arrays.asList("1007", "1013", "1014", "1002", "2002", "2003", "2004");

    protected TextView headerText;
    protected HistoryListView historyListView;
    protected final HistoryAdapter adapter = new HistoryAdapter();
    protected String lotNo;
    private LotteryService lotteryService;
    /**
     * A tag unique to this instance, so replies requested by other listeners of the shared service
     * are ignored in onPrizeListResult.
     */
    private final String tag = "notice" + hashCode();
    /**
     * rows and hits stay index-aligned: each cell text in rows[i] has the hit flag at the same
     * index in hits[i]. Every method that fills one also fills the other.
     */
    private final List<String[]> rows = new ArrayList<String[]>();
    private final List<boolean[]> hits = new ArrayList<boolean[]>();
    private LinearLayout header;
    private boolean direction;
    private boolean refreshEnabled = true;

    /**
     * Builds a fresh row view on every getView call and never reuses convertView.
     */
    private final BaseAdapter rowAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(rows.get(position), hits.get(position));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lotteryService = RoboGuice.getInjector(getActivity()).getInstance(LotteryService.class);
        lotteryService.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        header = new LinearLayout(getActivity());
        header.setVisibility(View.GONE);
        headerText = new TextView(getActivity());
        headerText.setId(R.id.noticeHeaderText);
        headerText.setPadding(16, 8, 16, 8);
        header.addView(headerText);
        root.addView(header);
        historyListView = new HistoryListView(getActivity());
        historyListView.setId(R.id.noticeHistoryList);
        historyListView.setAdapter(rowAdapter);
        root.addView(historyListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return root;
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
        // The service's pages count from 1 while callers count from 0, so page 0 requests page
        // "1", ten draws at a time.
        lotteryService.requestHistory(lotNo, null, tag, String.valueOf(page + 1), "10", null);
    }

    /**
     * With reload false, nothing happens.
     */
    public void refreshHistory(boolean reload) {
        if (reload) {
            loadHistory(lotNo, 0);
        }
    }

    public void setHistoryData(String lotNo, List<BaseBean> draws) {
        this.lotNo = lotNo;
        // The draws replace the earlier list rather than adding to it.
        adapter.draws.clear();
        for (BaseBean draw : draws) {
            // Each BaseBean must really be a PrizeInfoBean, or the cast throws.
            adapter.draws.add((PrizeInfoBean) draw);
        }
        show(adapter);
    }

    public HistoryListView getHistoryListView() {
        return historyListView;
    }

    @Override
    public void onPrizeListResult(List<PrizeInfoBean> draws, String lotNo, String tag) {
        // Only a reply to this instance's own request is shown.
        if (this.tag.equals(tag)) {
            setHistoryData(lotNo, new ArrayList<BaseBean>(draws));
        }
    }

    /** Whether a pull on the list reloads it. */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void initBallLayout(String lotNo) {
        // The ball layout makes setPrizeList list draws at once.
        direction = false;
    }

    public void initDirectionLayout(String lotNo) {
        // The direction layout makes setPrizeList do nothing, leaving the list to showTrendChart.
        direction = true;
    }

    /** Shows the header over the list. */
    public void setHeaderVisible(boolean visible) {
        header.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The draws; the ball layout lists them at once, a chart waits for showTrendChart. */
    public void setPrizeList(String lotNo, List<PrizeInfoBean> prizes) {
        if (direction) {
            return;
        }
        this.lotNo = lotNo;
        rows.clear();
        hits.clear();
        for (PrizeInfoBean prize : prizes) {
            String winCode = prize.getWinCode();
            rows.add(new String[]{prize.getBatchCode() + "期", winCodeText(winCode)});
            // A ball-layout row has two cells, and neither is ever marked.
            hits.add(new boolean[2]);
        }
        show(rowAdapter);
    }

    /** The chart: stats {hits, average miss, miss sum, longest run} and a miss row per draw. */
    public void showTrendChart(String lotNo, List<int[]> stats, List<int[]> missRows, List<PrizeInfoBean> prizes) {
        // The column count comes from the first stat row, so stats must hold at least one row. The
        // loop below reads four rows, each at least this long.
        int columns = stats.get(0).length;
        // For a zero-based lottery with 10 columns, the headings are 0 to 9; otherwise they are 1
        // to 10.
        int first = ZERO_BASED.contains(lotNo) ? 0 : 1;
        String[] numbers = new String[columns + 1];
        numbers[0] = "期号";
        for (int k = 0; k < columns; k++) {
            numbers[k + 1] = String.valueOf(k + first);
        }
        // The header's content, headerText included, is replaced by the column row.
        header.removeAllViews();
        header.addView(row(numbers, new boolean[columns + 1]), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rows.clear();
        hits.clear();
        for (int i = 0; i < prizes.size(); i++) {
            String[] cells = new String[columns + 1];
            boolean[] hit = new boolean[columns + 1];
            cells[0] = prizes.get(i).getBatchCode();
            // A draw with no miss row gets empty cells past its batch code.
            int[] miss = i < missRows.size() ? missRows.get(i) : new int[0];
            for (int k = 0; k < columns; k++) {
                // A miss value of 0 means the number was drawn. For example, a miss row {3, 0}
                // shows "3" in the first column and the marked number itself in the second.
                hit[k + 1] = k < miss.length && miss[k] == 0;
                cells[k + 1] = hit[k + 1] ? numbers[k + 1] : k < miss.length ? String.valueOf(miss[k]) : "";
            }
            // A draw with no win code yet loses its marks and shows "等待开奖" under the first number.
            if (TextUtils.isEmpty(prizes.get(i).getWinCode())) {
                Arrays.fill(cells, 1, cells.length, "");
                Arrays.fill(hit, false);
                cells[1] = "等待开奖";
            }
            rows.add(cells);
            hits.add(hit);
        }
        // Stats are read in the order of STAT_NAMES. These summary rows follow the draw rows and
        // are never marked.
        for (int s = 0; s < STAT_NAMES.length; s++) {
            String[] cells = new String[columns + 1];
            cells[0] = STAT_NAMES[s];
            for (int k = 0; k < columns; k++) {
                cells[k + 1] = String.valueOf(stats.get(s)[k]);
            }
            rows.add(cells);
            hits.add(new boolean[columns + 1]);
        }
        show(rowAdapter);
    }

    /** Lists the adapter's rows. */
    private void show(BaseAdapter shown) {
        // The adapter is set only when it changes, so the list is not reset on each refresh.
        // Before onCreateView, only notifyDataSetChanged runs.
        if (historyListView != null && historyListView.getAdapter() != shown) {
            historyListView.setAdapter(shown);
        }
        shown.notifyDataSetChanged();
    }

    private View row(String[] cells, boolean[] hit) {
        LinearLayout row = new LinearLayout(getActivity());
        float density = getResources().getDisplayMetrics().density;
        for (int k = 0; k < cells.length; k++) {
            TextView cell = new TextView(getActivity());
            cell.setText(cells[k]);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(12);
            // Marked cells show white text on red; the others show grey text on a clear
            // background.
            cell.setTextColor(hit[k] ? 0xFFFFFFFF : 0xFF616161);
            cell.setBackgroundColor(hit[k] ? 0xFFE53935 : 0);
            // The first column is a fixed 90dp wide. The other columns share the remaining width
            // equally through weight 1, all 28dp high.
            row.addView(cell, k == 0 ? new LinearLayout.LayoutParams((int) (90 * density), (int) (28 * density))
                    : new LinearLayout.LayoutParams(0, (int) (28 * density), 1));
        }
        return row;
    }

    /** A draw as the bet screens show it: 快乐扑克's as cards. */
    private String winCodeText(String winCode) {
        if (TextUtils.isEmpty(winCode)) {
            return "等待开奖";
        }
        // Lottery "2009" turns the parsed win code into card names, joined by spaces.
        if ("2009".equals(lotNo)) {
            StringBuilder cards = new StringBuilder();
            for (int card : PublicMethod.parseWinCode(winCode)) {
                cards.append(PublicMethod.getCardText(card)).append(' ');
            }
            return cards.toString().trim();
        }
        // A win code such as "01,02|03" shows as "01 02 | 03".
        return winCode.replace(",", " ").replace("|", " | ");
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
            // A recycled TextView is reused, so padding, text and colour are all set again for
            // each row.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            PrizeInfoBean draw = draws.get(position);
            row.setPadding(16, 6, 16, 6);
            row.setText("第" + draw.getBatchCode() + "期  " + winCodeText(draw.getWinCode()));
            // The row is red when its batch matches the batch set through setBatchCode, and dark
            // grey otherwise.
            row.setTextColor(draw.getBatchCode().equals(batchCode) ? Color.RED : Color.DKGRAY);
            return row;
        }
    }
}
