/*
 * Binds live score rows and keeps a per-lottery follow list in ShellRW under "addInfo", key
 * "event" plus lotNo, as comma-joined ids. Each bind reads that list to label the follow switch. A
 * toggle rewrites the list, hands the new string and the current items to whichever live or scores
 * screen hosts the adapter, then redraws. A row tap opens FootBallDirectBroadCast with the match,
 * lotNo and batch code, and changing lotNo switches to another stored list.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briderel.activity.lottery.live.FootBallDirectBroadCast;
import com.briderel.activity.lottery.live.FootBallLiveActivity;
import com.briderel.activity.lottery.live.FootBallScoresActivity;
import com.briderel.activity.qmyqpass.activity.QmyqPassFootBallLiveActivity;
import com.briderel.model.score.JCCurrentScoreDataBean;
import com.briderel.util.UserUtils;
import com.information.football.R;

import java.util.List;

import storage.ShellRW;

/**
 * The rows of a live score list: league, state, teams and score, and a follow switch; a tap on a
 * row opens the match's live detail. The followed matches of a lottery are kept, comma-joined, in
 * prefs addInfo "event" + lotNo (中超联赛: day-match id); the screen is told of each change.
 */
public class ScoreListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * setItems swaps this list without redrawing, so the new rows show only after
     * notifyDataSetChanged.
     */
    private List<JCCurrentScoreDataBean> items;
    private String lotNo;
    private final ShellRW shellRW;
    private String typeCode;
    private UserUtils userUtils;

    public ScoreListAdapter(Context context, List<JCCurrentScoreDataBean> items, String lotNo, ShellRW shellRW, String typeCode) {
        this.context = context;
        this.items = items;
        this.lotNo = lotNo;
        this.shellRW = shellRW;
        this.typeCode = typeCode;
    }

    public List<JCCurrentScoreDataBean> getItems() {
        return items;
    }

    public List<JCCurrentScoreDataBean> getData() {
        return getItems();
    }

    public void setItems(List<JCCurrentScoreDataBean> items) {
        this.items = items;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setUserUtils(UserUtils userUtils) {
        this.userUtils = userUtils;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; every text and both click listeners are set again below for
        // the new match.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.score_list_item, parent, false);
        }
        final JCCurrentScoreDataBean match = items.get(position);
        ((TextView) view.findViewById(R.id.scoreLeague)).setText(match.getLeagueName());
        ((TextView) view.findViewById(R.id.scoreState)).setText(TextUtils.isEmpty(match.getStateMemo()) ? match.getMatchTime() : match.getStateMemo());
        ((TextView) view.findViewById(R.id.scoreHome)).setText(match.getHomeTeam());
        ((TextView) view.findViewById(R.id.scoreGuest)).setText(match.getGuestTeam());
        ((TextView) view.findViewById(R.id.scoreResult)).setText(TextUtils.isEmpty(match.getHomeScore()) ? "VS" : match.getHomeScore() + ":" + match.getGuestScore());
        TextView follow = (TextView) view.findViewById(R.id.scoreFollow);
        // Read from storage on each bind, so the label follows changes made from any row.
        follow.setText(followed().contains(followId(match)) ? "已关注" : "关注");
        follow.setOnClickListener(v -> toggleFollow(match));
        // The match travels as a Parcelable extra, so this cast needs the bean to be Parcelable.
        view.setOnClickListener(v -> context.startActivity(new Intent(context, FootBallDirectBroadCast.class)
                .putExtra("JCCurrentScoreDataBean", (Parcelable) match).putExtra("lotNo", lotNo).putExtra("batchCode", match.getBatchCode())));
        return view;
    }

    private String followId(JCCurrentScoreDataBean match) {
        // For "zcls" the id is the first ten characters of matchTime with dashes removed, then "-"
        // and the event, so a time "YYYY-MM-DD hh:mm" gives "YYYYMMDD-" plus the event; matchTime
        // must have at least ten characters. Other lotteries use the event alone.
        return "zcls".equals(lotNo) ? match.getMatchTime().substring(0, 10).replace("-", "") + "-" + match.getEvent() : match.getEvent();
    }

    private List<String> followed() {
        String events = shellRW.getString("addInfo", "event" + lotNo, "");
        // An empty string gives an empty list rather than one blank id. The copy into an ArrayList
        // is needed because Arrays.asList is fixed-size and toggleFollow adds and removes.
        return new java.util.ArrayList<String>(java.util.Arrays.asList(TextUtils.isEmpty(events) ? new String[0] : events.split(",")));
    }

    private void toggleFollow(JCCurrentScoreDataBean match) {
        List<String> followed = followed();
        // remove returns false when the id was not followed, which is the cue to add it. Toggling
        // twice restores the same set, though a re-added id moves to the end.
        if (!followed.remove(followId(match))) {
            followed.add(followId(match));
        }
        String events = TextUtils.join(",", followed);
        // Stored before the screen is told, so a screen that reads the prefs sees the new list.
        shellRW.putString("addInfo", "event" + lotNo, events);
        // Only these three screen types are told; under any other context the change is only
        // stored and the rows redrawn.
        if (context instanceof FootBallLiveActivity) {
            ((FootBallLiveActivity) context).onScoresLoaded(events, items);
        } else if (context instanceof FootBallScoresActivity) {
            ((FootBallScoresActivity) context).onDataLoaded(events, items);
        } else if (context instanceof QmyqPassFootBallLiveActivity) {
            ((QmyqPassFootBallLiveActivity) context).onScoresLoaded(events, items);
        }
        // Redraws so that the follow labels reflect the stored list.
        notifyDataSetChanged();
    }
}
