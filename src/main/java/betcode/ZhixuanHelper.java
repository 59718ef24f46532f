package betcode;

import com.briderel.component.pojo.BallConfig;

/**
 * The code of a direct (普通) bet: the picks of each table, tables apart with '|'
 * ("01,05,12,20,33|03,11").
 */
public class ZhixuanHelper {

    public static String getBetCode(BallConfig[] tables) {
        StringBuilder code = new StringBuilder();
        for (BallConfig table : tables) {
            code.append(code.length() > 0 ? "|" : "").append(table.ballTable.getCode());
        }
        return code.toString();
    }
}
