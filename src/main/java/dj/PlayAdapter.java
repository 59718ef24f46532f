/*
 * Base list adapter for in-play odds pages. Each row is one OddsListBean play, with its name shown
 * only when the subclass asks, and under it one line per OddsBean, holding a handicap and a home
 * and a guest button. setLotteryManager and setData must be called before the list draws, because
 * getView reads play and side names from the manager. The hosting context must be an
 * InstantQuessAllPlayActivity, which receives each tap.
 */
package dj;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.activity.gold.gunqiu.InstantQuessAllPlayActivity;
import com.briderel.constants.GoldLotteryManager;
import com.briderel.model.gunqiu.OddsBean;
import com.briderel.model.gunqiu.OddsListBean;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The odds of an in-play page: one row a play, a line a handicap, with the odds of its two sides;
 * a tap on a side opens the screen's bet dialog on it (group: the play's row, child: its line).
 */
public abstract class PlayAdapter extends BaseAdapter {

    private final Context context;
    private final boolean showPlayName;
    private GoldLotteryManager lotteryManager;
    private List<OddsListBean> data = new ArrayList<OddsListBean>();

    /**
     * Package-private, so only adapters in this package create one; AllPlayAdapter passes true to
     * show play names, SinglePlayAdapter passes false.
     */
    PlayAdapter(Context context, boolean showPlayName) {
        this.context = context;
        this.showPlayName = showPlayName;
    }

    public void setLotteryManager(GoldLotteryManager lotteryManager) {
        this.lotteryManager = lotteryManager;
    }

    public void setData(List<OddsListBean> data) {
        this.data = data;
    }

    public List<OddsListBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int group, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so the odds lines added below always start from an
        // empty layout.
        View view = LayoutInflater.from(context).inflate(R.layout.instant_quess_play_item, parent, false);
        final OddsListBean play = data.get(group);
        TextView playName = (TextView) view.findViewById(R.id.playNameText);
        playName.setText(lotteryManager.lotNoNameMap.get(play.getLotNo()));
        playName.setVisibility(showPlayName ? View.VISIBLE : View.GONE);
        LinearLayout lines = (LinearLayout) view.findViewById(R.id.oddsLinesLayout);
        // A null data list gives a row with no lines.
        for (int i = 0; play.getDataList() != null && i < play.getDataList().size(); i++) {
            final int child = i;
            final OddsBean odds = play.getDataList().get(i);
            View line = LayoutInflater.from(context).inflate(R.layout.instant_quess_odds_line, lines, false);
            TextView handicap = (TextView) line.findViewById(R.id.handicapText);
            handicap.setText(odds.getHandicap());
            // An empty handicap hides its text view, so such a line shows only the two buttons.
            handicap.setVisibility(TextUtils.isEmpty(odds.getHandicap()) ? View.GONE : View.VISIBLE);
            // sideIds[s] goes with sides[s]: the home button with "h" and the guest button with
            // "v"; each label is the manager's side name, a space, then the odds for that side.
            int[] sideIds = {R.id.homeOddsBtn, R.id.guestOddsBtn};
            String[] sides = {"h", "v"};
            for (int s = 0; s < sides.length; s++) {
                final String side = sides[s];
                TextView button = (TextView) line.findViewById(sideIds[s]);
                button.setText(lotteryManager.getSideName(play.getLotNo(), side) + " " + odds.getOdds(side));
                // group and child are final copies for the lambda; e.g. tapping guest on the
                // second line of row 3 calls showBetDialog(3, 1, lotNo, odds, "v").
                button.setOnClickListener(v -> ((InstantQuessAllPlayActivity) context).showBetDialog(group, child, play.getLotNo(), odds, side));
            }
            lines.addView(line);
        }
        return view;
    }
}
