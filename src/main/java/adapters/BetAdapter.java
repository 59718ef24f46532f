package adapters;

import android.content.Context;

import com.briderel.model.JCAgainstDataBean;
import com.briderel.model.single.FootBallSingleInfoBean;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseBetAdapter;

/**
 * 北京单场 matches with the options of one play (option ids firstOption to lastOption), as the
 * 竞彩 lists show them; also the play's bet rules for the pass panel (GuoguanSelectView). A change
 * of the picks tells the screen (SelectionNotifier.OnSelectionChangedListener).
 */
public class BetAdapter extends BaseBetAdapter {

    private final Context context;
    private final int maxTeamCount;

    protected BetAdapter(Context context, List<FootBallSingleInfoBean> matches, boolean showDan, String lotNo,
                         int firstOption, int lastOption, int maxTeamCount) {
        super(context, (List) matches, showDan, lotNo, false, firstOption, lastOption);
        this.context = context;
        this.maxTeamCount = maxTeamCount;
    }

    @Override
    public int getMaxTeamCount() {
        return maxTeamCount;
    }

    /** The list is the one it was made with. */
    public void setList(List<FootBallSingleInfoBean> matches) {
        notifyDataSetChanged();
    }

    public int getBetItemCount() {
        return getCount();
    }

    public boolean hasSelection() {
        return getSelectedMatchCount() > 0;
    }

    public int getSelectedTeamCount() {
        return getSelectedMatchCount();
    }

    public int getSelectedOptionCount() {
        return getBetCount();
    }

    public List<JCAgainstDataBean> getRemovableList() {
        return new ArrayList<JCAgainstDataBean>(getDeletedMatches());
    }

    @Override
    public List<double[]> getOddsList(List matches) {
        return super.getOddsList(matches);
    }

    public String formatPassText(String passLabel, List matches) {
        return buildOddsCode(passLabel, matches);
    }

    public String formatPassCode(String passLabel, List matches) {
        return buildBetCode(passLabel, matches);
    }
}
