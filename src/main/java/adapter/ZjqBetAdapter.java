package adapter;

import android.content.Context;

import com.briderel.model.JCAgainstDataBean;

import java.util.List;

/**
 * The 竞彩足球 play of 总进球 (options 15-22), up to 6 matches a pass.
 */
public class ZjqBetAdapter extends BaseBetAdapter {

    public ZjqBetAdapter(Context context, List<JCAgainstDataBean> matches, boolean showDan, String playCode, boolean isDanGuan,
                 boolean isSupportDan) {
        super(context, matches, showDan, playCode, isDanGuan, 15, 22);
    }

    @Override
    public int getMaxTeamCount() {
        return 6;
    }
}
