package lqteamadapter;

import android.content.Context;

import com.briderel.adapter.JcBetDetailAdapter;
import com.briderel.model.JcOrderDetatilBean;

import java.util.List;

/**
 * The matches of a 篮球 joint plan's bet without a play per match, as its list header has none.
 */
public class LqTeamBetDetailAdapter extends JcBetDetailAdapter {

    public LqTeamBetDetailAdapter(Context context, List<JcOrderDetatilBean> list, String lotNo) {
        super(context, list, false);
    }
}
