/*
 * Shows a football match's events in three-column rows, putting the event type and player under
 * the home or guest side and the minute, with an apostrophe, in the middle.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briderel.model.score.DetailResultsBean;
import com.information.football.R;

import java.util.List;

/**
 * A football match's events: each on its team's side, the minute between.
 */
public class DetailResultsAdapter extends BaseAdapter {

    private final Context context;
    private final List<DetailResultsBean> events;

    public DetailResultsAdapter(Context context, List<DetailResultsBean> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; all three columns are rewritten below, so no old text carries
        // over.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.live_detail_row, parent, false);
        }
        DetailResultsBean event = events.get(position);
        String text = event.getType() + " " + event.getPlayer();
        // Only team "1" counts as home; any other value, null included, puts the event in the
        // right column.
        boolean home = "1".equals(event.getTeam());
        ((TextView) view.findViewById(R.id.rowLeft)).setText(home ? text : "");
        ((TextView) view.findViewById(R.id.rowMiddle)).setText(event.getTime() + "'");
        ((TextView) view.findViewById(R.id.rowRight)).setText(home ? "" : text);
        return view;
    }
}
