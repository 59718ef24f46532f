package com.briderel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * STAND-IN part (see Backend): joint purchase (合买) plans and the pay password check. A plan is
 * a bet split into shares of minAmt fen: its starter buys some and may guarantee (保底) more, both
 * paid at once from the balance; others buy the shares left. When the plan is full, or its
 * batch's sales close, it is settled: the guarantee fills what is left and its rest goes back to
 * the starter; a plan still short is cancelled (流单) and everyone is paid back.
 */
class JoinCommands {

    static void register(Backend backend) {
        backend.register("startJoin", request -> {
            Account user = request.user();
            String lotNo = request.need("lotNo");
            String batchCode = request.get("batchCode");
            JSONObject lottery = backend.data.getJSONObject("lotteries").getJSONObject(lotNo);
            if (lottery != null && !onSale(lottery, batchCode)) {
                throw new BackendException("2002", "该期已截止销售");
            }
            int total = fen(request, "amount");
            int unit = fen(request, "minAmt");
            int buy = fen(request, "buyAmt");
            int safe = request.get("safeAmt") == null ? 0 : fen(request, "safeAmt");
            if (total <= 0 || total % 200 != 0 || unit <= 0 || total % unit != 0) {
                throw new BackendException("2003", "投注金额有误");
            }
            if (buy < unit || buy % unit != 0 || safe < 0 || safe % unit != 0 || buy + safe > total) {
                throw new BackendException("2005", "认购份数有误");
            }
            pay(user, buy + safe);
            JSONObject plan = new JSONObject(true);
            plan.put("id", "HM" + String.format("%06d", backend.joinPlans.size() + 1));
            plan.put("lotNo", lotNo);
            plan.put("batchCode", batchCode);
            plan.put("betCode", request.need("bet_code"));
            plan.put("totalAmt", total);
            plan.put("minAmt", unit);
            plan.put("multiple", request.get("lotmulti") == null ? "1" : request.get("lotmulti"));
            plan.put("starter", user.userno);
            plan.put("starterName", user.nickName != null ? user.nickName : user.userName);
            plan.put("safeAmt", safe);
            plan.put("commisionRatio", request.get("commisionRation"));
            plan.put("visibility", request.get("visibility"));
            plan.put("description", request.get("description") == null ? "" : request.get("description"));
            plan.put("buys", new JSONObject(true));
            plan.put("state", "0");
            backend.joinPlans.put(plan.getString("id"), plan);
            return buy(backend, plan, user, buy, buy + safe);
        });
        backend.register("buyJoin", request -> {
            Account user = request.user();
            JSONObject plan = plan(backend, request);
            if (!"0".equals(plan.getString("state"))) {
                throw new BackendException("2008", "该方案已截止");
            }
            int amount = fen(request, "amount");
            int unit = plan.getIntValue("minAmt");
            if (amount < unit || amount % unit != 0) {
                throw new BackendException("2003", "投注金额有误");
            }
            if (amount > left(plan)) {
                throw new BackendException("2009", "方案剩余份数不足");
            }
            pay(user, amount);
            return buy(backend, plan, user, amount, amount);
        });
        backend.register("getJoinList", request -> {
            JSONArray plans = new JSONArray();
            for (JSONObject plan : backend.joinPlans.values()) {
                String lotNo = plan.getString("lotNo");
                if (lotNo.equals(request.get("lotNo")) || JcCommands.isJc(lotNo) && JcCommands.family(lotNo).equals(request.get("lotNo"))) {
                    settle(backend, plan);
                    JSONObject item = new JSONObject(true);
                    for (String key : new String[]{"id", "lotNo", "batchCode", "totalAmt", "minAmt", "starterName"}) {
                        item.put(key, plan.getString(key));
                    }
                    item.put("buyAmt", String.valueOf(bought(plan)));
                    item.put("buyProgress", String.valueOf(bought(plan) * 100 / plan.getIntValue("totalAmt")));
                    item.put("safeProgress", String.valueOf(plan.getIntValue("safeAmt") * 100 / plan.getIntValue("totalAmt")));
                    plans.add(0, item);
                }
            }
            return plans;
        });
        backend.register("getJoinDetail", request -> detail(backend, plan(backend, request), request.get("userno")));
        backend.register("checkPayPassword", request -> {
            Account user = request.user();
            if (user.payPwd == null) {
                throw new BackendException("1010", "请先设置支付密码");
            }
            if (!user.payPwd.equals(request.get("payPwd"))) {
                throw new BackendException("1011", "支付密码错误");
            }
            return null;
        });
    }

    private static int fen(Request request, String name) throws BackendException {
        try {
            return Integer.parseInt(request.need(name));
        } catch (NumberFormatException e) {
            throw new BackendException("2003", "投注金额有误");
        }
    }

    private static boolean onSale(JSONObject lottery, String batchCode) {
        JSONObject batch = NoticeCommands.current(lottery);
        return batch.getString("batchCode").equals(batchCode) && batch.getIntValue("state") == 1;
    }

    private static void pay(Account user, int fen) throws BackendException {
        user.pay(new BigDecimal(fen).movePointLeft(2), false);
    }

    private static void refund(Backend backend, String userno, int fen) {
        Account account = backend.accounts.get(userno);
        account.balance = account.balance.add(new BigDecimal(fen).movePointLeft(2));
    }

    /** The user's shares bought (paid: what was paid, the guarantee included), kept as an order. */
    private static JSONObject buy(Backend backend, JSONObject plan, Account user, int shares, int paid) {
        JSONObject buys = plan.getJSONObject("buys");
        buys.put(user.userno, buys.getIntValue(user.userno) + shares);
        JSONObject order = new JSONObject(true);
        order.put("orderId", "BJ" + user.userno + String.format("%04d", user.orders.size() + 1));
        order.put("lotno", plan.getString("lotNo"));
        order.put("batchCode", plan.getString("batchCode"));
        order.put("betCode", plan.getString("betCode"));
        order.put("amount", new BigDecimal(paid).movePointLeft(2).toPlainString());
        order.put("hemaiId", plan.getString("id"));
        order.put("orderTime", NoticeCommands.format(System.currentTimeMillis() / 1000));
        user.orders.add(order);
        settle(backend, plan);
        JSONObject result = new JSONObject(true);
        result.put("caseId", plan.getString("id"));
        result.put("orderId", order.getString("orderId"));
        result.put("balance", user.balance.toPlainString());
        return result;
    }

    private static JSONObject plan(Backend backend, Request request) throws BackendException {
        JSONObject plan = backend.joinPlans.get(request.need("id"));
        if (plan == null) {
            throw new BackendException("2007", "方案不存在");
        }
        settle(backend, plan);
        return plan;
    }

    private static int bought(JSONObject plan) {
        int sum = 0;
        for (Object fen : plan.getJSONObject("buys").values()) {
            sum += (Integer) fen;
        }
        return sum;
    }

    private static int left(JSONObject plan) {
        return plan.getIntValue("totalAmt") - bought(plan);
    }

    /** Settles a plan that is full or whose batch's sales have closed (see the class). */
    static void settle(Backend backend, JSONObject plan) {
        JSONObject lottery = backend.data.getJSONObject("lotteries").getJSONObject(plan.getString("lotNo"));
        boolean closed = lottery != null && !onSale(lottery, plan.getString("batchCode"));
        if (!"0".equals(plan.getString("state")) || (left(plan) > 0 && !closed)) {
            return;
        }
        String starter = plan.getString("starter");
        int fill = Math.min(plan.getIntValue("safeAmt"), left(plan));
        refund(backend, starter, plan.getIntValue("safeAmt") - fill);
        JSONObject buys = plan.getJSONObject("buys");
        buys.put(starter, buys.getIntValue(starter) + fill);
        plan.put("state", "1");
        if (left(plan) > 0) {
            for (String userno : buys.keySet()) {
                refund(backend, userno, buys.getIntValue(userno));
            }
            plan.put("state", "2");
        }
    }

    /** The plan as the detail screen shows it to the user (userno: may be empty). */
    private static JSONObject detail(Backend backend, JSONObject plan, String userno) {
        int total = plan.getIntValue("totalAmt");
        String visibility = plan.getString("visibility");
        JSONObject buys = plan.getJSONObject("buys");
        String starter = plan.getString("starter");
        boolean display = "0".equals(visibility) || starter.equals(userno)
                || ("3".equals(visibility) && buys.containsKey(userno)) || ("4".equals(visibility) && !"0".equals(plan.getString("state")));
        JSONObject json = new JSONObject(true);
        for (String key : new String[]{"id", "lotNo", "batchCode", "totalAmt", "minAmt", "starterName", "safeAmt",
                "commisionRatio", "description", "multiple"}) {
            json.put(key, plan.getString(key));
        }
        json.put("buyAmtByStarter", String.valueOf(buys.getIntValue(starter)));
        json.put("participantCount", String.valueOf(buys.size()));
        json.put("remainNum", String.valueOf(left(plan) / plan.getIntValue("minAmt")));
        json.put("buyProgress", String.valueOf(bought(plan) * 100 / total));
        json.put("safeProgress", String.valueOf(plan.getIntValue("safeAmt") * 100 / total));
        json.put("zhushu", String.valueOf(total / 200 / Math.max(1, Integer.parseInt(plan.getString("multiple")))));
        json.put("prizeState", plan.getString("state"));
        json.put("wincode", winCode(backend, plan));
        json.put("display", display);
        json.put("betCode", display ? plan.getString("betCode") : "");
        json.put("visibilityMemo", display ? "" : "3".equals(visibility) ? "该方案仅对跟单人公开" : "该方案截止后公开");
        JSONArray rows = new JSONArray();
        String[] parts = plan.getString("betCode").split("\\|");
        if (display && plan.getString("lotNo").startsWith("30") && parts.length == 3) {
            // 竞彩: "lotNo|2*1|match:options;#match:options" (# a banker)
            for (String match : parts[2].split(";")) {
                JSONObject row = new JSONObject(true);
                row.put("play", parts[1].replace("*", "串"));
                row.put("dan", match.startsWith("#") ? "1" : "0");
                row.put("matchId", match.replace("#", "").split(":")[0]);
                row.put("betContent", match.substring(match.indexOf(':') + 1));
                rows.add(row);
            }
            json.put("betDetailList", rows);
        } else if (display && plan.getString("lotNo").startsWith("400")) {
            // 足彩: one pick per match, in match order, "-" for a match left out
            String[] picks = plan.getString("betCode").split(",");
            for (int i = 0; i < picks.length; i++) {
                JSONObject row = new JSONObject(true);
                row.put("matchNo", String.valueOf(i + 1));
                row.put("betContent", picks[i]);
                rows.add(row);
            }
            json.put("zcBetDetailList", rows);
        }
        return json;
    }

    private static String winCode(Backend backend, JSONObject plan) {
        JSONObject lottery = backend.data.getJSONObject("lotteries").getJSONObject(plan.getString("lotNo"));
        if (lottery != null) {
            for (Object draw : lottery.getJSONArray("draws")) {
                if (((JSONObject) draw).getString("batchCode").equals(plan.getString("batchCode"))) {
                    return ((JSONObject) draw).getString("winCode");
                }
            }
        }
        return "";
    }
}
