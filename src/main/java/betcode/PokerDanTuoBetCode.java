package betcode;

import com.briderel.component.pojo.PlayInfo;

/**
 * The code of a dan-tuo poker bet: the play, then dan$tuo ("R3:01$05,09,11").
 */
public class PokerDanTuoBetCode {

    /** cardCount, the cards of one bet, is given by the play's code here. */
    public static String buildBetCode(PlayInfo[] plays, String playCode, int cardCount) {
        return playCode + ":" + plays[0].ballTable.getCode() + "$" + plays[1].ballTable.getCode();
    }
}
