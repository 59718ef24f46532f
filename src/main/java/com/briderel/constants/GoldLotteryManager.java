package com.briderel.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * The gold-coin plays' names by play lottery number (the in-play plays, 滚球, each with two sides:
 * "h" and "v"), and the gold lotteries of the bet records.
 */
public class GoldLotteryManager {

    public Map<String, String> lotNoNameMap = new HashMap<String, String>();

    /** The gold bet records' lottery filter, aligned with R.array.person_center_gold_lottery_selector ("": all). */
    public String[] lotNos = {"", "1001", "2801", "1007", "GQ"};

    /** The gold lotteries' names by number. */
    public HashMap<String, String> lotNumberMap = new HashMap<String, String>();

    {
        lotNumberMap.put("1001", "金豆双色球");
        lotNumberMap.put("2801", "夜场11选5");
        lotNumberMap.put("1007", "夜场时时彩");
        lotNumberMap.put("GQ", "滚球");
        String[] plays = {"3020", "全场让球", "3021", "全场大小球", "3022", "全场单双", "3023", "半场让球", "3024", "半场单双", "3025", "下一进球"};
        for (int i = 0; i < plays.length; i += 2) {
            lotNoNameMap.put(plays[i], plays[i + 1]);
        }
    }

    /** The name of a side ("h", "v") of an in-play play. */
    public String getSideName(String lotNo, String side) {
        boolean home = "h".equals(side);
        if ("3021".equals(lotNo)) {
            return home ? "大" : "小";
        } else if ("3022".equals(lotNo) || "3024".equals(lotNo)) {
            return home ? "单" : "双";
        }
        return home ? "主队" : "客队";
    }
}
