package adapters;

import android.content.Context;

import com.briderel.model.single.FootBallSingleInfoBean;

import java.util.List;

/**
 * The 北京单场 play of 半全场 (5003, options 6-14), up to 6 matches a pass.
 */
public class ThirdPlayBetAdapter extends BetAdapter {

    public ThirdPlayBetAdapter(Context context, List<FootBallSingleInfoBean> matches, boolean showDan, String lotNo) {
        super(context, matches, showDan, lotNo, 6, 14, 6);
    }
}
