package constants;

/**
 * The lottery types that the score lists send: 竞彩足球, 中超联赛, and the followed 北京单场 and
 * 胜负彩 matches.
 */
public class Constants {

    public static final String PPS_YES = "jczq";
    public static final String PPS_TYPE = "zcls";
    public static final String PPS_KEY = "bjdc";
    public static final String ZC_KEY = "4001";
}
