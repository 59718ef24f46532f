package com.briderel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * STAND-IN part (see Backend): the 2016欧洲杯 plays (data.json "euroCup": 3017 冠军, 3018 冠亚军,
 * each a list of choices with their odds), bet single only ("lotNo|1*1|id,id,..."), a bet a
 * choice; a pay password sent must be the account's; paid from the balance and kept as the
 * account's order. Also the user's balance in fen (getUserBalance).
 */
class EuroCupCommands {

    static void register(Backend backend) {
        backend.register("getUserBalance", request -> {
            JSONObject result = new JSONObject(true);
            result.put("balance", request.user().balance.movePointRight(2).toBigInteger().toString());
            return result;
        });
    }

    static boolean isEuroCup(String lotNo) {
        return "3017".equals(lotNo) || "3018".equals(lotNo);
    }

    static JSONObject bet(Backend backend, Request request) throws BackendException {
        Account account = request.user();
        String lotNo = request.need("lotNo");
        String[] code = request.need("bet_code").split("\\|");
        JSONArray choices = backend.data.getJSONObject("euroCup").getJSONArray(lotNo);
        if (code.length != 3 || !code[0].equals(lotNo) || !"1*1".equals(code[1])) {
            throw new BackendException("2004", "投注内容有误");
        }
        Set<String> ids = new LinkedHashSet<String>();
        for (String id : code[2].split(",")) {
            boolean sold = false;
            for (Object choice : choices) {
                sold |= ((JSONObject) choice).getString("id").equals(id);
            }
            if (!sold || !ids.add(id)) {
                throw new BackendException("2004", "投注内容有误");
            }
        }
        int multiple = Integer.parseInt(request.need("lotmulti"));
        int fen = Integer.parseInt(request.need("amount"));
        if (multiple <= 0 || fen != ids.size() * multiple * 200) {
            throw new BackendException("2003", "投注金额有误");
        }
        String payPwd = request.get("payPwd");
        if (payPwd != null && !payPwd.isEmpty() && !payPwd.equals(account.payPwd)) {
            throw new BackendException("1011", "支付密码错误");
        }
        BigDecimal amount = new BigDecimal(fen).movePointLeft(2);
        account.pay(amount, false);
        JSONObject order = new JSONObject(true);
        order.put("orderId", "EC" + account.userno + String.format("%04d", account.orders.size() + 1));
        order.put("lotno", lotNo);
        order.put("betCode", request.get("bet_code"));
        order.put("multiple", multiple);
        order.put("amount", amount.toPlainString());
        order.put("betSites", request.get("betSites"));
        account.orders.add(order);
        JSONObject result = new JSONObject(true);
        result.put("id", order.getString("orderId"));
        result.put("orderMessage", ids.size() + "注" + multiple + "倍，共" + amount.toPlainString() + "元");
        return result;
    }
}
