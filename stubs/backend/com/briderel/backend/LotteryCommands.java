package com.briderel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * STAND-IN part (see Backend): the number lotteries (data.json "numberLotteries", by lotno) and
 * their bets. A lottery draws every cycleMinutes from firstDraw, its sales closing closeMinutes
 * before each draw; batch n draws at firstDraw + n cycles, with winCodes[n % size]. Bets are paid
 * from the account's balance and kept as its orders.
 */
class LotteryCommands {

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static void register(Backend backend) {
        backend.register("getCurrentBatch", request -> {
            JSONObject lottery = lottery(backend, request);
            long n = current(lottery);
            long draw = drawTime(lottery, n);
            long close = draw - lottery.getLongValue("closeMinutes") * 60000L;
            long now = System.currentTimeMillis();
            JSONObject batch = new JSONObject(true);
            batch.put("batchCode", batchCode(lottery, n));
            batch.put("endBetTime", format(close));
            batch.put("forwardEndTime", String.valueOf(((now < close ? close : draw) - now + 999) / 1000));
            batch.put("state", now < close ? 1 : 0);
            return batch;
        });
        backend.register("getPrizeHistory", request -> {
            JSONObject lottery = lottery(backend, request);
            int size = Integer.parseInt(request.need("maxresult"));
            int skip = (Integer.parseInt(request.need("pageindex")) - 1) * size;
            String upTo = request.get("batchcode");
            long n = current(lottery);
            JSONArray codes = lottery.getJSONArray("winCodes");
            JSONArray draws = new JSONArray();
            for (long k = closed(lottery, n) ? n : n - 1; k >= 0 && draws.size() < size; k--) {
                String code = batchCode(lottery, k);
                if ((upTo == null || code.compareTo(upTo) <= 0) && skip-- <= 0) {
                    JSONObject draw = new JSONObject(true);
                    draw.put("batchCode", code);
                    draw.put("winCode", k == n ? "" : codes.getString((int) (k % codes.size())));
                    draw.put("openTime", format(drawTime(lottery, k)));
                    draws.add(draw);
                }
            }
            return draws;
        });
        backend.register("getMissValue", request -> {
            JSONObject miss = lottery(backend, request).getJSONObject("miss");
            String key = request.need("key");
            Object values = miss.get(key);
            if (key.contains(";")) {
                JSONObject all = new JSONObject(true);
                for (String one : key.split(";")) {
                    all.put(one, miss.get(one));
                }
                values = all;
            }
            if (values == null) {
                throw new BackendException("2001", "暂无遗漏数据");
            }
            JSONObject result = new JSONObject(true);
            result.put("missValue", values);
            return result;
        });
        backend.register("getMarketInfo", request -> lottery(backend, request).getJSONArray("market"));
        backend.register("getPoolAmount", request -> {
            JSONObject result = new JSONObject(true);
            result.put("poolAmount", lottery(backend, request).getString("poolAmount"));
            return result;
        });
        backend.register("bet", request -> {
            Account account = request.user();
            JSONObject lottery = lottery(backend, request);
            long n = current(lottery);
            if (!batchCode(lottery, n).equals(request.need("batchcode")) || closed(lottery, n)) {
                throw new BackendException("2002", "该期已截止销售");
            }
            String betCode = request.need("bet_code");
            int fen = Integer.parseInt(request.need("amount"));
            if (fen <= 0 || fen % 200 != 0) {
                throw new BackendException("2003", "投注金额有误");
            }
            BigDecimal amount = new BigDecimal(fen).movePointLeft(2);
            if (account.balance.compareTo(amount) < 0) {
                throw new BackendException("1002", "余额不足，请先充值");
            }
            account.balance = account.balance.subtract(amount);
            JSONObject order = new JSONObject(true);
            order.put("orderId", "BJ" + account.userno + String.format("%04d", account.orders.size() + 1));
            order.put("lotno", request.need("lotno"));
            order.put("batchCode", request.need("batchcode"));
            order.put("betCode", betCode);
            order.put("amount", amount.toPlainString());
            account.orders.add(order);
            JSONObject result = new JSONObject(true);
            result.put("orderId", order.getString("orderId"));
            result.put("amount", amount.toPlainString());
            result.put("balance", account.balance.toPlainString());
            return result;
        });
    }

    private static JSONObject lottery(Backend backend, Request request) throws BackendException {
        JSONObject lottery = backend.data.getJSONObject("numberLotteries").getJSONObject(request.need("lotno"));
        if (lottery == null) {
            throw new BackendException("2000", "暂不支持该彩种");
        }
        return lottery;
    }

    /** The batch being sold or waiting for its draw: the first one not drawn yet. */
    private static long current(JSONObject lottery) {
        return Math.max(0, (System.currentTimeMillis() - drawTime(lottery, 0)) / cycle(lottery) + 1);
    }

    private static boolean closed(JSONObject lottery, long n) {
        return System.currentTimeMillis() >= drawTime(lottery, n) - lottery.getLongValue("closeMinutes") * 60000L;
    }

    private static long cycle(JSONObject lottery) {
        return lottery.getLongValue("cycleMinutes") * 60000L;
    }

    private static long drawTime(JSONObject lottery, long n) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(lottery.getString("firstDraw")).getTime() + n * cycle(lottery);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Daily lotteries: the year and the day of the year; others: the day and the draw of the day. */
    private static String batchCode(JSONObject lottery, long n) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(drawTime(lottery, n));
        long perDay = 1440 / lottery.getLongValue("cycleMinutes");
        if (perDay <= 1) {
            return String.format("%tY%03d", time, time.get(Calendar.DAY_OF_YEAR));
        }
        int minute = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
        return String.format("%tY%<tm%<td%03d", time, minute / lottery.getLongValue("cycleMinutes") + 1);
    }

    private static String format(long millis) {
        synchronized (TIME) {
            return TIME.format(new Date(millis));
        }
    }
}
