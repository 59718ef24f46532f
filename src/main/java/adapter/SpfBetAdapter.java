package adapter;

import android.content.Context;

import com.briderel.model.JCAgainstDataBean;

import java.util.List;

/**
 * The 竞彩足球 play of 胜平负 and 让球胜平负 (options 0-5), up to 8 matches a pass.
 */
public class SpfBetAdapter extends BaseBetAdapter {

    public SpfBetAdapter(Context context, List<JCAgainstDataBean> matches, boolean showDan, String playCode, boolean isDanGuan,
                 boolean isSupportDan) {
        super(context, matches, showDan, playCode, isDanGuan, 0, 5);
    }

    @Override
    public int getMaxTeamCount() {
        return 8;
    }
}
