/*
 * Answers the match-analysis commands from the "analysis" (football) or "lqAnalysis" (basketball)
 * part of the reference data, working out each reply from the stored matches, results, odds
 * histories and exchange trades. match turns a lottery's event key into a match, writes its id
 * into it, and throws 0400 when none is found. tally counts each team's season, which standings
 * and rankRows sort into tables for analysis and basketball. oddsList derives Kelly indexes from
 * every company's margin-free chances, oddsDetail marks odds changes and asks sameOdds for past
 * results with equal odds, and exchange derives shares, profit and a hot/cold index.
 */
package com.briderel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * STAND-IN part (see Backend): match analysis from data.json's "analysis" (football) and
 * "lqAnalysis" (basketball): matches, past results, the companies' odds histories and exchange
 * volumes, from which each reply works out tables, ranks, records, Kelly indexes, exchange
 * figures and same-odds statistics.
 */
class AnalysisCommands {

    static void register(final Backend backend) {
        for (final String lottery : new String[]{"jczq", "bjdc", "zc"}) {
            backend.register(lottery + "Data", request -> "odds".equals(request.get("requestType"))
                    ? oddsList(football(backend), request.need("matchId"), request.need("oddsType"), false)
                    : analysis(football(backend), match(football(backend), lottery, request.need("event"))));
        }
        backend.register("scoreBoard", request -> {
            // A match of the live lists (LiveCommands) has its league's board from "scoreBoards".
            int venue = Arrays.asList("allScore", "homeScore", "guestScore").indexOf(request.get("scoreType"));
            JSONObject live = LiveCommands.match(backend, request.need("event"));
            List<JSONObject> board = live != null ? LiveCommands.board(backend, live, venue)
                    : standings(football(backend), match(football(backend), request.need("category"), request.need("event")), venue);
            if (board.isEmpty()) {
                throw new BackendException("0400", "暂无积分榜数据");
            }
            return board;
        });
        String[][] exchanges = {{"analysisJz", "jczq"}, {"analysisBd", "bjdc"}, {"analysisZc", "zc"}};
        for (final String[] exchange : exchanges) {
            backend.register(exchange[0], request -> exchange(football(backend), exchange[1], request.need("event")));
        }
        backend.register("oddsDetail", request -> oddsDetail(football(backend), request.need("eventId"), request.need("cid"), request.need("detailType")));
        backend.register("lqData", request -> {
            JSONObject data = backend.data.getJSONObject("lqAnalysis");
            JSONObject match = match(data, "lq", request.need("event"));
            switch (request.need("requestType")) {
                case "odds":
                    JSONObject odds = new JSONObject();
                    odds.put("oddsSimple", oddsList(data, match.getString("id"), request.need("oddsType"), true));
                    return odds;
                case "record":
                    JSONObject records = new JSONObject();
                    records.put("clashes", matchItems(data, results(data, match, match.getString("home"), match.getString("guest"))));
                    records.put("homeRecent", matchItems(data, results(data, match, match.getString("home"))));
                    records.put("awayRecent", matchItems(data, results(data, match, match.getString("guest"))));
                    return records;
                case "rank":
                    JSONObject ranks = new JSONObject();
                    ranks.put("league", rankRows(data, match, 0));
                    ranks.put("home", rankRows(data, match, 1));
                    ranks.put("guest", rankRows(data, match, 2));
                    return ranks;
                default:
                    return basketball(data, match);
            }
        });
    }

    private static JSONObject football(Backend backend) {
        return backend.data.getJSONObject("analysis");
    }

    /** The match that the lottery's event key names, with its id. */
    private static JSONObject match(JSONObject data, String lottery, String event) throws BackendException {
        JSONObject events = data.getJSONObject("events").getJSONObject(lottery);
        String id = events == null ? null : events.getString(event);
        if (id == null) {
            throw new BackendException("0400", "暂无该场比赛的数据");
        }
        JSONObject match = data.getJSONObject("matches").getJSONObject(id);
        match.put("id", id);
        return match;
    }

    private static String team(JSONObject data, String id) {
        Object team = data.getJSONObject("teams").get(id);
        return team instanceof JSONObject ? ((JSONObject) team).getString("name") : (String) team;
    }

    private static int[] goals(JSONObject result) {
        String[] score = result.getString("score").split(":");
        return new int[]{Integer.parseInt(score[0]), Integer.parseInt(score[1])};
    }

    /** The season's results of the match's league, or all results of the teams given; latest first. */
    private static List<JSONObject> results(JSONObject data, JSONObject match, String... teams) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject result : data.getJSONArray("results").toJavaList(JSONObject.class)) {
            if (teams.length == 0 ? match.getString("leagueId").equals(result.getString("leagueId")) && match.getString("seasonId").equals(result.getString("seasonId"))
                    : Arrays.asList(result.getString("home"), result.getString("guest")).containsAll(Arrays.asList(teams))) {
                found.add(result);
            }
        }
        found.sort(Comparator.comparing((JSONObject result) -> result.getString("matchTime")).reversed());
        return found;
    }

    /** At most six past matches, as the app shows them. */
    private static List<JSONObject> matchItems(JSONObject data, List<JSONObject> results) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject result : results.subList(0, Math.min(6, results.size()))) {
            JSONObject item = new JSONObject();
            item.put("matchTime", result.getString("matchTime"));
            item.put("leagueName", result.getString("leagueName"));
            item.put("score", result.getString("score"));
            for (String side : new String[]{"home", "guest"}) {
                item.put(side + "TeamId", result.getString(side));
                item.put(side + "Team", team(data, result.getString(side)));
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Each team's season in the match's league by all games (venue 0), home games (1) or away games
     * (2): {played, won, drawn, lost, scored, conceded}.
     */
    private static Map<String, int[]> tally(JSONObject data, JSONObject match, int venue) {
        Map<String, int[]> table = new TreeMap<String, int[]>();
        for (JSONObject result : results(data, match)) {
            int[] goals = goals(result);
            for (int side = 0; side < 2; side++) {
                if (venue == 0 || venue == side + 1) {
                    int[] row = table.computeIfAbsent(result.getString(side == 0 ? "home" : "guest"), id -> new int[6]);
                    row[0]++;
                    row[goals[side] > goals[1 - side] ? 1 : goals[side] == goals[1 - side] ? 2 : 3]++;
                    row[4] += goals[side];
                    row[5] += goals[1 - side];
                }
            }
        }
        return table;
    }

    /** The league's table: 3 points a win, 1 a draw; ties split by goal difference, then goals. */
    private static List<JSONObject> standings(JSONObject data, JSONObject match, int venue) {
        List<Map.Entry<String, int[]>> teams = new ArrayList<Map.Entry<String, int[]>>(tally(data, match, venue).entrySet());
        teams.sort(Comparator.comparing((Map.Entry<String, int[]> team) -> -(team.getValue()[1] * 3 + team.getValue()[2]))
                .thenComparing(team -> team.getValue()[5] - team.getValue()[4]).thenComparing(team -> -team.getValue()[4]));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Map.Entry<String, int[]> team : teams) {
            int[] row = team.getValue();
            JSONObject line = new JSONObject();
            line.put("teamId", team.getKey());
            line.put("name", team(data, team.getKey()));
            line.put("values", Arrays.asList(String.valueOf(rows.size() + 1), "" + row[0], "" + row[1], "" + row[2], "" + row[3],
                    row[4] + ":" + row[5], "" + (row[1] * 3 + row[2])));
            rows.add(line);
        }
        return rows;
    }

    private static String rank(List<JSONObject> table, String teamId) {
        for (JSONObject row : table) {
            if (row.getString("teamId").equals(teamId)) {
                return row.getJSONArray("values").getString(0);
            }
        }
        return "";
    }

    private static JSONObject analysis(JSONObject data, JSONObject match) {
        String home = match.getString("home");
        String guest = match.getString("guest");
        JSONObject schedule = new JSONObject();
        for (String key : new String[]{"id", "exflag", "leagueId", "seasonId", "kind", "groupName", "leagueName", "matchTime"}) {
            schedule.put(key, match.getString(key));
        }
        for (String side : new String[]{"home", "guest"}) {
            schedule.put(side + "TeamId", match.getString(side));
            schedule.put(side + "Team", team(data, match.getString(side)));
            schedule.put(side + "Logo", "");
        }
        JSONObject result = new JSONObject();
        result.put("schedule", schedule);
        result.put("homeRanking", rank(standings(data, match, 0), home));
        result.put("homeRankingHome", rank(standings(data, match, 1), home));
        result.put("guestRanking", rank(standings(data, match, 0), guest));
        result.put("guestRankingGuest", rank(standings(data, match, 2), guest));
        result.put("clashes", matchItems(data, results(data, match, home, guest)));
        result.put("homeRecent", matchItems(data, results(data, match, home)));
        result.put("guestRecent", matchItems(data, results(data, match, guest)));
        return result;
    }

    private static double[] numbers(List<?> texts) {
        double[] values = new double[texts.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = Double.parseDouble(texts.get(i).toString());
        }
        return values;
    }

    private static String percent(double value) {
        return String.format(Locale.US, "%.0f%%", value * 100);
    }

    /** The payout rate of odds: what the bookmaker pays back of all stakes. */
    private static double payout(double[] odds) {
        double sum = 0;
        for (double value : odds) {
            sum += 1 / value;
        }
        return 1 / sum;
    }

    /** Each side's chance as the odds tell it, the bookmaker's margin taken out. */
    private static double[] chance(double[] odds) {
        double[] chance = new double[odds.length];
        for (int side = 0; side < odds.length; side++) {
            chance[side] = payout(odds) / odds[side];
        }
        return chance;
    }

    /**
     * The decimal odds of the sides: 欧指 as given, else the two ends of [water, line, water] (a
     * football water w is the decimal odds 1 + w).
     */
    private static double[] decimal(List<?> odds, String kind, boolean basketball) {
        double[] values = numbers(odds);
        return kind.equals("standard") ? values : new double[]{values[0] + (basketball ? 0 : 1), values[2] + (basketball ? 0 : 1)};
    }

    /**
     * The companies' first and current odds of a kind with their Kelly indexes: each side's odds
     * times the companies' average chance of it. Football gives those of the current odds (with the
     * line between the two ends) and the payout rate; basketball those of the first and the current.
     */
    private static List<JSONObject> oddsList(JSONObject data, String matchId, String kind, boolean basketball) throws BackendException {
        JSONArray companies = data.getJSONObject("odds").getJSONArray(matchId);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; companies != null && i < companies.size(); i++) {
            JSONArray history = companies.getJSONObject(i).getJSONArray(kind);
            if (history != null) {
                JSONArray first = history.getJSONArray(0);
                JSONArray now = history.getJSONArray(history.size() - 1);
                JSONObject row = new JSONObject();
                row.put("cid", companies.getJSONObject(i).getString("cid"));
                row.put("type", kind);
                row.put("name", companies.getJSONObject(i).getString("name"));
                row.put("first", first.subList(basketball ? 0 : 1, first.size()));
                row.put("now", now.subList(basketball ? 0 : 1, now.size()));
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            throw new BackendException("0400", "暂无赔率数据");
        }
        for (JSONObject row : rows) {
            List<String> kelly = new ArrayList<String>();
            for (String moment : basketball ? new String[]{"first", "now"} : new String[]{"now"}) {
                double[] odds = decimal(row.getJSONArray(moment), kind, basketball);
                for (int side = 0; side < odds.length; side++) {
                    double average = 0;
                    for (JSONObject other : rows) {
                        average += chance(decimal(other.getJSONArray(moment), kind, basketball))[side] / rows.size();
                    }
                    kelly.add(String.format(Locale.US, "%.2f", odds[side] * average));
                }
            }
            if (!basketball) {
                if (kelly.size() == 2) {
                    kelly.add(1, row.getJSONArray("now").getString(1));
                }
                kelly.add(percent(payout(decimal(row.getJSONArray("now"), kind, false))));
            }
            row.put("kelly", kelly);
        }
        return rows;
    }

    /**
     * The exchange (必发) figures per outcome: price, volume, share of the volume, the bookmaker's
     * profit should it win (all stakes less its payout), and its hot/cold index (share less chance).
     */
    private static List<List<String>> exchange(JSONObject data, String lottery, String event) throws BackendException {
        JSONArray trades = data.getJSONObject("exchange").getJSONArray(match(data, lottery, event).getString("id"));
        if (trades == null) {
            throw new BackendException("0400", "暂无交易数据");
        }
        double total = 0;
        double[] prices = new double[trades.size()];
        for (int i = 0; i < trades.size(); i++) {
            total += trades.getJSONArray(i).getDoubleValue(2);
            prices[i] = trades.getJSONArray(i).getDoubleValue(1);
        }
        List<List<String>> rows = new ArrayList<List<String>>();
        for (int i = 0; i < trades.size(); i++) {
            JSONArray trade = trades.getJSONArray(i);
            double share = trade.getDoubleValue(2) / total;
            rows.add(Arrays.asList(trade.getString(0), trade.getString(1), trade.getString(2), percent(share),
                    String.format(Locale.US, "%.0f", total - trade.getDoubleValue(2) * prices[i]), String.format(Locale.US, "%.0f", (share - chance(prices)[i]) * 100)));
        }
        return rows;
    }

    /**
     * A company's history of one kind of odds, latest first, with its changes (a value that moved
     * marked ↑ or ↓) and, but for 大小球, the outcomes of past matches it gave the same first or
     * current odds.
     */
    private static JSONObject oddsDetail(JSONObject data, String matchId, String cid, String detailType) throws BackendException {
        String kind = detailType.equals("1") ? "letgoal" : detailType.equals("2") ? "sxpan" : "standard";
        JSONArray history = null;
        JSONArray companies = data.getJSONObject("odds").getJSONArray(matchId);
        for (int i = 0; companies != null && i < companies.size(); i++) {
            if (companies.getJSONObject(i).getString("cid").equals(cid)) {
                history = companies.getJSONObject(i).getJSONArray(kind);
            }
        }
        if (history == null) {
            throw new BackendException("0400", "暂无赔率数据");
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> changes = new ArrayList<JSONObject>();
        for (int i = 0; i < history.size(); i++) {
            JSONArray odds = history.getJSONArray(i);
            JSONObject row = new JSONObject();
            row.put("name", odds.getString(0));
            row.put("now", odds.subList(1, odds.size()));
            rows.add(0, row);
            List<String> values = new ArrayList<String>();
            for (int j = 1; i > 0 && j < odds.size(); j++) {
                int move = Double.compare(odds.getDoubleValue(j), history.getJSONArray(i - 1).getDoubleValue(j));
                values.add(odds.getString(j) + (move > 0 ? "↑" : move < 0 ? "↓" : ""));
            }
            if (i > 0) {
                JSONObject change = new JSONObject();
                change.put("name", odds.getString(0));
                change.put("values", values);
                changes.add(0, change);
            }
        }
        JSONObject detail = new JSONObject();
        detail.put(kind.equals("standard") ? "oddsDetails" : kind.equals("letgoal") ? "handicapDetails" : "sizeHandicapDetails", rows);
        if (!kind.equals("sxpan")) {
            String leagueId = data.getJSONObject("matches").getJSONObject(matchId).getString("leagueId");
            detail.put("changes", changes);
            detail.put("firstSameOdds", sameOdds(data, cid, kind, history.getJSONArray(0), leagueId));
            detail.put("sameOdds", sameOdds(data, cid, kind, history.getJSONArray(history.size() - 1), leagueId));
        }
        return detail;
    }

    /**
     * The outcomes of the past matches for which the company gave these odds, in all leagues and in
     * the match's league: for 欧赔 home win, draw, loss; for 亚盘 the home side's result against the
     * line: win, 走盘 (level), loss.
     */
    private static JSONObject sameOdds(JSONObject data, String cid, String kind, JSONArray odds, String leagueId) {
        List<String> given = odds.toJavaList(String.class).subList(1, odds.size());
        boolean handicap = kind.equals("letgoal");
        int[][] counts = new int[2][3];
        int[] totals = new int[2];
        for (JSONObject result : data.getJSONArray("results").toJavaList(JSONObject.class)) {
            JSONObject company = result.getJSONObject("odds") == null ? null : result.getJSONObject("odds").getJSONObject(cid);
            if (company != null && given.equals(company.getJSONArray(kind) == null ? null : company.getJSONArray(kind).toJavaList(String.class))) {
                int[] goals = goals(result);
                double margin = goals[0] - goals[1] - (handicap ? Double.parseDouble(given.get(1)) : 0);
                for (int scope = 0; scope < (leagueId.equals(result.getString("leagueId")) ? 2 : 1); scope++) {
                    counts[scope][margin > 0 ? 0 : margin == 0 ? 1 : 2]++;
                    totals[scope]++;
                }
            }
        }
        double[] chance = chance(decimal(given, kind, false));
        JSONObject same = new JSONObject();
        String[] names = {"win", handicap ? "thronghput" : "draw", "loss"};
        for (int outcome = 0; outcome < 3; outcome++) {
            String name = names[outcome];
            boolean level = handicap && outcome == 1;
            if (!level) {
                same.put(name, given.get(outcome));
                same.put(name + "Per", percent(chance[handicap ? outcome / 2 : outcome]));
            }
            same.put(name + "AllCount", String.valueOf(counts[0][outcome]));
            same.put(name + (level ? "AllPer" : "AllCountPer"), percent(totals[0] == 0 ? 0 : (double) counts[0][outcome] / totals[0]));
            same.put(name + "Count", String.valueOf(counts[1][outcome]));
            same.put(name + (level ? "Per" : "CountPer"), percent(totals[1] == 0 ? 0 : (double) counts[1][outcome] / totals[1]));
        }
        if (handicap) {
            same.put("hc", given.get(1));
        }
        String[] scopes = {"allJudgement", "judgement"};
        for (int scope = 0; scope < 2; scope++) {
            if (totals[scope] > 0) {
                same.put(scopes[scope], (scope == 0 ? "历史" : "本赛事") + "同赔" + totals[scope] + "场，主队" + (handicap ? "赢盘" : "胜")
                        + counts[scope][0] + "场，占" + percent((double) counts[scope][0] / totals[scope]));
            }
        }
        return same;
    }

    /**
     * The basketball league's teams by conference, best winning rate first, by all, home or away
     * games: rank, won, lost, winning rate.
     */
    private static List<JSONObject> rankRows(JSONObject data, JSONObject match, int venue) {
        Map<String, int[]> table = tally(data, match, venue);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String id : data.getJSONObject("teams").keySet()) {
            int[] record = table.getOrDefault(id, new int[6]);
            JSONObject row = new JSONObject();
            row.put("teamId", id);
            row.put("name", team(data, id));
            row.put("type", data.getJSONObject("teams").getJSONObject(id).getString("conference"));
            row.put("rate", record[0] == 0 ? 0 : (double) record[1] / record[0]);
            row.put("values", new ArrayList<String>(Arrays.asList("", "" + record[1], "" + record[3],
                    String.format(Locale.US, "%.1f%%", row.getDoubleValue("rate") * 100))));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("type")).thenComparing(row -> -row.getDoubleValue("rate"))
                .thenComparing(row -> row.getString("teamId")));
        for (int i = 0; i < rows.size(); i++) {
            boolean first = i == 0 || !rows.get(i - 1).getString("type").equals(rows.get(i).getString("type"));
            rows.get(i).getJSONArray("values").set(0, first ? "1" : "" + (rows.get(i - 1).getJSONArray("values").getIntValue(0) + 1));
            rows.get(i).remove("rate");
        }
        return rows;
    }

    /** The basketball match, each team's place in its conference and its season figures. */
    private static JSONObject basketball(JSONObject data, JSONObject match) {
        JSONObject result = new JSONObject();
        result.put("id", match.getString("id"));
        result.put("matchDate", match.getString("matchTime"));
        result.put("leagueName", match.getString("leagueName"));
        List<JSONObject> ranks = rankRows(data, match, 0);
        Map<String, int[]> table = tally(data, match, 0);
        List<JSONObject> stats = new ArrayList<JSONObject>();
        for (String side : new String[]{"home", "away"}) {
            String id = match.getString(side.equals("home") ? "home" : "guest");
            result.put(side + "Name", team(data, id));
            result.put(side + "Logo", "");
            for (JSONObject row : ranks) {
                if (row.getString("teamId").equals(id)) {
                    result.put(side + "Conference", row.getString("type") + "第" + row.getJSONArray("values").getString(0));
                }
            }
            int[] record = table.getOrDefault(id, new int[6]);
            int games = Math.max(1, record[0]);
            JSONObject line = new JSONObject();
            line.put("name", team(data, id));
            line.put("values", Arrays.asList(record[1] + "-" + record[3], String.format(Locale.US, "%.1f", (double) record[4] / games),
                    String.format(Locale.US, "%.1f", (double) record[5] / games)));
            stats.add(line);
        }
        result.put("stats", stats);
        return result;
    }
}
