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
 * "lqAnalysis" (basketball): the matches, past results, the companies' odds histories and the
 * exchange volumes. Score boards, ranks, records, Kelly indexes, exchange figures and same-odds
 * statistics are worked out from them on each request.
 */
class AnalysisCommands {

    static void register(final Backend backend) {
        for (String family : new String[]{"jczq", "bjdc", "zc"}) {
            final String lottery = family;
            backend.register(family + "Data", request -> "odds".equals(request.get("requestType"))
                    ? oddsList(football(backend), request.need("matchId"), request.need("oddsType"), false)
                    : analysis(football(backend), match(football(backend), lottery, request.need("event"))));
        }
        backend.register("scoreBoard", request -> {
            JSONObject data = football(backend);
            JSONObject match = match(data, request.need("category"), request.need("event"));
            List<JSONObject> board = standings(data, match, "homeScore".equals(request.get("scoreType")) ? 1 : "guestScore".equals(request.get("scoreType")) ? 2 : 0);
            if (board.isEmpty()) {
                throw new BackendException("0400", "暂无积分榜数据");
            }
            return board;
        });
        backend.register("analysisJz", request -> exchange(football(backend), "jczq", request.need("event")));
        backend.register("analysisBd", request -> exchange(football(backend), "bjdc", request.need("event")));
        backend.register("analysisZc", request -> exchange(football(backend), "zc", request.need("event")));
        backend.register("oddsDetail", request -> oddsDetail(football(backend), request.need("eventId"), request.need("cid"), request.need("detailType")));
        backend.register("lqData", request -> {
            JSONObject data = backend.data.getJSONObject("lqAnalysis");
            JSONObject match = match(data, "lq", request.need("event"));
            String type = request.need("requestType");
            if (type.equals("odds")) {
                JSONObject result = new JSONObject();
                result.put("oddsSimple", oddsList(data, match.getString("id"), request.need("oddsType"), true));
                return result;
            }
            return type.equals("record") ? records(data, match) : type.equals("rank") ? ranks(data, match) : basketball(data, match);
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

    /** The season's results of the match's league, or the results of the teams given, latest first. */
    private static List<JSONObject> results(JSONObject data, JSONObject match, String... teams) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject result : data.getJSONArray("results").toJavaList(JSONObject.class)) {
            List<String> sides = Arrays.asList(result.getString("home"), result.getString("guest"));
            boolean wanted = teams.length == 0 ? match.getString("leagueId").equals(result.getString("leagueId"))
                    && match.getString("seasonId").equals(result.getString("seasonId")) : sides.containsAll(Arrays.asList(teams));
            if (wanted) {
                found.add(result);
            }
        }
        Collections.sort(found, Comparator.comparing((JSONObject result) -> result.getString("matchTime")).reversed());
        return found;
    }

    /** Past matches as the app shows them, at most six. */
    private static List<JSONObject> matchItems(JSONObject data, List<JSONObject> results) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject result : results.subList(0, Math.min(6, results.size()))) {
            JSONObject item = new JSONObject(true);
            item.put("matchTime", result.getString("matchTime"));
            item.put("leagueName", result.getString("leagueName"));
            item.put("homeTeamId", result.getString("home"));
            item.put("homeTeam", team(data, result.getString("home")));
            item.put("guestTeamId", result.getString("guest"));
            item.put("guestTeam", team(data, result.getString("guest")));
            item.put("score", result.getString("score"));
            items.add(item);
        }
        return items;
    }

    /**
     * The league's table from the season's results: by all games (venue 0), home games (1) or away
     * games (2); 3 points a win, 1 a draw, ties split by goal difference, then goals scored.
     */
    private static List<JSONObject> standings(JSONObject data, JSONObject match, int venue) {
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
        List<Map.Entry<String, int[]>> teams = new ArrayList<Map.Entry<String, int[]>>(table.entrySet());
        Collections.sort(teams, Comparator.comparing((Map.Entry<String, int[]> team) -> -(team.getValue()[1] * 3 + team.getValue()[2]))
                .thenComparing(team -> team.getValue()[5] - team.getValue()[4]).thenComparing(team -> -team.getValue()[4]));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Map.Entry<String, int[]> team : teams) {
            int[] row = team.getValue();
            JSONObject line = new JSONObject(true);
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
        JSONObject schedule = new JSONObject(true);
        for (String key : new String[]{"id", "exflag", "leagueId", "seasonId", "kind", "groupName", "leagueName", "matchTime"}) {
            schedule.put(key, match.getString(key));
        }
        schedule.put("homeTeamId", home);
        schedule.put("homeTeam", team(data, home));
        schedule.put("homeLogo", "");
        schedule.put("guestTeamId", guest);
        schedule.put("guestTeam", team(data, guest));
        schedule.put("guestLogo", "");
        JSONObject result = new JSONObject(true);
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

    private static double[] numbers(JSONArray texts, int from) {
        double[] values = new double[texts.size() - from];
        for (int i = 0; i < values.length; i++) {
            values[i] = texts.getDoubleValue(from + i);
        }
        return values;
    }

    private static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String percent(double value) {
        return String.format(Locale.US, "%.0f%%", value * 100);
    }

    /**
     * The companies' first and current odds of a kind, with their Kelly indexes: each side's odds
     * times the companies' average chance of it. Football sides are [home, draw, away] of 欧指, or
     * the two ends of [water, line, water] (decimal odds 1 + water), then the payout rate;
     * basketball odds are decimal, with the indexes of the first and then of the current odds.
     */
    private static List<JSONObject> oddsList(JSONObject data, String matchId, String kind, boolean basketball) throws BackendException {
        JSONArray companies = data.getJSONObject("odds").getJSONArray(matchId);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<double[][]> chances = new ArrayList<double[][]>();
        for (int i = 0; companies != null && i < companies.size(); i++) {
            JSONObject company = companies.getJSONObject(i);
            JSONArray history = company.getJSONArray(kind);
            if (history == null) {
                continue;
            }
            JSONArray first = history.getJSONArray(0);
            JSONArray now = history.getJSONArray(history.size() - 1);
            int from = basketball ? 0 : 1;
            JSONObject row = new JSONObject(true);
            row.put("cid", company.getString("cid"));
            row.put("type", kind);
            row.put("name", company.getString("name"));
            row.put("first", first.subList(from, first.size()));
            row.put("now", now.subList(from, now.size()));
            rows.add(row);
            chances.add(new double[][]{decimal(numbers(first, from), kind, basketball), decimal(numbers(now, from), kind, basketball)});
        }
        if (rows.isEmpty()) {
            throw new BackendException("0400", "暂无赔率数据");
        }
        double[][] average = new double[2][];
        for (int moment = 0; moment < 2; moment++) {
            average[moment] = new double[chances.get(0)[moment].length];
            for (double[][] odds : chances) {
                double[] chance = chance(odds[moment]);
                for (int side = 0; side < chance.length; side++) {
                    average[moment][side] += chance[side] / chances.size();
                }
            }
        }
        for (int i = 0; i < rows.size(); i++) {
            List<String> kelly = new ArrayList<String>();
            for (int moment = basketball ? 0 : 1; moment < 2; moment++) {
                double[] odds = chances.get(i)[moment];
                for (int side = 0; side < odds.length; side++) {
                    kelly.add(format(odds[side] * average[moment][side]));
                }
            }
            if (!basketball) {
                if (kelly.size() == 2) {
                    kelly.add(1, rows.get(i).getJSONArray("now").getString(1));
                }
                kelly.add(percent(payout(chances.get(i)[1])));
            }
            rows.get(i).put("kelly", kelly);
        }
        return rows;
    }

    /** The decimal odds of the sides: 欧指 and basketball 欧赔 as given, otherwise the two ends. */
    private static double[] decimal(double[] odds, String kind, boolean basketball) {
        if (kind.equals("standard")) {
            return odds;
        }
        return basketball ? new double[]{odds[0], odds[2]} : new double[]{1 + odds[0], 1 + odds[2]};
    }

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
     * The exchange (必发) figures: per outcome its price, volume, share of the volume, the
     * bookmaker's profit should it win (all stakes less its payout), and its hot/cold index (share
     * less chance, in points).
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
        double[] chance = chance(prices);
        List<List<String>> rows = new ArrayList<List<String>>();
        for (int i = 0; i < trades.size(); i++) {
            JSONArray trade = trades.getJSONArray(i);
            double volume = trade.getDoubleValue(2);
            rows.add(Arrays.asList(trade.getString(0), trade.getString(1), trade.getString(2), percent(volume / total),
                    String.format(Locale.US, "%.0f", total - volume * prices[i]), String.format(Locale.US, "%.0f", (volume / total - chance[i]) * 100)));
        }
        return rows;
    }

    /**
     * One company's history of one kind of odds (latest first), its changes (a value that moved
     * marked ↑ or ↓) and the outcomes of the past matches it gave the same first or current odds.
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
            JSONObject row = new JSONObject(true);
            row.put("name", odds.getString(0));
            row.put("now", odds.subList(1, odds.size()));
            rows.add(0, row);
            if (i > 0) {
                List<String> values = new ArrayList<String>();
                for (int j = 1; j < odds.size(); j++) {
                    int move = Double.compare(odds.getDoubleValue(j), history.getJSONArray(i - 1).getDoubleValue(j));
                    values.add(odds.getString(j) + (move > 0 ? "↑" : move < 0 ? "↓" : ""));
                }
                JSONObject change = new JSONObject(true);
                change.put("name", odds.getString(0));
                change.put("values", values);
                changes.add(0, change);
            }
        }
        JSONObject detail = new JSONObject(true);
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
     * the match's league: home win, draw, loss for 欧赔; for 亚盘 the home side's result against the
     * line: win, 走盘 (level), loss.
     */
    private static JSONObject sameOdds(JSONObject data, String cid, String kind, JSONArray odds, String leagueId) {
        List<String> given = odds.toJavaList(String.class).subList(1, odds.size());
        int[][] counts = new int[2][3];
        for (JSONObject result : data.getJSONArray("results").toJavaList(JSONObject.class)) {
            JSONObject companies = result.getJSONObject("odds");
            JSONArray past = companies == null || companies.getJSONObject(cid) == null ? null : companies.getJSONObject(cid).getJSONArray(kind);
            if (past == null || !past.toJavaList(String.class).equals(given)) {
                continue;
            }
            int[] goals = goals(result);
            double margin = goals[0] - goals[1] - (kind.equals("letgoal") ? Double.parseDouble(given.get(1)) : 0);
            int outcome = margin > 0 ? 0 : margin == 0 ? 1 : 2;
            counts[0][outcome]++;
            if (leagueId.equals(result.getString("leagueId"))) {
                counts[1][outcome]++;
            }
        }
        boolean handicap = kind.equals("letgoal");
        double[] chance = chance(handicap ? new double[]{1 + Double.parseDouble(given.get(0)), 1 + Double.parseDouble(given.get(2))} : numbers(odds, 1));
        JSONObject same = new JSONObject(true);
        String[] names = {"win", handicap ? "thronghput" : "draw", "loss"};
        int[] totals = {counts[0][0] + counts[0][1] + counts[0][2], counts[1][0] + counts[1][1] + counts[1][2]};
        for (int outcome = 0; outcome < 3; outcome++) {
            String name = names[outcome];
            if (!handicap || outcome != 1) {
                same.put(name, given.get(outcome));
                same.put(name + "Per", percent(chance[handicap ? outcome / 2 : outcome]));
            }
            same.put(name + "AllCount", String.valueOf(counts[0][outcome]));
            same.put(name + (handicap && outcome == 1 ? "AllPer" : "AllCountPer"), totals[0] == 0 ? "0%" : percent((double) counts[0][outcome] / totals[0]));
            same.put(name + "Count", String.valueOf(counts[1][outcome]));
            same.put(name + (handicap && outcome == 1 ? "Per" : "CountPer"), totals[1] == 0 ? "0%" : percent((double) counts[1][outcome] / totals[1]));
        }
        if (handicap) {
            same.put("hc", given.get(1));
        }
        String won = handicap ? "赢盘" : "胜";
        if (totals[0] > 0) {
            same.put("allJudgement", "历史同赔" + totals[0] + "场，主队" + won + counts[0][0] + "场，占" + percent((double) counts[0][0] / totals[0]));
        }
        if (totals[1] > 0) {
            same.put("judgement", "本赛事同赔" + totals[1] + "场，主队" + won + counts[1][0] + "场，占" + percent((double) counts[1][0] / totals[1]));
        }
        return same;
    }

    /** A basketball team's games of the season: {won, lost, points for, points against} by venue. */
    private static int[] record(List<JSONObject> results, String teamId, int venue) {
        int[] record = new int[4];
        for (JSONObject result : results) {
            int side = result.getString("home").equals(teamId) ? 0 : result.getString("guest").equals(teamId) ? 1 : -1;
            if (side < 0 || (venue != 0 && venue != side + 1)) {
                continue;
            }
            int[] points = goals(result);
            record[points[side] > points[1 - side] ? 0 : 1]++;
            record[2] += points[side];
            record[3] += points[1 - side];
        }
        return record;
    }

    /** The basketball league's teams by conference, best winning rate first, for the venue. */
    private static List<JSONObject> rankRows(JSONObject data, JSONObject match, int venue) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> results = results(data, match);
        for (String id : data.getJSONObject("teams").keySet()) {
            int[] record = record(results, id, venue);
            JSONObject row = new JSONObject(true);
            row.put("teamId", id);
            row.put("name", team(data, id));
            row.put("type", data.getJSONObject("teams").getJSONObject(id).getString("conference"));
            double rate = record[0] + record[1] == 0 ? 0 : (double) record[0] / (record[0] + record[1]);
            row.put("values", new ArrayList<String>(Arrays.asList("", "" + record[0], "" + record[1], String.format(Locale.US, "%.1f%%", rate * 100))));
            row.put("rate", rate);
            rows.add(row);
        }
        Collections.sort(rows, Comparator.comparing((JSONObject row) -> row.getString("type"))
                .thenComparing(row -> -row.getDoubleValue("rate")).thenComparing(row -> row.getString("teamId")));
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.get(i);
            boolean first = i == 0 || !rows.get(i - 1).getString("type").equals(row.getString("type"));
            row.getJSONArray("values").set(0, first ? "1" : String.valueOf(Integer.parseInt(rows.get(i - 1).getJSONArray("values").getString(0)) + 1));
            row.remove("rate");
        }
        return rows;
    }

    private static JSONObject ranks(JSONObject data, JSONObject match) {
        JSONObject ranks = new JSONObject(true);
        ranks.put("league", rankRows(data, match, 0));
        ranks.put("home", rankRows(data, match, 1));
        ranks.put("guest", rankRows(data, match, 2));
        return ranks;
    }

    private static JSONObject records(JSONObject data, JSONObject match) {
        JSONObject records = new JSONObject(true);
        records.put("clashes", matchItems(data, results(data, match, match.getString("home"), match.getString("guest"))));
        records.put("homeRecent", matchItems(data, results(data, match, match.getString("home"))));
        records.put("awayRecent", matchItems(data, results(data, match, match.getString("guest"))));
        return records;
    }

    /** The basketball match, each team's place in its conference and its season figures. */
    private static JSONObject basketball(JSONObject data, JSONObject match) {
        JSONObject result = new JSONObject(true);
        result.put("id", match.getString("id"));
        result.put("matchDate", match.getString("matchTime"));
        result.put("leagueName", match.getString("leagueName"));
        List<JSONObject> ranks = rankRows(data, match, 0);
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
            int[] record = record(results(data, match), id, 0);
            int games = Math.max(1, record[0] + record[1]);
            JSONObject line = new JSONObject(true);
            line.put("name", team(data, id));
            line.put("values", Arrays.asList(record[0] + "-" + record[1], String.format(Locale.US, "%.1f", (double) record[2] / games),
                    String.format(Locale.US, "%.1f", (double) record[3] / games)));
            stats.add(line);
        }
        result.put("stats", stats);
        return result;
    }
}
