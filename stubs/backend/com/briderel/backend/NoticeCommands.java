package com.briderel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN part (see Backend): draws of the lotteries in data.json ("lotteries": per lottery
 * number its draw period in seconds, its draws oldest first and the miss value layouts of its
 * chart types). The batch on sale follows the newest draw and closes at the next multiple of the
 * period; miss values are computed from the win codes: per number, the draws since it last came.
 */
class NoticeCommands {

    static void register(final Backend backend) {
        backend.register("getCurrentBatchCode", request -> {
            JSONObject lottery = lottery(backend, request);
            JSONArray draws = lottery.getJSONArray("draws");
            long period = lottery.getLongValue("period");
            JSONObject batch = new JSONObject(true);
            batch.put("batchCode", new BigInteger(draws.getJSONObject(draws.size() - 1).getString("batchCode")).add(BigInteger.ONE).toString());
            batch.put("forwardEndTime", String.valueOf(period - System.currentTimeMillis() / 1000 % period));
            return batch;
        });
        backend.register("getPrizeInfoList", request -> {
            JSONObject lottery = lottery(backend, request);
            JSONArray layout = lottery.getJSONObject("miss").getJSONArray(request.need("type").substring(request.need("lotNo").length()));
            if (layout == null) {
                throw new BackendException("9993", "暂无该走势数据");
            }
            List<Object> prizes = new ArrayList<Object>();
            Map<String, int[]> misses = new HashMap<String, int[]>();
            for (Object item : lottery.getJSONArray("draws")) {
                JSONObject draw = (JSONObject) item;
                JSONObject prize = new JSONObject(true);
                prize.put("batchCode", draw.getString("batchCode"));
                prize.put("winCode", draw.getString("winCode"));
                if (!draw.getString("winCode").isEmpty()) {
                    JSONObject missValue = new JSONObject(true);
                    for (int i = 0; i < layout.size(); i++) {
                        JSONArray area = layout.getJSONArray(i);
                        int min = area.getIntValue(3);
                        int[] miss = misses.computeIfAbsent(area.getString(0), key -> new int[area.getIntValue(4) - min + 1]);
                        List<Integer> drawn = numbers(draw.getString("winCode"), area.getIntValue(1), area.getIntValue(2));
                        for (int n = 0; n < miss.length; n++) {
                            miss[n] = drawn.contains(n + min) ? 0 : miss[n] + 1;
                        }
                        missValue.put(area.getString(0), miss.clone());
                    }
                    prize.put("missValue", missValue.toJSONString());
                }
                prizes.add(0, prize);
            }
            return page(request, prizes);
        });
        backend.register("getNoticeHistory", request -> {
            List<Object> draws = new ArrayList<Object>();
            for (Object item : lottery(backend, request).getJSONArray("draws")) {
                JSONObject draw = (JSONObject) item;
                JSONObject row = new JSONObject(true);
                row.put("batchCode", draw.getString("batchCode"));
                row.put("winCode", draw.getString("winCode"));
                row.put("openTime", draw.getString("openTime"));
                draws.add(0, row);
            }
            return page(request, draws);
        });
        backend.register("getNoticeDetail", request -> {
            String batchCode = request.need("batchCode");
            for (Object item : lottery(backend, request).getJSONArray("draws")) {
                JSONObject draw = (JSONObject) item;
                if (batchCode.equals(draw.getString("batchCode"))) {
                    JSONObject detail = new JSONObject(true);
                    for (String key : new String[]{"winCode", "tryCode", "openTime", "poolAmount", "saleAmount"}) {
                        detail.put(key, draw.getString(key));
                    }
                    detail.put("prizeDetail", JSON.toJSONString(draw.getJSONArray("prizes")));
                    detail.put("matchInfoDetail", JSON.toJSONString(draw.getJSONArray("matches")));
                    return detail;
                }
            }
            throw new BackendException("9992", "暂无该期开奖信息");
        });
        backend.register("saveChartSetting", request -> {
            request.user().chartSettings = JSON.parseObject(request.need("chartSetting"));
            return null;
        });
    }

    private static JSONObject lottery(Backend backend, Request request) throws BackendException {
        JSONObject lottery = backend.data.getJSONObject("lotteries").getJSONObject(request.need("lotNo"));
        if (lottery == null) {
            throw new BackendException("9994", "暂无该彩种开奖数据");
        }
        return lottery;
    }

    /** The numbers of one "|" group of a win code, or the one at a position of it (-1: all). */
    private static List<Integer> numbers(String winCode, int group, int position) {
        String[] codes = winCode.split("\\|")[group].split(",");
        List<Integer> numbers = new ArrayList<Integer>();
        for (int i = 0; i < codes.length; i++) {
            if (position < 0 || position == i) {
                numbers.add(Integer.parseInt(codes[i].replaceAll("[^0-9]", "")));
            }
        }
        return numbers;
    }

    /** The page (pageIndex from 1, maxResult rows) of a list, newest first. */
    private static Backend.Reply page(Request request, List<Object> rows) {
        int size = request.get("maxResult") == null ? 50 : Integer.parseInt(request.get("maxResult"));
        int index = request.get("pageIndex") == null ? 1 : Integer.parseInt(request.get("pageIndex"));
        int from = Math.min((index - 1) * size, rows.size());
        return new Backend.Reply(new JSONArray(rows.subList(from, Math.min(from + size, rows.size()))), "成功", (rows.size() + size - 1) / size);
    }
}
