package com.briderel.constants;

import com.information.football.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The lotteries' names by lottery number, and the unit their amounts are counted in.
 */
public class LotteryManager {

    private static final Map<String, String> NAMES = new HashMap<String, String>();

    /** The bet records' lottery filter, aligned with R.array.person_center_lottery_selector ("": all). */
    public final String[] AFTERLOTNOS = {"", "1001", "2001", "1002", "1003", "2009", "2007", "1009", "1007", "1804", "4001"};

    /** The lotteries' names by number. */
    public final HashMap<String, String> LotNumberMap = new HashMap<String, String>(NAMES);

    static {
        String[] names = {"1001", "双色球", "2001", "大乐透", "1002", "福彩3D", "2002", "排列三", "2003", "排列五",
                "2004", "七星彩", "1003", "七乐彩", "1007", "时时彩", "1013", "新时时彩", "1014", "欢乐时时彩",
                "2006", "江西11选5", "2007", "11运夺金", "2800", "11选5", "2801", "新疆11选5", "2802", "广东11选5",
                "2803", "幸运11选5", "2804", "精彩11选5", "2805", "鸿运11选5", "2806", "吉祥11选5", "2009", "快乐扑克",
                "1008", "老快3", "1009", "新快3", "1010", "幸运快3", "1011", "快乐快3", "1012", "好运快3",
                "1015", "精彩快3", "1016", "开心快3", "1804", "快乐十分", "1805", "新快乐十分", "1806", "欢乐十分",
                "1807", "精彩十分", "4001", "胜负彩", "4002", "任选九", "GQ", "滚球"};
        for (int i = 0; i < names.length; i += 2) {
            NAMES.put(names[i], names[i + 1]);
        }
        for (String lotNo : new String[]{"3006", "3007", "3008", "3009", "3010", "3011", "3014"}) {
            NAMES.put(lotNo, "竞彩足球");
        }
        for (String lotNo : new String[]{"5001", "5002", "5003", "5004", "5005", "5006"}) {
            NAMES.put(lotNo, "北京单场");
        }
        for (String lotNo : new String[]{"3001", "3002", "3003", "3004", "3005"}) {
            NAMES.put(lotNo, "竞彩篮球");
        }
    }

    /** The lottery's name, "" for an unknown number. */
    public String a(String lotNo) {
        String name = NAMES.get(lotNo);
        return name == null ? "" : name;
    }

    public String getLotteryName(String lotNo) {
        return a(lotNo);
    }

    /** The lottery's icon (one for every lottery). */
    public int getLotteryIcon(String lotNo) {
        return R.drawable.lottery_icon;
    }

    /** The lottery's name; "所有彩种" for a number the app doesn't know. */
    public String getLotteryName(String lotNo, boolean gold) {
        String name = a(lotNo, gold);
        return name.isEmpty() ? "所有彩种" : name;
    }

    /** The lottery's name, in gold mode too. */
    public String a(String lotNo, boolean gold) {
        return a(lotNo);
    }

    /** 金豆 (gold beans) in gold mode, else yuan. */
    public String getCurrencyUnit(boolean gold) {
        return gold ? "金豆" : "元";
    }
}
