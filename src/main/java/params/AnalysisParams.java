package params;

/**
 * Parameters the requests share: the action of a third-party (union) user's requests, the names
 * of the backend's analysis commands and of their request types, and the lotteries of the live
 * scores.
 */
public class AnalysisParams {

    public static String unionAction = "unionUser";

    /** Commands for a match of 竞彩足球, 北京单场 and the other lotteries (足彩). */
    public static final String JCZQ_REQUEST = "jczqData";
    public static final String BJDC_REQUEST = "bjdcData";
    public static final String OTHER_LOTTERY_REQUEST = "zcData";
    public static final String ANALYSIS_REQUEST_TYPE = "analysis";

    public static final String SCORE_BOARD_REQUEST = "scoreBoard";
    public static final String SCORE_BOARD_COMMAND = SCORE_BOARD_REQUEST;
    public static final String SCORE_BOARD_REQUEST_TYPE = "standings";

    /** Basketball queries: a match's records and the league's ranking. */
    public static final String RECORD_QUERY = "record";
    public static final String RANK_QUERY = "rank";

    /** The lotteries of the live scores. */
    public static final String LOTTERY_JCZQ = "jczq";
    public static final String LOTTERY_4001 = "4001";
    public static final String LOTTERY_BJDC = "bjdc";
    public static final String LOTTERY_ZCLS = "zcls";
    /** 竞彩篮球, and the NBA */
    public static final String DEFAULT_PARAM = "jclq";
    public static final String BASKETBALL_TYPE = "nba";
}
