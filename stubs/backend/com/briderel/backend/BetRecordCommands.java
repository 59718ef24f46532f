package com.briderel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN part (see Backend): the bet records, read from the account's orders as the bet and
 * joint-buy commands keep them: a page of them, newest first, by lottery (in either case: "gq" is
 * "GQ"), state and time; deleting
 * them; the lotteries bought. An order's state is the one its draw gave it ("state", with
 * "prizeAmt" when won; the stand-in never draws a batch on sale, so only test code sets them), or
 * "0", waiting for its draw; a joint buy whose plan was cancelled is 流单 ("5"). Orders in gold beans
 * ("gold": the in-play bets) are listed apart. One order (queryOrder) as a row of the list.
 */
class BetRecordCommands {

    private static final Map<String, String> MEMOS = new HashMap<String, String>();

    static {
        String[] memos = {"0", "待开奖", "1", "已派奖", "3", "未中奖", "4", "中奖", "5", "已撤单", "6", "已退款", "-1", "出票失败"};
        for (int i = 0; i < memos.length; i += 2) {
            MEMOS.put(memos[i], memos[i + 1]);
        }
    }

    static void register(Backend backend) {
        backend.register("queryBetList", request -> {
            Account user = request.user();
            boolean gold = "true".equals(request.get("isGold"));
            String lotNo = request.get("lotNo");
            String state = request.get("orderTypes");
            String since = since(request.get("queryType"));
            List<Object> rows = new ArrayList<Object>();
            for (int i = user.orders.size() - 1; i >= 0; i--) {
                JSONObject order = user.orders.get(i);
                JSONObject row = row(backend, order);
                if (gold == order.getBooleanValue("gold") && (lotNo == null || lotNo.isEmpty() || lotNo.equalsIgnoreCase(row.getString("lotNo")))
                        && (state == null || state.isEmpty() || state.equals(row.getString("state")))
                        && row.getString("orderTime").compareTo(since) >= 0) {
                    rows.add(row);
                }
            }
            return NoticeCommands.page(request, rows);
        });
        backend.register("queryOrder", request -> {
            for (JSONObject order : request.user().orders) {
                if (id(order).equals(request.need("orderId"))) {
                    return row(backend, order);
                }
            }
            throw new BackendException("9995", "没有这个订单");
        });
        backend.register("deleteOrders", request -> {
            List<String> ids = Arrays.asList(request.need("ids").split(","));
            request.user().orders.removeIf(order -> ids.contains(id(order)));
            return new Backend.Reply(null, "删除成功", 0);
        });
        backend.register("queryLotteryList", request -> {
            boolean gold = "gold".equals(request.get("lotType"));
            Set<String> bought = new HashSet<String>();
            JSONArray lotteries = new JSONArray();
            for (JSONObject order : request.user().orders) {
                if (gold == order.getBooleanValue("gold") && bought.add(order.getString("lotno"))) {
                    JSONObject lottery = new JSONObject(true);
                    lottery.put("lotNo", order.getString("lotno"));
                    lotteries.add(lottery);
                }
            }
            return lotteries;
        });
    }

    /** An order's id in the records: a joint buy's is its plan's. */
    private static String id(JSONObject order) {
        return order.containsKey("hemaiId") ? order.getString("hemaiId") : order.getString("orderId");
    }

    private static JSONObject row(Backend backend, JSONObject order) {
        String state = order.containsKey("state") ? order.getString("state") : "0";
        String memo = MEMOS.get(state);
        if (order.containsKey("hemaiId")) {
            JSONObject plan = backend.joinPlans.get(order.getString("hemaiId"));
            JoinCommands.settle(backend, plan);
            if ("2".equals(plan.getString("state"))) {
                state = "5";
                memo = "流单";
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("id", id(order));
        row.put("lotNo", order.getString("lotno"));
        row.put("batchCode", order.getString("batchCode"));
        row.put("betCode", order.getString("betCode"));
        row.put("amount", order.getString("amount"));
        row.put("orderTime", order.getString("orderTime"));
        row.put("state", state);
        row.put("stateMemo", memo);
        row.put("prizeAmt", order.getString("prizeAmt"));
        row.put("joinBuy", order.containsKey("hemaiId"));
        return row;
    }

    /** The first time (as orders keep it) in the list: queryType "-1" today, "0" a week, "1" a month, "2" three months back. */
    private static String since(String queryType) {
        int[] days = {0, 7, 30, 90};
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -days[Integer.parseInt(queryType) + 1]);
        return NoticeCommands.format(day.getTimeInMillis() / 1000);
    }
}
