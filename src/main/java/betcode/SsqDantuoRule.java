package betcode;

import com.briderel.component.pojo.AreaNum;

/**
 * The code of a dan-tuo two-colour-ball bet, whose areas are red dan, red tuo, blue:
 * dan$tuo|blue, with "^multiple" past one.
 */
public class SsqDantuoRule {

    public static String getBetCode(AreaNum[] areas, int multiple) {
        return areas[0].ballTable.getCode() + "$" + areas[1].ballTable.getCode() + "|" + areas[2].ballTable.getCode()
                + (multiple > 1 ? "^" + multiple : "");
    }
}
