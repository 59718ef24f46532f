package adapter;

import android.content.Context;

import com.briderel.model.JCAgainstDataBean;

import java.util.List;

/**
 * The 竞彩足球 play of 半全场 (options 6-14), up to 4 matches a pass.
 */
public class BqBetAdapter extends BaseBetAdapter {

    public BqBetAdapter(Context context, List<JCAgainstDataBean> matches, boolean showDan, String playCode, boolean isDanGuan,
                 boolean isSupportDan) {
        super(context, matches, showDan, playCode, isDanGuan, 6, 14);
    }

    @Override
    public int getMaxTeamCount() {
        return 4;
    }
}
