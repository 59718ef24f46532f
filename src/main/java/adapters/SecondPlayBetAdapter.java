package adapters;

import android.content.Context;

import com.briderel.model.single.FootBallSingleInfoBean;

import java.util.List;

/**
 * The 北京单场 play of 总进球 (5002, options 15-22), up to 6 matches a pass.
 */
public class SecondPlayBetAdapter extends BetAdapter {

    public SecondPlayBetAdapter(Context context, List<FootBallSingleInfoBean> matches, boolean showDan, String lotNo) {
        super(context, matches, showDan, lotNo, 15, 22, 6);
    }
}
