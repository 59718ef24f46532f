package adapter;

import android.content.Context;

import com.briderel.model.JCAgainstDataBean;

import java.util.List;

/**
 * The 竞彩足球 mixed play (混合): every option of every play (0-53). A pass holds up to 4 matches
 * with 半全场 or 比分 picks, 6 with 总进球 picks, else 8.
 */
public class MixBetAdapter extends BaseBetAdapter {

    private final List<JCAgainstDataBean> matches;

    public MixBetAdapter(Context context, List<JCAgainstDataBean> matches, boolean showDan, String playCode, boolean isDanGuan,
                         boolean isSupportDan) {
        super(context, matches, showDan, playCode, isDanGuan, 0, 53);
        this.matches = matches;
    }

    @Override
    public int getMaxTeamCount() {
        int max = 8;
        for (JCAgainstDataBean match : matches) {
            for (int option : match.selectedStateMap.keySet()) {
                int play = JCAgainstDataBean.playOf(option);
                max = Math.min(max, play == 2 || play == 4 ? 4 : play == 3 ? 6 : 8);
            }
        }
        return max;
    }
}
