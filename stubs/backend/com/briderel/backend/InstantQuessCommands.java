package com.briderel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN part (see Backend): in-play (滚球) gold betting on the live matches. data.json
 * "instantQuess" holds, by match (the live lists' event: its day and number), the plays it takes
 * (support) and each play's lines (handicap, the odds of the sides "h" and "v"); its teams, score
 * and state are the live lists' (in-play states: 0 not started, 2 half time, 4 finished, 5 paused
 * (cancelled or postponed), 1 playing). A bet (the bet command on a play's number) is paid in gold
 * beans (amount: 100 a bean) and kept as a gold order of the lottery "GQ". Its code names the play,
 * the match and the side picked at its odds, the other side "0": "302001-20240615002(-0.5:0_1.95)"
 * (handicap, then the guest and the home side). It is refused with "1005" while the match is
 * finished or paused, the play is closed or the odds have changed; "1002" when the beans are short.
 */
class InstantQuessCommands {

    static final List<String> PLAYS = Arrays.asList("3020", "3021", "3022", "3023", "3024", "3025");
    private static final Pattern CODE = Pattern.compile("(\\d{4})01-(\\w+)\\((?:([^:]*):)?([\\d.]+)_([\\d.]+)\\)");

    static void register(Backend backend) {
        backend.register("getInstantQuessData", request -> {
            String key = request.need("matchKey");
            JSONObject match = LiveCommands.match(backend, key);
            JSONObject plays = backend.data.getJSONObject("instantQuess").getJSONObject(key);
            if (match == null || plays == null) {
                throw new BackendException("9995", "没有这场比赛的滚球");
            }
            JSONObject result = new JSONObject(true);
            result.put("homeTeam", match.getString("homeTeam"));
            result.put("guestTeam", match.getString("guestTeam"));
            result.put("score", match.containsKey("homeScore") ? match.getString("homeScore") + ":" + match.getString("guestScore") : "");
            result.put("duration", match.containsKey("progressedTime") ? match.getString("progressedTime") : match.getString("stateMemo"));
            result.put("state", state(match));
            result.put("matchDate", match.getString("matchTime"));
            result.put("support", plays.getString("support"));
            result.put("odds", plays.getJSONObject("odds"));
            return result;
        });
    }

    /** The match's in-play state from its live state. */
    private static int state(JSONObject match) {
        String state = match.getString("state");
        if ("0".equals(state) || "2".equals(state)) {
            return Integer.parseInt(state);
        } else if ("-1".equals(state) || "-11".equals(state)) {
            return 4;
        }
        return state.startsWith("-") ? 5 : 1;
    }

    static Object bet(Backend backend, Request request) throws BackendException {
        Account account = request.user();
        Matcher code = CODE.matcher(request.need("bet_code"));
        String lotNo = request.need("lotNo");
        String key = request.need("batchCode");
        JSONObject plays = backend.data.getJSONObject("instantQuess").getJSONObject(key);
        if (!code.matches() || !code.group(1).equals(lotNo) || !code.group(2).equals(key) || plays == null) {
            throw new BackendException("2004", "投注内容有误");
        }
        int state = state(LiveCommands.match(backend, key));
        if (state == 4 || state == 5) {
            throw new BackendException("1005", state == 4 ? "比赛已结束，停止投注" : "比赛暂停，暂停投注");
        }
        JSONArray lines = plays.getJSONObject("odds").getJSONArray(lotNo);
        if (!Arrays.asList(plays.getString("support").split(",")).contains(lotNo) || lines == null) {
            throw new BackendException("1005", "该玩法已封盘");
        }
        String handicap = code.group(3) == null ? "" : code.group(3);
        boolean home = new BigDecimal(code.group(5)).signum() != 0;
        BigDecimal odds = new BigDecimal(home ? code.group(5) : code.group(4));
        boolean offered = false;
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            offered |= handicap.equals(line.getString("handicap") == null ? "" : line.getString("handicap"))
                    && odds.compareTo(line.getBigDecimal(home ? "hodds" : "vodds")) == 0;
        }
        if (!offered) {
            throw new BackendException("1005", "赔率已变化，请按新赔率投注");
        }
        int fen = Integer.parseInt(request.need("amount"));
        if (fen <= 0 || fen % 100 != 0) {
            throw new BackendException("2003", "投注金额有误");
        }
        BigDecimal beans = new BigDecimal(fen / 100);
        if (account.goldBalance.compareTo(beans) < 0) {
            throw new BackendException("1002", "金豆余额不足");
        }
        account.goldBalance = account.goldBalance.subtract(beans);
        JSONObject order = new JSONObject(true);
        order.put("orderId", "GQ" + account.userno + String.format("%04d", account.orders.size() + 1));
        order.put("lotno", "GQ");
        order.put("batchCode", key);
        order.put("betCode", request.need("bet_code"));
        order.put("amount", beans.toPlainString());
        order.put("orderTime", NoticeCommands.format(System.currentTimeMillis() / 1000));
        order.put("gold", true);
        account.orders.add(order);
        JSONObject result = new JSONObject(true);
        result.put("id", order.getString("orderId"));
        result.put("amount", beans.toPlainString());
        result.put("goldBalance", account.goldBalance.toPlainString());
        return result;
    }
}
