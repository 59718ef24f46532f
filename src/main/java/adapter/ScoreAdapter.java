package adapter;

import android.content.Context;

import com.briderel.model.score.JCCurrentScoreDataBean;

import java.util.List;

import storage.ShellRW;

/**
 * The live score rows under the names the second live list uses.
 */
public class ScoreAdapter extends ScoreListAdapter {

    public ScoreAdapter(Context context, List<JCCurrentScoreDataBean> items, String lotNo, ShellRW shellRW, String lotCode) {
        super(context, items, lotNo, shellRW, lotCode);
    }

    public void setData(List<JCCurrentScoreDataBean> items) {
        setItems(items);
    }

    public void setLotCode(String lotCode) {
        setTypeCode(lotCode);
    }
}
