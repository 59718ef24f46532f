package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.activity.lottery.jc.ItemPopupCallback;
import com.briderel.component.BetRulesHost;
import com.briderel.model.JCAgainstDataBean;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

import betting.BetHelper;
import toast.ToastUtils;

/**
 * 竞彩足球 matches with the options of one play (option ids firstOption to lastOption of
 * JCAgainstDataBean): each row shows the match, its options to pick or drop with their odds and,
 * where the play allows, its banker (胆) switch. A change of the picks tells the screen
 * (ItemPopupCallback.Listener). It is also the play's bet rules for the pass panel.
 */
public abstract class BaseBetAdapter extends BaseAdapter implements BetRulesHost.BetRules {

    private final Context context;
    private final List<JCAgainstDataBean> matches;
    private final boolean showDan;
    private final boolean danGuan;
    private final int firstOption;
    private final int lastOption;
    private final BetHelper betHelper;
    private final String[] optionNames;
    private boolean danEnabled = true;
    private boolean betModified;

    protected BaseBetAdapter(Context context, List<JCAgainstDataBean> matches, boolean showDan, String playCode,
                             boolean isDanGuan, int firstOption, int lastOption) {
        this.context = context;
        this.matches = matches;
        this.showDan = showDan;
        this.danGuan = isDanGuan;
        this.firstOption = firstOption;
        this.lastOption = lastOption;
        betHelper = new BetHelper(playCode, 0);
        optionNames = context.getResources().getStringArray(R.array.jc_option_names);
    }

    /** The most matches a pass of the play may hold. */
    public abstract int getMaxTeamCount();

    public List getMatchList() {
        return matches;
    }

    /** The options picked, over all matches. */
    public int getBetCount() {
        int picks = 0;
        for (JCAgainstDataBean match : matches) {
            picks += match.selectedStateMap.size();
        }
        return picks;
    }

    public int getSelectedMatchCount() {
        return count(false);
    }

    public int getDanCount() {
        return count(true);
    }

    /** The picked matches, or the bankers among them. */
    private int count(boolean bankers) {
        int count = 0;
        for (JCAgainstDataBean match : matches) {
            count += !match.selectedStateMap.isEmpty() && (!bankers || match.isDan()) ? 1 : 0;
        }
        return count;
    }

    /** The matches the list holds, picked or not. */
    public int getValidMatchCount() {
        return matches.size();
    }

    /** The matches whose picks have all been dropped. */
    public List<JCAgainstDataBean> getDeletedMatches() {
        List<JCAgainstDataBean> dropped = new ArrayList<JCAgainstDataBean>();
        for (JCAgainstDataBean match : matches) {
            if (match.selectedStateMap.isEmpty()) {
                dropped.add(match);
            }
        }
        return dropped;
    }

    /** Whether a pick or banker has changed here. */
    public boolean isBetModified() {
        return betModified;
    }

    /** Bankers must leave a match to pass with (else says so). */
    public boolean isSelectionValid() {
        if (getDanCount() > 0 && getDanCount() >= getSelectedMatchCount()) {
            ToastUtils.show(context, "胆码数须少于所选比赛场数");
            return false;
        }
        return true;
    }

    /** Whether bankers may be set; switched off, the bankers set are dropped. */
    public void setDanEnabled(boolean enabled) {
        danEnabled = enabled;
        for (JCAgainstDataBean match : enabled ? new ArrayList<JCAgainstDataBean>() : matches) {
            match.setDan(false);
        }
    }

    /** Gold and cash bets pick alike. */
    public void setGoldLottery(boolean gold) {
    }

    @Override
    public int getItemValue() {
        return betHelper.getMaxPassCount();
    }

    @Override
    public List<double[]> getOddsList(List<JCAgainstDataBean> matches) {
        return betHelper.getOddsList(matches);
    }

    @Override
    public List<double[]> getSecondaryOddsList(List<JCAgainstDataBean> matches) {
        return betHelper.getLowOddsList(matches);
    }

    @Override
    public String buildBetCode(String passLabel, List<JCAgainstDataBean> matches) {
        return betHelper.getBetCode(passLabel, matches);
    }

    @Override
    public String buildOddsCode(String passLabel, List<JCAgainstDataBean> matches) {
        return betHelper.getOddsCode(passLabel, matches);
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public JCAgainstDataBean getItem(int position) {
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final JCAgainstDataBean match = matches.get(position);
        return matchRow(context, match, match.getDay() + match.getTeamId().substring(Math.max(0, match.getTeamId().length() - 3)) + " "
                        + match.getLeague() + "  " + match.getHomeTeam() + " VS " + match.getGuestTeam()
                        + (firstOption <= 3 && lastOption >= 3 ? "（让" + match.getHandicap() + "）" : ""),
                showDan && danEnabled && !danGuan, optionNames, firstOption, lastOption, this::changed);
    }

    /**
     * A match's row: its title, its banker (胆) switch where shown and picked, and its options
     * firstOption to lastOption with their odds, three a line, to pick or drop; a change runs changed.
     */
    static View matchRow(Context context, final JCAgainstDataBean match, String titleText, boolean showDan, String[] optionNames,
                         int firstOption, int lastOption, final Runnable changed) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(16, 8, 16, 8);
        LinearLayout title = new LinearLayout(context);
        TextView teams = new TextView(context);
        teams.setText(titleText);
        title.addView(teams, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (showDan && !match.selectedStateMap.isEmpty()) {
            TextView dan = option(context, "胆", match.isDan());
            dan.setOnClickListener(view -> {
                match.setDan(!match.isDan());
                changed.run();
            });
            title.addView(dan);
        }
        row.addView(title);
        LinearLayout line = null;
        for (int option = firstOption; option <= lastOption; option++) {
            if ((option - firstOption) % 3 == 0) {
                line = new LinearLayout(context);
                row.addView(line);
            }
            final int id = option;
            final String odds = match.getOdds()[option];
            TextView view = option(context, optionNames[option] + " " + odds, match.selectedStateMap.containsKey(option));
            view.setOnClickListener(clicked -> {
                if (match.selectedStateMap.remove(id) == null) {
                    match.selectedStateMap.put(id, odds);
                }
                if (match.selectedStateMap.isEmpty()) {
                    match.setDan(false);
                }
                changed.run();
            });
            line.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private static TextView option(Context context, String text, boolean picked) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 12, 8, 12);
        view.setTextColor(picked ? Color.WHITE : Color.DKGRAY);
        view.setBackgroundColor(picked ? 0xFFE53935 : 0xFFEEEEEE);
        return view;
    }

    private void changed() {
        betModified = true;
        if (context instanceof ItemPopupCallback.Listener) {
            ((ItemPopupCallback.Listener) context).onRefresh();
        } else {
            notifyDataSetChanged();
        }
    }
}
