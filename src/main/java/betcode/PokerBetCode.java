package betcode;

import com.briderel.component.pojo.PlayInfo;

/**
 * The code of a single-play poker bet: the play, then the picked cards of its table, and "|BX"
 * when the play's package (包选) is picked ("DZ:01,05|BX", "R3:01,05,09").
 */
public class PokerBetCode {

    /** cardCount, the cards of one bet, is given by the play's code here. */
    public static String buildBetCode(PlayInfo[] plays, String playCode, int cardCount) {
        return playCode + ":" + plays[0].ballTable.getCode()
                + (plays.length > 1 && plays[1].ballTable.getSelectedCount() > 0 ? "|BX" : "");
    }

    /** The picks as the cards show them ("AA,55|包选"). */
    public static String buildDisplayCode(PlayInfo[] plays, String playCode) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < plays.length; i++) {
            StringBuilder table = new StringBuilder();
            for (int index : plays[i].ballTable.getSelected()) {
                table.append(table.length() > 0 ? "," : "").append(plays[i].ballTable.getLabel(index));
            }
            if (table.length() > 0) {
                text.append(text.length() > 0 ? (playCode.startsWith("R") ? "$" : "|") : "").append(table);
            }
        }
        return text.toString();
    }
}
