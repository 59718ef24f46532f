package adapter;

import android.content.Context;

/**
 * The 竞彩篮球 mixed play (混合, "3005"): every option of every play (0-17).
 */
public class MixBetCalculator extends BetCalculator {

    public MixBetCalculator(Context context, String lotNo, boolean danGuan, boolean showDan, boolean supportDanFromGuo) {
        super(context, lotNo, danGuan, showDan, 0, 17);
    }
}
