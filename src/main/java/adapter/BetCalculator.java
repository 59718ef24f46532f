/*
 * Lists 竞彩篮球 matches for one play, drawing each row through BaseBetAdapter.matchRow with this
 * play's option range, so a tap adds or drops an option in the team's selectedStateMap and then
 * runs changed. changed marks the picks as modified and tells the hosting screen if it is a
 * SelectChangeNotifier.Listener; otherwise the list redraws itself. The counts are all read back
 * from each team's selectedStateMap, and the odds and bet codes are handed to a BetHelper built
 * from the lotNo, so until setTeams everything sees an empty list.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briderel.activity.lottery.lq.SelectChangeNotifier;
import com.briderel.component.JcBetView;
import com.briderel.model.LqTeamsInfo;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

import betting.BetHelper;

/**
 * 竞彩篮球 matches with the options of one play (option ids of LqTeamsInfo: 胜负 "3001" 0-1, 让分胜负
 * "3002" 2-3, 胜分差 "3003" 6-17, 大小分 "3004" 4-5): each row shows the match, its options to pick
 * or drop with their odds and, where the play allows, its banker (胆) switch. A change of the
 * picks tells the screen (SelectChangeNotifier.Listener). It is also the play's bet rules for the
 * pass panel, with the bet codes of 竞彩.
 */
public class BetCalculator extends BaseAdapter implements JcBetView.BetCalculator {

    private final Context context;
    private final boolean danGuan;
    private final int firstOption;
    private final int lastOption;
    private final BetHelper betHelper;
    private final String[] optionNames;
    private boolean showDan;
    private boolean modified;
    /**
     * Starts empty, so the counts and getCount give 0 before setTeams rather than failing.
     */
    private List<LqTeamsInfo> teams = new ArrayList<LqTeamsInfo>();

    public BetCalculator(Context context, String lotNo, boolean danGuan, boolean showDan, boolean supportDanFromGuo) {
        // The play code picks the option range: "3003" gives 6-17, "3004" gives 4-5, "3002" gives
        // 2-3, and any other code, "3001" included, falls to 0-1.
        this(context, lotNo, danGuan, showDan, "3003".equals(lotNo) ? 6 : "3004".equals(lotNo) ? 4 : "3002".equals(lotNo) ? 2 : 0,
                "3003".equals(lotNo) ? 17 : "3004".equals(lotNo) ? 5 : "3002".equals(lotNo) ? 3 : 1);
    }

    /**
     * Takes the range directly so that a subclass can cover several plays, as the mixed play does
     * with 0-17.
     */
    protected BetCalculator(Context context, String lotNo, boolean danGuan, boolean showDan, int firstOption, int lastOption) {
        this.context = context;
        this.danGuan = danGuan;
        this.showDan = showDan;
        this.firstOption = firstOption;
        this.lastOption = lastOption;
        betHelper = new BetHelper(lotNo, 0);
        // matchRow indexes this array by option id, so it needs at least lastOption + 1 names.
        optionNames = context.getResources().getStringArray(R.array.jclq_option_names);
    }

    public void setTeams(List<LqTeamsInfo> teams) {
        // The list is held, not copied, so picks made in the rows write into the caller's
        // LqTeamsInfo objects.
        this.teams = teams;
        notifyDataSetChanged();
    }

    public List getTeamList() {
        return teams;
    }

    /** The options picked, over all teams. */
    public int getSelectedCount() {
        int picks = 0;
        for (LqTeamsInfo team : teams) {
            picks += team.selectedStateMap.size();
        }
        return picks;
    }

    public int getSelectedPlayCount() {
        return getSelectedCount();
    }

    /** The teams with a pick. */
    public int getSelectedTeamCount() {
        // Every team without a pick is subtracted: 5 teams, 2 of them with empty maps, give 3.
        return teams.size() - getTeamsToRemove().size();
    }

    public boolean hasSelection() {
        return getSelectedCount() > 0;
    }

    /** The teams whose picks have all been dropped. */
    public List<LqTeamsInfo> getTeamsToRemove() {
        List<LqTeamsInfo> dropped = new ArrayList<LqTeamsInfo>();
        for (LqTeamsInfo team : teams) {
            if (team.selectedStateMap.isEmpty()) {
                dropped.add(team);
            }
        }
        return dropped;
    }

    /** Whether a pick or banker has changed here. */
    public boolean isModified() {
        return modified;
    }

    /** Whether the banker switch shows. */
    public void setShowDan(boolean showDan) {
        this.showDan = showDan;
    }

    @Override
    public int getPlayIndex() {
        // Reports BetHelper's maximum pass count for the play given at construction.
        return betHelper.getMaxPassCount();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<double[]> getOddsList(List<LqTeamsInfo> teams, String playCode) {
        // The raw cast lets the LqTeamsInfo list into the same BetHelper calls that BaseBetAdapter
        // makes with JCAgainstDataBean lists.
        return betHelper.getOddsList((List) teams);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<double[]> getOddsListFor3005(List<LqTeamsInfo> teams) {
        return betHelper.getLowOddsList((List) teams);
    }

    @Override
    @SuppressWarnings("unchecked")
    public String getSelectValue(String passLabel, List<LqTeamsInfo> teams, String playCode) {
        // Returns the odds code for the pass; the bet code comes from getBetCode.
        return betHelper.getOddsCode(passLabel, (List) teams);
    }

    @Override
    @SuppressWarnings("unchecked")
    public String getBetCode(String passLabel, List<LqTeamsInfo> teams, String playCode) {
        return betHelper.getBetCode(passLabel, (List) teams);
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public LqTeamsInfo getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LqTeamsInfo team = teams.get(position);
        // The title is the day, then the last three characters of teamId (all of it when shorter,
        // so "12" stays "12" and "45301" gives "301"), then the league, then guest before home.
        // The handicap suffix is added only when the range takes in options 2 and 3, so the 让分胜负
        // and mixed plays show it. The banker switch is offered only when showDan is set and
        // danGuan is false.
        return BaseBetAdapter.matchRow(context, team, team.getDay() + team.getTeamId().substring(Math.max(0, team.getTeamId().length() - 3)) + " "
                        + team.getLeague() + "  " + team.getGuestTeam() + " VS " + team.getHomeTeam()
                        + (firstOption <= 2 && lastOption >= 3 ? "（主" + team.getHandicap() + "）" : ""),
                showDan && !danGuan, optionNames, firstOption, lastOption, this::changed);
    }

    private void changed() {
        // Set before the screen is notified, so a listener that reads isModified during its
        // refresh already sees true.
        modified = true;
        // A listening screen handles the refresh; otherwise the adapter redraws its own rows so
        // that the tapped option shows its new state.
        if (context instanceof SelectChangeNotifier.Listener) {
            ((SelectChangeNotifier.Listener) context).onSelectChanged();
        } else {
            notifyDataSetChanged();
        }
    }
}
