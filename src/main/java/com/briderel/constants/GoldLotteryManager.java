package com.briderel.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * The gold-coin plays' names by play lottery number, and the gold lotteries of the bet records.
 */
public class GoldLotteryManager {

    public Map<String, String> lotNoNameMap = new HashMap<String, String>();

    /** The gold bet records' lottery filter, aligned with R.array.person_center_gold_lottery_selector ("": all). */
    public String[] lotNos = {"", "1001", "2801", "1007"};

    /** The gold lotteries' names by number. */
    public HashMap<String, String> lotNumberMap = new HashMap<String, String>();

    {
        lotNumberMap.put("1001", "金豆双色球");
        lotNumberMap.put("2801", "夜场11选5");
        lotNumberMap.put("1007", "夜场时时彩");
    }
}
