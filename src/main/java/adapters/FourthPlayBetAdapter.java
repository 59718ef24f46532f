package adapters;

import android.content.Context;

import com.briderel.model.single.FootBallSingleInfoBean;

import java.util.List;

/**
 * The 北京单场 play of 上下单双 (5004, options 54-57), up to 6 matches a pass.
 */
public class FourthPlayBetAdapter extends BetAdapter {

    public FourthPlayBetAdapter(Context context, List<FootBallSingleInfoBean> matches, boolean showDan, String lotNo) {
        super(context, matches, showDan, lotNo, 54, 57, 6);
    }
}
