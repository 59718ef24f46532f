package adapters;

import android.content.Context;

import com.briderel.model.single.FootBallSingleInfoBean;

import java.util.List;

/**
 * The 北京单场 play of 比分 (5005, options 23-53), up to 3 matches a pass.
 */
public class FifthPlayBetAdapter extends BetAdapter {

    public FifthPlayBetAdapter(Context context, List<FootBallSingleInfoBean> matches, boolean showDan, String lotNo) {
        super(context, matches, showDan, lotNo, 23, 53, 3);
    }
}
