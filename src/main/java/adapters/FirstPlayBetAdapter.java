package adapters;

import android.content.Context;

import com.briderel.model.single.FootBallSingleInfoBean;

import java.util.List;

/**
 * The 北京单场 play of 让球胜平负 (5001, options 3-5), up to 15 matches a pass.
 */
public class FirstPlayBetAdapter extends BetAdapter {

    public FirstPlayBetAdapter(Context context, List<FootBallSingleInfoBean> matches, boolean showDan, String lotNo) {
        super(context, matches, showDan, lotNo, 3, 5, 15);
    }
}
