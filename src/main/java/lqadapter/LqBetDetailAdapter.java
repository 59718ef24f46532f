package lqadapter;

import android.content.Context;

import com.briderel.adapter.JcBetDetailAdapter;
import com.briderel.model.JcOrderDetatilBean;

import java.util.List;

/**
 * The matches of a 竞彩篮球 joint plan's bet, with the pass of each.
 */
public class LqBetDetailAdapter extends JcBetDetailAdapter {

    public LqBetDetailAdapter(Context context, List<JcOrderDetatilBean> list, String lotNo) {
        super(context, list, true);
    }
}
