package com.briderel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * STAND-IN part (see Backend): live scores. data.json "liveScores" holds each lottery's days or
 * issues (latest first), the current one ("today") and their matches; the replies are lists of
 * them. A list reply names all days or issues (date, batchCode, batchCodeSelect: ";"-joined),
 * the current one's index (defaultIndex: from 0 for the live list, from 1 for the score list),
 * the leagues, and the rows of the first match in play (current) and of the next to start
 * (delay); no match gives errorCode "1001".
 *
 * A match's live detail: its score and state from those lists, with data.json "matchDetails"
 * (logos, goal events, statistics, lineups); the standings of its league from "scoreBoards" (each
 * team's home and away record), totalled and ranked for AnalysisCommands' scoreBoard; basketball
 * matches in "basketball", whose play-by-play ("live") is answered whole or as what changed after
 * a time stamp (lines added, and lines withdrawn at "removedTs").
 */
class LiveCommands {

    static void register(Backend backend) {
        backend.register("currentScores", request -> list(backend, request.get("type"), request.get("date"), "", 0));
        backend.register("scoreList", request -> list(backend, request.get("type"), request.get("batchCode"), request.get("subType"), 1));
        backend.register("batchCodes", request -> {
            Backend.Reply codes = new Backend.Reply(null, "成功", 0);
            codes.fields.putAll(list(backend, request.get("type"), "", "", 1).fields);
            return codes;
        });
        backend.register("eventScores", request -> {
            List<String> events = java.util.Arrays.asList(String.valueOf(request.get("events")).split(","));
            JSONArray found = new JSONArray();
            for (Object batch : lottery(backend, request.get("type")).getJSONArray("batches")) {
                for (Object match : ((JSONObject) batch).getJSONArray("matches")) {
                    if (events.contains(((JSONObject) match).getString("event"))) {
                        found.add(match);
                    }
                }
            }
            return reply(found);
        });
        backend.register("matchScore", request -> {
            JSONObject match = (JSONObject) found(match(backend, request.need("event"))).clone();
            JSONObject details = details(backend, "matchDetails", match.getString("event"));
            for (String key : new String[] {"homeLogo", "guestLogo", "goalEvents"}) {
                match.put(key, details.get(key));
            }
            return match;
        });
        backend.register("matchTechnic", request -> details(backend, "matchDetails", request.need("event")).getJSONObject("technic"));
        backend.register("matchLineup", request -> {
            JSONObject lineup = details(backend, "matchDetails", request.need("event")).getJSONObject("lineup");
            return lineup != null ? lineup : details(backend, "basketball", request.get("event")).getJSONObject("lineup");
        });
        backend.register("basketballScore", request -> found(backend.data.getJSONObject("basketball").getJSONObject(request.need("event"))));
        backend.register("basketballTechnic", request -> details(backend, "basketball", request.need("event")).getJSONObject("technic"));
        backend.register("nbaLive", request -> {
            JSONObject match = found(backend.data.getJSONObject("basketball").getJSONObject(request.need("event")));
            long since = request.get("ts") == null || request.get("ts").isEmpty() ? -1 : Long.parseLong(request.get("ts"));
            JSONArray added = new JSONArray();
            JSONArray removed = new JSONArray();
            long ts = since;
            for (Object item : match.getJSONArray("live")) {
                JSONObject line = (JSONObject) item;
                Long gone = line.getLong("removedTs");
                if (gone == null && line.getLongValue("ts") > since) {
                    added.add(line);
                } else if (gone != null && gone > since && since >= 0) {
                    removed.add(line);
                }
                ts = Math.max(ts, Math.max(line.getLongValue("ts"), gone == null ? 0 : gone));
            }
            Backend.Reply reply = new Backend.Reply(null, "成功", 0);
            reply.fields.put("ts", String.valueOf(ts));
            reply.fields.put("resultAdd", added);
            reply.fields.put("resultRemove", removed);
            return reply;
        });
        backend.register("saveFollowed", request -> {
            request.user().followedMatches = JSON.parseObject(request.need("events"));
            return null;
        });
    }

    /** The match of the live lists with that id, or null. */
    static JSONObject match(Backend backend, String event) {
        for (Object lottery : backend.data.getJSONObject("liveScores").values()) {
            for (Object batch : ((JSONObject) lottery).getJSONArray("batches")) {
                for (Object item : ((JSONObject) batch).getJSONArray("matches")) {
                    if (((JSONObject) item).getString("event").equals(event)) {
                        return (JSONObject) item;
                    }
                }
            }
        }
        return null;
    }

    private static JSONObject found(JSONObject match) throws BackendException {
        if (match == null) {
            throw new BackendException("9995", "没有这场比赛");
        }
        return match;
    }

    /** A match's entry under the data's key, empty when it has none. */
    private static JSONObject details(Backend backend, String key, String event) {
        JSONObject details = backend.data.getJSONObject(key).getJSONObject(event);
        return details == null ? new JSONObject() : details;
    }

    /**
     * The standings of the match's league (AnalysisCommands' scoreBoard): venue 0 all matches, 1
     * at home, 2 away; by points (a win 3, a draw 1), then goal difference and goals scored. Rows
     * as the analysis' boards: teamId, name, values (rank, played, won, drawn, lost, goals, points);
     * none when the league has no board.
     */
    static List<JSONObject> board(Backend backend, JSONObject match, int venue) {
        JSONArray teams = backend.data.getJSONObject("scoreBoards").getJSONArray(match.getString("leagueName"));
        List<int[]> records = new ArrayList<int[]>();
        for (int t = 0; teams != null && t < teams.size(); t++) {
            int[] record = new int[6];
            record[5] = t;
            for (String side : venue == 0 ? new String[] {"home", "away"} : new String[] {venue == 1 ? "home" : "away"}) {
                for (int i = 0; i < 5; i++) {
                    record[i] += teams.getJSONObject(t).getJSONArray(side).getIntValue(i);
                }
            }
            records.add(record);
        }
        records.sort(Comparator.comparingInt((int[] r) -> -(r[0] * 3 + r[1])).thenComparingInt(r -> r[4] - r[3])
                .thenComparingInt(r -> -r[3]));
        List<JSONObject> board = new ArrayList<JSONObject>();
        for (int[] record : records) {
            JSONObject team = teams.getJSONObject(record[5]);
            JSONObject row = new JSONObject(true);
            row.put("teamId", team.getString("teamId"));
            row.put("name", team.getString("teamName"));
            row.put("values", java.util.Arrays.asList(String.valueOf(board.size() + 1), "" + (record[0] + record[1] + record[2]),
                    "" + record[0], "" + record[1], "" + record[2], record[3] + ":" + record[4], "" + (record[0] * 3 + record[1])));
            board.add(row);
        }
        return board;
    }

    /** The lottery of a type: jczq, 4001, bjdc, zcls, or the live list's codes 6, 1, 5. */
    private static JSONObject lottery(Backend backend, String type) throws BackendException {
        String name = "6".equals(type) ? "jczq" : "1".equals(type) ? "4001" : "5".equals(type) ? "bjdc" : type;
        JSONObject lottery = backend.data.getJSONObject("liveScores").getJSONObject(name);
        if (lottery == null) {
            throw new BackendException("9995", "未知的彩种");
        }
        return lottery;
    }

    /** The matches of a day or issue (empty: the current one): unfinished ("4"), finished ("3") or all. */
    private static Backend.Reply list(Backend backend, String type, String batch, String subType, int base) throws BackendException {
        JSONObject lottery = lottery(backend, type);
        JSONArray batches = lottery.getJSONArray("batches");
        List<String> names = new ArrayList<String>();
        int shown = -1;
        for (int i = 0; i < batches.size(); i++) {
            names.add(batches.getJSONObject(i).getString("batch"));
            boolean asked = batch == null || batch.isEmpty() ? names.get(i).equals(lottery.getString("today"))
                    : names.get(i).replace("-", "").equals(batch.replace("-", ""));
            shown = asked ? i : shown;
        }
        if (shown < 0) {
            throw new BackendException("9995", "没有这一天或这一期");
        }
        JSONArray matches = new JSONArray();
        Set<String> leagues = new LinkedHashSet<String>();
        String current = "";
        String delay = "";
        for (Object item : batches.getJSONObject(shown).getJSONArray("matches")) {
            JSONObject match = (JSONObject) ((JSONObject) item).clone();
            match.put("batchCode", names.get(shown));
            boolean finished = match.getString("state").startsWith("-");
            if ("4".equals(subType) && finished || "3".equals(subType) && !finished) {
                continue;
            }
            if (current.isEmpty() && !finished && !"0".equals(match.getString("state"))) {
                current = String.valueOf(matches.size());
            }
            if (delay.isEmpty() && "0".equals(match.getString("state"))) {
                delay = String.valueOf(matches.size());
            }
            matches.add(match);
            leagues.add(match.getString("leagueName"));
        }
        Backend.Reply reply = reply(matches);
        String all = String.join(";", names);
        reply.fields.put("date", all);
        reply.fields.put("batchCode", all);
        reply.fields.put("batchCodeSelect", all);
        reply.fields.put("defaultIndex", String.valueOf(names.indexOf(lottery.getString("today")) + base));
        reply.fields.put("leagues", String.join(";", leagues));
        reply.fields.put("current", current);
        reply.fields.put("delay", delay);
        return reply;
    }

    private static Backend.Reply reply(JSONArray matches) {
        Backend.Reply reply = new Backend.Reply(matches, matches.isEmpty() ? "暂无比赛" : "成功", 0);
        reply.errorCode = matches.isEmpty() ? "1001" : "0000";
        return reply;
    }

    /** The page of one match (/match?event=...): its teams, score and state. */
    static void matchPage(Backend backend, HttpExchange exchange) throws IOException {
        String event = null;
        for (String param : String.valueOf(URI.create("?" + exchange.getRequestURI().getRawQuery()).getQuery()).split("&")) {
            event = param.startsWith("event=") ? param.substring(6) : event;
        }
        String page = "<html><body>没有这场比赛</body></html>";
        JSONObject match = match(backend, event);
        if (match != null) {
            String score = match.containsKey("homeScore") ? match.getString("homeScore") + ":" + match.getString("guestScore") : "VS";
            page = "<html><body><h3>" + match.getString("homeTeam") + " " + score + " " + match.getString("guestTeam")
                    + "</h3>" + match.getString("matchTime") + "</body></html>";
        }
        byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
