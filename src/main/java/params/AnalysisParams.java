package params;

/**
 * The values the match analysis requests carry: the lotteries of the live scores, the basketball
 * kinds, and the standings board's command and request type.
 */
public class AnalysisParams {

    public static final String LOTTERY_JCZQ = "jczq";
    public static final String LOTTERY_4001 = "4001";
    public static final String LOTTERY_BJDC = "bjdc";
    public static final String LOTTERY_ZCLS = "zcls";
    /** 竞彩篮球, and the NBA */
    public static final String DEFAULT_PARAM = "jclq";
    public static final String BASKETBALL_TYPE = "nba";
    public static final String SCORE_BOARD_COMMAND = "scoreBoard";
    public static final String SCORE_BOARD_REQUEST_TYPE = "scoreboard";
}
