package adapter;

import android.content.Context;

import com.briderel.model.JCAgainstDataBean;

import java.util.List;

/**
 * The 竞彩足球 play of 比分 (options 23-53), up to 4 matches a pass.
 */
public class BfBetAdapter extends BaseBetAdapter {

    public BfBetAdapter(Context context, List<JCAgainstDataBean> matches, boolean showDan, String playCode, boolean isDanGuan,
                 boolean isSupportDan) {
        super(context, matches, showDan, playCode, isDanGuan, 23, 53);
    }

    @Override
    public int getMaxTeamCount() {
        return 4;
    }
}
