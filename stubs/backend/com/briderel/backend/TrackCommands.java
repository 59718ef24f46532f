package com.briderel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * STAND-IN part (see Backend): the smart chase (智能追号): the batches from the one on sale on, each
 * closing a period after the one before, and a chase's issues as the bet command takes them.
 */
class TrackCommands {

    static void register(Backend backend) {
        backend.register("getTrackBatchCodes", request -> {
            JSONObject lottery = NoticeCommands.lottery(backend, request);
            JSONObject current = open(lottery, request.need("batchCode"));
            int count = Integer.parseInt(request.need("batchnum"));
            long close = System.currentTimeMillis() / 1000 + current.getLongValue("forwardEndTime");
            JSONArray batches = new JSONArray();
            for (int i = 0; i < count; i++) {
                JSONObject batch = new JSONObject(true);
                batch.put("batchCode", next(current, i));
                batch.put("endBetTime", NoticeCommands.format(close + i * lottery.getLongValue("period")));
                batches.add(batch);
            }
            return batches;
        });
    }

    /** The batch on sale, which must be the one named. */
    private static JSONObject open(JSONObject lottery, String batchCode) throws BackendException {
        JSONObject current = NoticeCommands.current(lottery);
        if (!current.getString("batchCode").equals(batchCode) || current.getIntValue("state") == 0) {
            throw new BackendException("2002", "该期已截止销售");
        }
        return current;
    }

    private static String next(JSONObject current, int after) {
        return new BigInteger(current.getString("batchCode")).add(BigInteger.valueOf(after)).toString();
    }

    /**
     * The issues of a chase bet (info "batch_fen_multiple!..." from the batch on sale on, batchnum
     * of them, each the same bet at its multiple, together the amount), or null for a plain bet.
     */
    static JSONArray issues(JSONObject lottery, Request request, int fen) throws BackendException {
        String info = request.get("info");
        if (info == null || info.isEmpty()) {
            return null;
        }
        JSONObject current = open(lottery, request.need("batchCode"));
        String[] parts = info.split("!");
        JSONArray issues = new JSONArray();
        int sum = 0;
        int unit = 0;
        for (int i = 0; i < parts.length; i++) {
            String[] issue = parts[i].split("_");
            int stake = Integer.parseInt(issue[1]);
            int multiple = Integer.parseInt(issue[2]);
            if (!issue[0].equals(next(current, i)) || multiple < 1 || stake <= 0 || stake % multiple != 0
                    || (unit != 0 && stake / multiple != unit) || stake / multiple % 200 != 0) {
                throw new BackendException("2003", "追号方案有误");
            }
            unit = stake / multiple;
            sum += stake;
            JSONObject row = new JSONObject(true);
            row.put("batchCode", issue[0]);
            row.put("amount", new BigDecimal(stake).movePointLeft(2).toPlainString());
            row.put("multiple", multiple);
            issues.add(row);
        }
        if (sum != fen || !String.valueOf(parts.length).equals(request.get("batchnum"))) {
            throw new BackendException("2003", "追号方案有误");
        }
        return issues;
    }
}
