/*
 * Supplies a list view with one row per ZcOrderDetailBean. Each row is inflated from
 * join_bet_detail_item, has its play column hidden, and shows the match number and bet content.
 */
package zcadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briderel.model.ZcOrderDetailBean;
import com.information.football.R;

import java.util.List;

/**
 * The matches of a 足彩 joint plan's bet: match number and picked results.
 */
public class ZcBetDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<ZcOrderDetailBean> list;

    /**
     * The list is kept by reference, not copied, so a caller that changes it must call
     * notifyDataSetChanged.
     */
    public ZcBetDetailAdapter(Context context, List<ZcOrderDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.join_bet_detail_item, parent, false);
            // Hiding the column once at inflation is enough, because recycled rows come back
            // already hidden and nothing here shows it again.
            view.findViewById(R.id.detailPlay).setVisibility(View.GONE);
        }
        // Both texts are set on every call, so a recycled row never keeps the previous match's
        // values.
        ZcOrderDetailBean match = list.get(position);
        ((TextView) view.findViewById(R.id.detailMatch)).setText(match.getMatchNo());
        ((TextView) view.findViewById(R.id.detailContent)).setText(match.getBetContent());
        return view;
    }
}
