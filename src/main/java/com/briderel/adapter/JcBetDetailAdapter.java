/*
 * Lists the matches of one football bet order, each row showing the match id, the pass type and
 * the picked content. The public constructor turns the lottery number into the showPlay flag,
 * which getView applies to every row.
 */
package com.briderel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briderel.model.JcOrderDetatilBean;
import com.information.football.R;

import java.util.List;

/**
 * The matches of a 竞彩足球 joint plan's bet: match, pass (shown for 3011, as its list header
 * does) and the picked options, a banker marked 胆.
 */
public class JcBetDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<JcOrderDetatilBean> list;
    private final boolean showPlay;

    public JcBetDetailAdapter(Context context, List<JcOrderDetatilBean> list, String lotNo) {
        // Only the exact lot number "3011" shows the pass column; any other value, null included,
        // hides it.
        this(context, list, "3011".equals(lotNo));
    }

    /**
     * Lets a subclass set the flag directly without going through a lottery number.
     */
    protected JcBetDetailAdapter(Context context, List<JcOrderDetatilBean> list, boolean showPlay) {
        this.context = context;
        // The list is kept as given, not copied, and must not be null, since getCount reads its
        // size.
        this.list = list;
        this.showPlay = showPlay;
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.join_bet_detail_item, parent, false);
        }
        JcOrderDetatilBean match = list.get(position);
        ((TextView) view.findViewById(R.id.detailMatch)).setText(match.getMatchId());
        TextView play = (TextView) view.findViewById(R.id.detailPlay);
        play.setText(match.getPlay());
        // The play text is set even when hidden, so a recycled row never carries another match's
        // pass.
        play.setVisibility(showPlay ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.detailContent)).setText(match.getBetContent() + ("1".equals(match.getDan()) ? " 胆" : ""));
        return view;
    }
}
