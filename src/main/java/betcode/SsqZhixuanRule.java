package betcode;

import com.briderel.component.pojo.AreaNum;

/**
 * The code of a direct two-colour-ball bet: red|blue, with "^multiple" past one.
 */
public class SsqZhixuanRule {

    public static String getBetCode(AreaNum[] areas, int multiple) {
        return ZhixuanHelper.getBetCode(areas) + (multiple > 1 ? "^" + multiple : "");
    }
}
