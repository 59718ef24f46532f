package com.briderel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN part (see Backend): draws of the lotteries in data.json ("lotteries": per lottery
 * number its draw period in seconds, its draws oldest first, the miss value layouts of its chart
 * types and, for the number lotteries, the minutes before each draw when sales close and their
 * market texts). The batch on sale follows the newest draw and is drawn at the next multiple of
 * the period; once its sales have closed it ends the draw lists, waiting for its draw. Miss values
 * are computed from the win codes: per number (or poker play), the draws since it last came.
 */
class NoticeCommands {

    static void register(final Backend backend) {
        backend.register("getCurrentBatchCode", request -> current(lottery(backend, request)));
        backend.register("getPrizeInfoList", request -> {
            JSONObject lottery = lottery(backend, request);
            String type = request.get("type");
            JSONArray layout = type == null ? new JSONArray() : layout(lottery, type.substring(request.need("lotNo").length()));
            List<Object> prizes = new ArrayList<Object>();
            Map<String, int[]> misses = new HashMap<String, int[]>();
            for (JSONObject draw : draws(lottery)) {
                JSONObject prize = new JSONObject(true);
                prize.put("batchCode", draw.getString("batchCode"));
                prize.put("winCode", draw.getString("winCode"));
                prize.put("openTime", draw.getString("openTime"));
                if (!draw.getString("winCode").isEmpty()) {
                    prize.put("missValue", miss(layout, draw, misses).toJSONString());
                }
                prizes.add(0, prize);
            }
            return page(request, prizes);
        });
        backend.register("getNoticeHistory", request -> {
            List<Object> draws = new ArrayList<Object>();
            for (JSONObject draw : draws(lottery(backend, request))) {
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

    static JSONObject lottery(Backend backend, Request request) throws BackendException {
        JSONObject lottery = backend.data.getJSONObject("lotteries").getJSONObject(request.need("lotNo"));
        if (lottery == null) {
            throw new BackendException("9994", "暂无该彩种开奖数据");
        }
        return lottery;
    }

    /** The miss value layout of a chart type ("MV_X"): per area its name and the numbers it counts. */
    static JSONArray layout(JSONObject lottery, String type) throws BackendException {
        JSONArray layout = lottery.getJSONObject("miss").getJSONArray(type);
        if (layout == null) {
            throw new BackendException("9993", "暂无该走势数据");
        }
        return layout;
    }

    /**
     * The batch on sale: batchCode, endBetTime (its sales' close), forwardEndTime (the seconds
     * until then, or, once closed, until its draw) and state (1 on sale, 0 closed). A draw falls every
     * period seconds, shifted by the lottery's offset seconds.
     */
    static JSONObject current(JSONObject lottery) {
        JSONArray draws = lottery.getJSONArray("draws");
        long now = System.currentTimeMillis() / 1000;
        long period = lottery.getLongValue("period");
        long left = period - (now + lottery.getLongValue("offset")) % period;
        long close = lottery.getLongValue("closeMinutes") * 60;
        JSONObject batch = new JSONObject(true);
        batch.put("batchCode", new BigInteger(draws.getJSONObject(draws.size() - 1).getString("batchCode")).add(BigInteger.ONE).toString());
        batch.put("endBetTime", format(now + left - close));
        batch.put("forwardEndTime", String.valueOf(left > close ? left - close : left));
        batch.put("state", left > close ? 1 : 0);
        batch.put("openTime", format(now + left));
        return batch;
    }

    /** The draws, oldest first, ended by the batch on sale once its sales have closed. */
    static List<JSONObject> draws(JSONObject lottery) {
        List<JSONObject> draws = new ArrayList<JSONObject>();
        for (Object draw : lottery.getJSONArray("draws")) {
            draws.add((JSONObject) draw);
        }
        JSONObject batch = current(lottery);
        if (batch.getIntValue("state") == 0) {
            JSONObject waiting = new JSONObject(true);
            waiting.put("batchCode", batch.getString("batchCode"));
            waiting.put("winCode", "");
            waiting.put("openTime", batch.getString("openTime"));
            draws.add(waiting);
        }
        return draws;
    }

    /** The miss values after the newest draw made, per area of the layout. */
    static JSONObject missNow(JSONObject lottery, JSONArray layout) {
        JSONObject now = new JSONObject(true);
        Map<String, int[]> misses = new HashMap<String, int[]>();
        for (JSONObject draw : draws(lottery)) {
            if (!draw.getString("winCode").isEmpty()) {
                now = miss(layout, draw, misses);
            }
        }
        return now;
    }

    /** Counts one more draw into the misses of each area; returns them as they stand after it. */
    private static JSONObject miss(JSONArray layout, JSONObject draw, Map<String, int[]> misses) {
        JSONObject missValue = new JSONObject(true);
        for (int i = 0; i < layout.size(); i++) {
            JSONArray area = layout.getJSONArray(i);
            boolean[] drawn = drawn(area, draw.getString("winCode"));
            int[] miss = misses.computeIfAbsent(area.getString(0), key -> new int[drawn.length]);
            for (int n = 0; n < miss.length; n++) {
                miss[n] = drawn[n] ? 0 : miss[n] + 1;
            }
            missValue.put(area.getString(0), miss.clone());
        }
        return missValue;
    }

    /**
     * Which of an area's values the win code has: numbers min to max of one "|" group or of one
     * position of it ([name, group, position (-1: all), min, max]), or a poker play's ([name, play]).
     */
    private static boolean[] drawn(JSONArray area, String winCode) {
        if (area.size() == 2) {
            return poker(area.getString(1), winCode.split(","));
        }
        int min = area.getIntValue(3);
        List<Integer> numbers = numbers(winCode, area.getIntValue(1), area.getIntValue(2));
        boolean[] drawn = new boolean[area.getIntValue(4) - min + 1];
        for (int n = 0; n < drawn.length; n++) {
            drawn[n] = numbers.contains(n + min);
        }
        return drawn;
    }

    /**
     * A poker draw's hits in a play: DZ a pair, BZ three of a kind (by rank A to K), TH a flush, HS
     * a straight flush (by suit S, H, C, D), SZ a straight (A23 to QKA), BX the play's kind (flush,
     * straight flush, straight, three of a kind, pair).
     */
    private static boolean[] poker(String play, String[] cards) {
        int[] ranks = new int[cards.length];
        int[] count = new int[14];
        boolean flush = true;
        for (int i = 0; i < cards.length; i++) {
            ranks[i] = Integer.parseInt(cards[i].substring(1));
            count[ranks[i]]++;
            flush &= cards[i].charAt(0) == cards[0].charAt(0);
        }
        Arrays.sort(ranks);
        int straight = ranks[1] == ranks[0] + 1 && ranks[2] == ranks[1] + 1 ? ranks[0] - 1
                : ranks[0] == 1 && ranks[1] == 12 && ranks[2] == 13 ? 11 : -1;
        int suit = "SHCD".indexOf(cards[0].charAt(0));
        int pair = -1;
        int three = -1;
        for (int rank = 1; rank <= 13; rank++) {
            pair = count[rank] == 2 ? rank - 1 : pair;
            three = count[rank] == 3 ? rank - 1 : three;
        }
        boolean[] hits;
        if ("DZ".equals(play) || "BZ".equals(play)) {
            hits = new boolean[13];
            int rank = "DZ".equals(play) ? pair : three;
            if (rank >= 0) {
                hits[rank] = true;
            }
        } else if ("SZ".equals(play)) {
            hits = new boolean[12];
            if (straight >= 0) {
                hits[straight] = true;
            }
        } else if ("TH".equals(play) || "HS".equals(play)) {
            hits = new boolean[4];
            hits[suit] = flush && ("TH".equals(play) || straight >= 0);
        } else {
            hits = new boolean[]{flush, flush && straight >= 0, straight >= 0, three >= 0, pair >= 0};
        }
        return hits;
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

    static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** The page (pageIndex from 1, maxResult rows) of a list, newest first. */
    static Backend.Reply page(Request request, List<Object> rows) {
        int size = request.get("maxResult") == null ? 50 : Integer.parseInt(request.get("maxResult"));
        int index = request.get("pageIndex") == null ? 1 : Integer.parseInt(request.get("pageIndex"));
        int from = Math.min((index - 1) * size, rows.size());
        return new Backend.Reply(new JSONArray(rows.subList(from, Math.min(from + size, rows.size()))), "成功", (rows.size() + size - 1) / size);
    }
}
