package adapters;

import android.content.Context;

import com.briderel.model.single.FootBallSingleInfoBean;

import java.util.List;

/**
 * The 北京单场 play of 胜负过关 (5006, options 58-59), up to 15 matches a pass.
 */
public class SixthPlayBetAdapter extends BetAdapter {

    public SixthPlayBetAdapter(Context context, List<FootBallSingleInfoBean> matches, boolean showDan, String lotNo) {
        super(context, matches, showDan, lotNo, 58, 59, 15);
    }
}
