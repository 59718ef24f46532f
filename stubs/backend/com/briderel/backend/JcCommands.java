package com.briderel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN part (see Backend): 竞彩足球, 竞彩篮球, and 北京单场 (5001-5006) on the 足球 matches (上下单双
 * 54-57, 胜负 58-59; passes up to 15串1 and the M串N that hold singles, such as 2串3). The matches (data.json "jczqMatches",
 * "jclqMatches") kick off dayOffset days from today at their time and are sold until then, each
 * with the odds of its options by option id (足球: 胜平负 0-2, 让球胜平负 3-5, 半全场 6-14, 总进球
 * 15-22, 比分 23-53; 篮球: 胜负 0-1, 让分胜负 2-3, 大小分 4-5, 胜分差 6-17). A bet
 * ("lotNo|pass|match:options;#banker:options", passes joined by '!'; optimised, each pass with
 * its own multiple after another '|') is checked against the
 * matches on sale and the options of its lottery, its bets counted and, times its multiple, must
 * make its amount; it is paid from the balance, or in gold beans, and kept as the account's order
 * (at the lottery station named, if any).
 */
class JcCommands {

    /** The options each 竞彩足球 lottery sells: first and last option id. */
    private static final Map<String, int[]> OPTIONS = new HashMap<String, int[]>();
    /** The passes of each M串N: the sizes of the bets within each group of M matches. */
    private static final Map<String, int[]> MIXED = new HashMap<String, int[]>();

    static {
        String[] lotteries = {"3010", "0,2", "3006", "3,5", "3008", "3,5", "3007", "6,14", "3009", "15,22", "3011", "0,53", "3014", "0,53",
                "3001", "0,1", "3002", "2,3", "3003", "6,17", "3004", "4,5", "3005", "0,17",
                "5001", "3,5", "5002", "15,22", "5003", "6,14", "5004", "54,57", "5005", "23,53", "5006", "58,59"};
        for (int i = 0; i < lotteries.length; i += 2) {
            String[] range = lotteries[i + 1].split(",");
            OPTIONS.put(lotteries[i], new int[]{Integer.parseInt(range[0]), Integer.parseInt(range[1])});
        }
        String[] mixed = {"3*3", "2", "3*4", "2,3", "4*4", "3", "4*5", "3,4", "4*6", "2", "4*11", "2,3,4", "5*5", "4", "5*6", "4,5",
                "5*10", "2", "5*16", "3,4,5", "5*20", "2,3", "5*26", "2,3,4,5", "6*6", "5", "6*7", "5,6", "6*15", "2", "6*20", "3",
                "6*22", "4,5,6", "6*35", "2,3", "6*42", "3,4,5,6", "6*50", "2,3,4", "6*57", "2,3,4,5,6", "7*7", "6", "7*8", "6,7",
                "7*21", "5", "7*35", "4", "7*120", "2,3,4,5,6,7", "8*8", "7", "8*9", "7,8", "8*28", "6", "8*56", "5", "8*70", "4",
                "8*247", "2,3,4,5,6,7,8",
                "2*3", "1,2", "3*7", "1,2,3", "4*15", "1,2,3,4", "5*31", "1,2,3,4,5", "6*63", "1,2,3,4,5,6"};
        for (int i = 0; i < mixed.length; i += 2) {
            String[] sizes = mixed[i + 1].split(",");
            int[] values = new int[sizes.length];
            for (int j = 0; j < sizes.length; j++) {
                values[j] = Integer.parseInt(sizes[j]);
            }
            MIXED.put(mixed[i], values);
        }
    }

    static void register(Backend backend) {
        backend.register("getJcMatches", request -> {
            List<JSONObject> matches = new ArrayList<JSONObject>(onSale(backend, "3010").values());
            if ("jczqhot".equals(request.get("sortType"))) {
                matches.sort((a, b) -> b.getIntValue("hot") - a.getIntValue("hot"));
            }
            return new JSONArray(new ArrayList<Object>(matches));
        });
    }

    static boolean isJc(String lotNo) {
        return OPTIONS.containsKey(lotNo);
    }

    /** The matches on sale by event number (day and number), as the app takes them. */
    private static Map<String, JSONObject> onSale(Backend backend, String lotNo) {
        Map<String, JSONObject> matches = new LinkedHashMap<String, JSONObject>();
        for (Object item : backend.data.getJSONArray(family(lotNo) + "Matches")) {
            JSONObject data = (JSONObject) item;
            LocalDate day = LocalDate.now().plusDays(data.getIntValue("dayOffset"));
            LocalDateTime kickOff = LocalDateTime.parse(day + "T" + data.getString("time"));
            if (kickOff.isBefore(LocalDateTime.now())) {
                continue;
            }
            JSONObject match = new JSONObject(true);
            match.put("teamId", day.format(DateTimeFormatter.BASIC_ISO_DATE) + data.getString("no"));
            match.put("day", "周" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()));
            for (String key : new String[]{"league", "homeTeam", "guestTeam", "handicap", "single", "odds", "hot"}) {
                match.put(key, data.get(key));
            }
            match.put("matchTime", day + " " + data.getString("time"));
            matches.put(match.getString("teamId"), match);
        }
        return matches;
    }

    /** "jclq" for 竞彩篮球 (3001-3005), else "jczq". */
    static String family(String lotNo) {
        return lotNo.compareTo("3006") < 0 ? "jclq" : "jczq";
    }

    /** Places a 竞彩 bet (see the class). */
    static JSONObject bet(Backend backend, Request request) throws BackendException {
        Account account = request.user();
        String lotNo = request.need("lotNo");
        String betCode = request.need("bet_code");
        int multiple = Integer.parseInt(request.need("lotmulti"));
        int fen = Integer.parseInt(request.need("amount"));
        long bets = 0;
        Map<String, JSONObject> matches = onSale(backend, lotNo);
        for (String pass : betCode.split("!")) {
            // an optimised bet (奖金优化) gives each pass its own multiple
            String[] parts = pass.split("\\|");
            bets += bets(parts, matches, OPTIONS.get(lotNo)) * (parts.length == 4 ? Integer.parseInt(parts[3]) : 1);
        }
        if (multiple <= 0 || fen <= 0 || fen != bets * multiple * 200) {
            throw new BackendException("2003", "投注金额有误");
        }
        String site = request.get("betSites");
        if (site != null && !stationSells(backend, site, lotNo.startsWith("50") ? "bjdc" : family(lotNo))) {
            throw new BackendException("2006", "该投注站不受理" + ("jclq".equals(family(lotNo)) ? "竞彩篮球" : lotNo.startsWith("50") ? "北京单场" : "竞彩足球"));
        }
        BigDecimal amount = new BigDecimal(fen).movePointLeft(2);
        boolean gold = "true".equals(request.get("goldLottery"));
        account.pay(amount, gold);
        JSONObject order = new JSONObject(true);
        order.put("orderId", "BJ" + account.userno + String.format("%04d", account.orders.size() + 1));
        order.put("lotno", lotNo);
        order.put("betCode", betCode);
        order.put("multiple", multiple);
        order.put("amount", amount.toPlainString());
        order.put("gold", gold);
        order.put("betSites", site);
        account.orders.add(order);
        JSONObject result = new JSONObject(true);
        result.put("id", order.getString("orderId"));
        result.put("orderId", order.getString("orderId"));
        result.put("orderMessage", bets + "注" + multiple + "倍，共" + amount.toPlainString() + (gold ? "金豆" : "元"));
        result.put("balance", account.balance.toPlainString());
        return result;
    }

    private static boolean stationSells(Backend backend, String site, String family) {
        for (Object station : backend.data.getJSONArray("betSites")) {
            if (((JSONObject) station).getString("id").equals(site)) {
                return ((JSONObject) station).getJSONArray("lotnos").contains(family);
            }
        }
        return false;
    }

    /** The bets of one pass ("lotNo", "N*1" or "M*N" or "1*1", picks): 0 when it doesn't hold. */
    private static long bets(String[] pass, Map<String, JSONObject> onSale, int[] options) throws BackendException {
        if (pass.length != 3 && pass.length != 4) {
            throw new BackendException("2004", "投注内容有误");
        }
        List<Integer> picks = new ArrayList<Integer>();
        List<Boolean> bankers = new ArrayList<Boolean>();
        for (String match : pass[2].split(";")) {
            JSONObject sold = onSale.get(match.replace("#", "").split(":")[0]);
            if (sold == null) {
                throw new BackendException("2002", "比赛已截止销售");
            }
            String[] picked = match.substring(match.indexOf(':') + 1).split(",");
            for (String option : picked) {
                int id = Integer.parseInt(option);
                if (id < options[0] || id > options[1]) {
                    throw new BackendException("2004", "投注内容有误");
                }
            }
            picks.add(picked.length);
            bankers.add(match.startsWith("#"));
        }
        String[] type = pass[1].split("\\*");
        int legs = Integer.parseInt(type[0]);
        if ("1*1".equals(pass[1])) {
            return picks.stream().mapToLong(Integer::longValue).sum();
        }
        int[] sizes = "1".equals(type[1]) ? new int[]{legs} : MIXED.get(pass[1]);
        return sizes == null ? 0 : groupBets(picks, bankers, "1".equals(type[1]) ? picks.size() : legs, sizes);
    }

    /** Within each group of size matches, the bets of each pass size that hold every banker. */
    private static long groupBets(List<Integer> picks, List<Boolean> bankers, int size, int[] passSizes) {
        int bankerCount = (int) bankers.stream().filter(b -> b).count();
        long bets = 0;
        for (int[] group : combinations(picks.size(), size)) {
            for (int passSize : passSizes) {
                for (int[] legs : combinations(size, passSize)) {
                    long product = 1;
                    int held = 0;
                    for (int leg : legs) {
                        product *= picks.get(group[leg]);
                        held += bankers.get(group[leg]) ? 1 : 0;
                    }
                    bets += held == bankerCount ? product : 0;
                }
            }
        }
        return bets;
    }

    private static List<int[]> combinations(int n, int k) {
        List<int[]> all = new ArrayList<int[]>();
        if (k > n || k < 0) {
            return all;
        }
        int[] chosen = new int[k];
        for (int i = 0; i < k; i++) {
            chosen[i] = i;
        }
        while (true) {
            all.add(chosen.clone());
            int i = k - 1;
            while (i >= 0 && chosen[i] == n - k + i) {
                i--;
            }
            if (i < 0) {
                return all;
            }
            chosen[i]++;
            for (int j = i + 1; j < k; j++) {
                chosen[j] = chosen[j - 1] + 1;
            }
        }
    }
}
