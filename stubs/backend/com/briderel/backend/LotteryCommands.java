package com.briderel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * STAND-IN part (see Backend): what the number lotteries' bet screens ask of the lotteries that
 * NoticeCommands keeps (data.json "lotteries"): their miss values now, market texts and jackpot,
 * and their bets, paid from the account's balance (or its gold beans) and kept as its orders; a chase (TrackCommands)
 * is paid at once and kept with its issues.
 */
class LotteryCommands {

    static void register(Backend backend) {
        backend.register("getMissValue", request -> {
            JSONObject lottery = NoticeCommands.lottery(backend, request);
            String lotNo = request.need("lotNo");
            String key = request.need("key");
            JSONObject values = new JSONObject(true);
            for (String one : key.split(";")) {
                values.put(one, NoticeCommands.missNow(lottery, NoticeCommands.layout(lottery, one.substring(lotNo.length()))));
            }
            JSONObject result = new JSONObject(true);
            result.put("missValue", key.contains(";") ? values : values.get(key));
            return result;
        });
        backend.register("getMarketInfo", request -> NoticeCommands.lottery(backend, request).getJSONArray("market"));
        backend.register("getPoolAmount", request -> {
            JSONArray draws = NoticeCommands.lottery(backend, request).getJSONArray("draws");
            JSONObject result = new JSONObject(true);
            result.put("poolAmount", draws.getJSONObject(draws.size() - 1).getString("poolAmount"));
            return result;
        });
        backend.register("bet", request -> {
            if (InstantQuessCommands.PLAYS.contains(request.get("lotNo"))) {
                return InstantQuessCommands.bet(backend, request);
            }
            if (EuroCupCommands.isEuroCup(request.get("lotNo"))) {
                return EuroCupCommands.bet(backend, request);
            }
            if (JcCommands.isJc(request.get("lotNo"))) {
                return JcCommands.bet(backend, request);
            }
            Account account = request.user();
            JSONObject lottery = NoticeCommands.lottery(backend, request);
            JSONObject batch = NoticeCommands.current(lottery);
            if (!batch.getString("batchCode").equals(request.need("batchCode")) || batch.getIntValue("state") == 0) {
                throw new BackendException("2002", "该期已截止销售");
            }
            String betCode = request.need("bet_code");
            int fen = Integer.parseInt(request.need("amount"));
            if (fen <= 0 || fen % 200 != 0) {
                throw new BackendException("2003", "投注金额有误");
            }
            JSONArray issues = TrackCommands.issues(lottery, request, fen);
            BigDecimal amount = new BigDecimal(fen).movePointLeft(2);
            boolean gold = "true".equals(request.get("goldLottery"));
            account.pay(amount, gold);
            JSONObject order = new JSONObject(true);
            order.put("orderId", "BJ" + account.userno + String.format("%04d", account.orders.size() + 1));
            order.put("lotno", request.need("lotNo"));
            order.put("batchCode", request.need("batchCode"));
            order.put("betCode", betCode);
            order.put("amount", amount.toPlainString());
            order.put("orderTime", NoticeCommands.format(System.currentTimeMillis() / 1000));
            order.put("gold", gold);
            JSONObject result = new JSONObject(true);
            if (issues != null) {
                order.put("issues", issues);
                order.put("stopAfterWin", "1".equals(request.get("trackType")));
                // the chase screen reads the order as id, with its message
                result.put("id", order.getString("orderId"));
                result.put("orderMessage", "追号" + issues.size() + "期，共" + amount.toPlainString() + (gold ? "金豆" : "元"));
            }
            account.orders.add(order);
            result.put("orderId", order.getString("orderId"));
            result.put("amount", amount.toPlainString());
            result.put("balance", account.balance.toPlainString());
            return result;
        });
    }
}
