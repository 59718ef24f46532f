package betcode;

import com.briderel.component.pojo.BallConfig;

/**
 * The code of a dan-tuo bet of the front/back lottery, whose tables are front dan, back dan,
 * front tuo, back tuo: dan$tuo of the front, then of the back ("01,02$05,09,11|03$07,08").
 */
public class DanTuoHelper {

    public static String getBetCode(BallConfig[] tables) {
        return tables[0].ballTable.getCode() + "$" + tables[2].ballTable.getCode() + "|"
                + tables[1].ballTable.getCode() + "$" + tables[3].ballTable.getCode();
    }
}
