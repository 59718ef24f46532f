package com.briderel.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Base64;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briderel.activity.home.MainActivity;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.component.CommonImgAndTextPopWindow;
import com.briderel.component.CommonImgPopWindow;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.ScrollTextViewLayout;
import com.briderel.constants.AppConstants;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.AlertMsgBean;
import com.briderel.model.BaseBean;
import com.briderel.model.JCAgainstDataBean;
import com.briderel.model.MarketBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserBean;
import com.google.inject.Inject;
import com.information.football.R;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import http.HttpCommonInterface;
import storage.ShellRW;
import toast.ToastUtils;


/**
 * Helpers shared by the screens.
 */
public class PublicMethod {

    /** AppOpsManager's operation code for posting notifications. */
    private static final int OP_POST_NOTIFICATION = 11;
    /** Prefs file of the trend charts' sort settings (lotNo: oldest draw first). */
    public static final String CHART_SETTING = "chartSetting";

    @Inject
    private Context context;
    @Inject
    private HttpCommonInterface httpCommonInterface;
    @Inject
    private ShellRW shellRW;
    private UserBean userBean;

    /**
     * Whether the app may do the given AppOps operation; only the notification operation is
     * restricted here.
     */
    public static boolean a(Context context, int op) {
        if (op != OP_POST_NOTIFICATION) {
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenWidth() {
        return getScreenWidth(context);
    }

    /** The web page of one match: its live picture and data (setting match_page_url). */
    public static String buildMatchUrl(String lotNo, String event, String radarId, Context context) {
        return Uri.parse(context.getString(R.string.match_page_url)).buildUpon().appendQueryParameter("lotNo", lotNo)
                .appendQueryParameter("event", event).appendQueryParameter("radarId", radarId).build().toString();
    }

    public static String buildLiveUrl(String lotNo, String event, String radarId, Context context) {
        return buildMatchUrl(lotNo, event, radarId, context);
    }

    /** The lottery's name in the analysis requests: JCZQ, ZC (4001, 4002), BJDC or ZCLS. */
    public static String getLotNoKey(String lotNo) {
        return "4001".equals(lotNo) || "4002".equals(lotNo) ? "ZC" : String.valueOf(lotNo).toUpperCase(Locale.ROOT);
    }

    /** Opens the live animation page of a match (lottery, its key, its id at the live data feed). */
    public static void openAnimationLive(Activity activity, String lotNo, String event, String matchId) {
        activity.startActivity(new Intent(activity, ActionDetailActivity.class).putExtra("actionTitle", "动画直播")
                .putExtra("linkUrl", buildMatchUrl(lotNo, event, matchId, activity)));
    }

    /** Whether the text holds a Chinese character. */
    public static boolean containsChinese(String text) {
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /** The lottery number as the lotteries' lists keep it: upper case ("gq" gives "GQ"). */
    public static String formatLotNo(String lotNo) {
        return lotNo.trim().toUpperCase(Locale.ROOT);
    }

    /** Opens the main screen over the screens started from it. */
    public static void backToHome(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** The text as HTML in the colour and font size given. */
    public static String getColorText(String text, String color, String fontSize) {
        return "<font color=\"" + color + "\" size=\"" + fontSize + "\">" + text + "</font>";
    }

    public static String formatHtmlText(String text, String color, String fontSize) {
        return getColorText(text, color, fontSize);
    }

    public static String toColorText(String text, String color, String fontSize) {
        return getColorText(text, color, fontSize);
    }

    /** Whether WeChat's app is installed. */
    public static boolean isWeChatInstalled(Context context) {
        return UMShareAPI.get(context).isInstall(null, SHARE_MEDIA.WEIXIN);
    }

    /** Whether the user has closed the pages' marketing slots. */
    public boolean isMarketingClosed() {
        return shellRW.getBoolean("addInfo", "isMarketingClosed", false);
    }

    public Bitmap getImageFromResource(Context context, int drawable) {
        return BitmapFactory.decodeResource(context.getResources(), drawable);
    }

    /** The picture sent as base64 text, or null when it isn't one. */
    public Bitmap decodeImage(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Keeps each page's pop message of the list (popInfoState/[location]AlertMsg), where the page
     * finds it when it shows.
     */
    public void handleAlertPopMessage(String json) {
        List<AlertMsgBean> messages = JsonUtils.parseList(json, AlertMsgBean.class, AppConstants.alertMsgListKey);
        for (int i = 0; messages != null && i < messages.size(); i++) {
            shellRW.putString("popInfoState", messages.get(i).getLocation() + "AlertMsg", JSON.toJSONString(messages.get(i)));
        }
    }

    /** The user the screen works for, as last loaded. */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /** Shows a page's notices (a reply whose result is a list of MarketBean) in the notice line. */
    public void showMarketMessage(BaseBean bean, ScrollTextViewLayout view) {
        List<MarketBean> notices = JsonUtils.parseList(((ReturnBean) bean).getResult(), MarketBean.class);
        if (notices == null || notices.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (MarketBean notice : notices) {
            text.append(text.length() == 0 ? "" : "        ").append(notice.getContent());
        }
        view.setNotice(Html.fromHtml(text.toString()), notices.get(0).getUrl());
    }

    /**
     * Shows the pop message of the page at the location (userCenter...), once: the backend's
     * message for it, in the popup of its type (text, image, image and text). A message the user
     * has closed (popInfoState/[location]MsgState "1") isn't shown again.
     */
    public void showPopMessage(final String location, final Context context, final View parent, final CommonPopWindow popWindow,
                               final CommonImgPopWindow imgPopWindow, final CommonImgAndTextPopWindow imgAndTextPopWindow) {
        final String stateKey = location + "MsgState";
        if ("1".equals(shellRW.getString("popInfoState", stateKey, ""))) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final String reply = httpCommonInterface.post("getPopMessage", "location", location);
            main.post(() -> {
                JSONObject message = JsonUtils.parseObjectByKey("result", reply, JSONObject.class);
                if (message == null || ((Activity) context).isFinishing() || popWindow.isShowing()
                        || imgPopWindow.isShowing() || imgAndTextPopWindow.isShowing()) {
                    return;
                }
                shellRW.putString("popInfoState", stateKey, "1");
                if ("image".equals(message.getString("type"))) {
                    imgPopWindow.show(parent, message.getString("imageUrl"));
                } else if ("imageText".equals(message.getString("type"))) {
                    imgAndTextPopWindow.show(parent, message.getString("imageUrl"), message.getString("content"));
                } else {
                    popWindow.setOnPopClickListener(null);
                    popWindow.setContent(message.getString("title"), message.getString("content"));
                    popWindow.setCloseVisible(true);
                    popWindow.show(parent);
                    popWindow.setConfirmText(context.getString(R.string.confirm));
                }
            });
        }).start();
    }

    /** Opens the app's own link (qmcai://...); the current screen closes when asked. */
    public void openSchemeUrl(String url, boolean finishCurrent) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        if (finishCurrent && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void openAppLink(String url, boolean finishCurrent) {
        openSchemeUrl(url, finishCurrent);
    }

    public void jumpByScheme(String url, boolean finishCurrent) {
        openSchemeUrl(url, finishCurrent);
    }

    /** Shows the page's pop message in the text popup: its title and content, once (see alertShown). */
    public void showAlertPop(Context context, View parent, CommonPopWindow popWindow, AlertMsgBean message) {
        popWindow.setOnPopClickListener(null);
        popWindow.setContent(message.getTitle(), message.getContent());
        popWindow.setCloseVisible(true);
        popWindow.show(parent);
        popWindow.setConfirmText(context.getString(R.string.confirm));
        alertShown(message);
    }

    /** Shows the page's pop message in the picture popup, once. */
    public void showAlertImgPop(Context context, View parent, CommonImgPopWindow popWindow, AlertMsgBean message) {
        popWindow.show(parent, message.getPictureUrl());
        alertShown(message);
    }

    /** Shows the page's pop message in the picture-and-text popup, once. */
    public void showAlertImgAndTextPop(Context context, View parent, CommonImgAndTextPopWindow popWindow, AlertMsgBean message) {
        popWindow.show(parent, message.getPictureUrl(), message.getContent());
        alertShown(message);
    }

    /** A shown pop message counts as read (popInfoState/[location]MsgState "1"). */
    private void alertShown(AlertMsgBean message) {
        shellRW.putString("popInfoState", message.getLocation() + "MsgState", "1");
    }

    /** Opens the customer-service chat for the user, or says that it is not available. */
    public void openOnlineService(Context context, UserBean userBean) {
        if (Unicorn.isServiceAvailable()) {
            Unicorn.openServiceActivity(context, context.getString(R.string.app_name) + "客服",
                    new ConsultSource(null, null, userBean.getUserno()));
        } else {
            ToastUtils.show(context, R.string.online_service_unavailable);
        }
    }

    /** The numbers in a code, whatever separates them: "01,05|11" gives 1, 5, 11. */
    public static int[] parseNumbers(String code) {
        List<Integer> numbers = new ArrayList<Integer>();
        for (String part : code.split("[^0-9]+")) {
            if (part.length() > 0) {
                numbers.add(Integer.parseInt(part));
            }
        }
        int[] result = new int[numbers.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = numbers.get(i);
        }
        return result;
    }

    /** Digits of a digit lottery's code, 0 included. */
    public static int[] parseZeroBasedNumbers(String code) {
        return parseNumbers(code);
    }

    /** The ranks (1 to 13) of a poker draw such as "S12,H01,C05" (suit letter and rank). */
    public static int[] parsePokerNumbers(String code) {
        return parseNumbers(code);
    }

    /** Per column, the sum of the miss rows (negative cells mark a draw without data). */
    public static int[] sumMissValues(List<int[]> missRows, int columns) {
        int[] sum = new int[columns];
        for (int[] row : missRows) {
            for (int i = 0; i < columns && i < row.length; i++) {
                sum[i] += Math.max(row[i], 0);
            }
        }
        return sum;
    }

    /** Average miss per column: the miss sum spread over the draws. */
    public static int[] computeAverageMiss(int[] hits, int[] missSum, int draws) {
        int[] average = new int[missSum.length];
        for (int i = 0; i < average.length && draws > 0; i++) {
            average[i] = missSum[i] / draws;
        }
        return average;
    }

    /** Average miss per column over the miss rows. */
    public static int[] computeAverageMiss(List<int[]> missRows, int columns) {
        return computeAverageMiss(null, sumMissValues(missRows, columns), missRows.size());
    }

    /** How often each number came out, in percent of the draws. */
    public static int[] computeCurrentAppear(int[] counts, int[] averageMiss, int draws) {
        int[] rate = new int[counts.length];
        for (int i = 0; i < rate.length && draws > 0; i++) {
            rate[i] = counts[i] * 100 / draws;
        }
        return rate;
    }

    /** Orders draws by batch: oldest first when ascending, else newest first. */
    public static void sortPrizeList(final boolean ascending, List<PrizeInfoBean> prizes) {
        Collections.sort(prizes, new Comparator<PrizeInfoBean>() {
            @Override
            public int compare(PrizeInfoBean left, PrizeInfoBean right) {
                int order = left.getBatchCode().compareTo(right.getBatchCode());
                return ascending ? order : -order;
            }
        });
    }

    /** A batch code the backend gave: digits only. */
    public static boolean isValidBatchCode(String lotNo, String batchCode) {
        return !TextUtils.isEmpty(batchCode) && batchCode.matches("\\d+");
    }

    /** Whether numbers picked on the lottery's trend chart go back to its betting screen. */
    public static boolean isTrendChartBet(String lotNo) {
        return LotteryTypeUtil.isElevenSelectFive(lotNo);
    }

    /** Caches a lottery's latest draw list for its betting screen. */
    public void savePrizeList(String lotNo, List<PrizeInfoBean> prizes) {
        shellRW.putString("addInfo", lotNo + "prizeList", JSON.toJSONString(prizes));
    }

    /** Saves the trend chart's order of a lottery (true: oldest draw first). */
    public void saveSortSetting(String lotNo, boolean ascending) {
        shellRW.b(CHART_SETTING, lotNo, ascending);
    }

    public void saveChartSetting(String lotNo, boolean ascending) {
        saveSortSetting(lotNo, ascending);
    }

    /** Whether the lottery's lists are shown oldest first, so the newest must be sought. */
    public boolean needSortPrizes(String lotNo) {
        return shellRW.getBoolean(CHART_SETTING, lotNo, false);
    }

    /** The lottery type sent with a batch query: "1" for the gold-coin lotteries, else "0". */
    public String getQueryType(boolean goldLottery) {
        return goldLottery ? "1" : "0";
    }

    public String getLotteryType(boolean goldLottery) {
        return getQueryType(goldLottery);
    }

    public String a(boolean goldLottery) {
        return getQueryType(goldLottery);
    }

    public int getDisplayWidth() {
        return getScreenWidth();
    }

    public int c() {
        return getDisplayWidth();
    }

    public int dipToPx(float dp) {
        return DensityUtil.a(dp, context);
    }

    public int a(float dp) {
        return dipToPx(dp);
    }

    /** Gives a screen's bottom bar its height. */
    public void a(RelativeLayout bottomBar) {
        ViewGroup.LayoutParams params = bottomBar.getLayoutParams();
        params.height = dipToPx(50f);
        bottomBar.setLayoutParams(params);
    }

    /** The groups of a win code, last group first: "01,02|03" gives [["03"], ["01", "02"]]. */
    public static List<String[]> r(String winCode) {
        List<String[]> groups = new ArrayList<String[]>();
        if (!TextUtils.isEmpty(winCode)) {
            for (String group : winCode.split("\\|")) {
                groups.add(0, group.split(","));
            }
        }
        return groups;
    }

    /** Shows a draw's try code (试机号) after its numbers, when it has one. */
    public static void a(String lotNo, LinearLayout layout, String tryCode, Context context) {
        if (!TextUtils.isEmpty(tryCode)) {
            TextView text = new TextView(context);
            text.setText("试机号：" + tryCode.replace(",", " "));
            text.setPadding(DensityUtil.a(8f, context), 0, 0, 0);
            layout.addView(text);
        }
    }

    /** The play-explain page of a lottery, shipped with the app. */
    public static String B(String lotNo) {
        return "file:///android_asset/html/play_explain.html";
    }

    /** The play-explain page's parameters. */
    public static String a(int type, String lotNo, String gameData, String leXuan) {
        return "type=" + type + "&lotNo=" + lotNo + "&gameData=" + gameData + "&leXuan=" + leXuan;
    }

    /** The lottery whose match keys a lottery number uses: "bjdc", "jczq" (竞彩足球) or "zc" (the others). */
    public static String getLotteryCategory(String lotNo) {
        if ("bjdc".equals(lotNo)) {
            return "bjdc";
        }
        return LotteryTypeUtil.isJcFootball(lotNo) ? "jczq" : "zc";
    }

    /** The number of matches with a pick. */
    public static int getMatchStatus(List<JCAgainstDataBean> matches) {
        int count = 0;
        for (JCAgainstDataBean match : matches) {
            count += match.selectedStateMap.isEmpty() ? 0 : 1;
        }
        return count;
    }

    /**
     * The play of the picked 竞彩 matches on the 胜平负 page: 1 when all picks are 胜平负 (options
     * 0-2), 2 when all are 让球胜平负 (3-5), 0 when they mix the two.
     */
    public static int getMaxPlayType(List<JCAgainstDataBean> matches) {
        boolean plain = false;
        boolean handicap = false;
        for (JCAgainstDataBean match : matches) {
            for (Integer option : match.selectedStateMap.keySet()) {
                plain |= JCAgainstDataBean.playOf(option) == 0;
                handicap |= JCAgainstDataBean.playOf(option) == 1;
            }
        }
        return plain && handicap ? 0 : handicap ? 2 : 1;
    }

    /** The picked 竞彩 matches whose picks keep to one play (0: each mixes 胜平负 and 让球 picks). */
    public static int getMatchTypeCount(List<JCAgainstDataBean> matches) {
        int count = 0;
        for (JCAgainstDataBean match : matches) {
            List<Integer> plays = new ArrayList<Integer>();
            for (Integer option : match.selectedStateMap.keySet()) {
                if (!plays.contains(JCAgainstDataBean.playOf(option))) {
                    plays.add(JCAgainstDataBean.playOf(option));
                }
            }
            count += plays.size() == 1 ? 1 : 0;
        }
        return count;
    }

    /** The picked matches, as the match list takes them back from the bet slip. */
    public static List<JCAgainstDataBean> buildBetList(List<JCAgainstDataBean> matches) {
        List<JCAgainstDataBean> picked = new ArrayList<JCAgainstDataBean>();
        for (JCAgainstDataBean match : matches) {
            if (!match.selectedStateMap.isEmpty()) {
                picked.add(match);
            }
        }
        return picked;
    }

    /** The picked matches whose bets the prize optimisation spreads the amount over. */
    public static List<JCAgainstDataBean> buildOptimizeBetList(List<JCAgainstDataBean> matches) {
        return buildBetList(matches);
    }

    public static String filterNumber(String text) {
        return getValidNumber(text);
    }

    public static String formatAmount(double value) {
        return formatDouble(value);
    }

    public static String formatColorText(String text, String color) {
        return getColorText(text, color);
    }

    public static int getBetCount(List<String> counts, int passCount, List<Boolean> dan, int danCount) {
        return getFreeBetCount(counts, passCount, dan, danCount);
    }

    public static String extractNumber(String text) {
        return getValidNumber(text);
    }

    public static String filterDigits(String text) {
        return getValidNumber(text);
    }

    public static String getColorHtml(String text, String color) {
        return getColorText(text, color);
    }

    public void addMatchEvent(String lotteryType, String matchIds) {
        recordBetMatches(lotteryType, matchIds);
    }

    public static int getPassBetCount(List<String> counts, int passCount, List<Boolean> dan, int danCount) {
        return getFreeBetCount(counts, passCount, dan, danCount);
    }

    public static int getComboBetCount(int matchCount, List<String> counts, int passCount, List<Boolean> dan, int danCount) {
        return getGroupBetCount(matchCount, counts, passCount, dan, danCount);
    }

    public static long getTotalBetCount(List<String> counts) {
        return calcSingleBetCount(counts);
    }

    /** Whether the amount may be paid: not below the coupon the bet uses (else says so). */
    public boolean checkBetAmount(BetAndGiftPojo bet, String amount) {
        if (DialogUtils.hasCoupon(bet) && Double.parseDouble(amount) < bet.getArgument()) {
            ToastUtils.show(context, "投注金额不能少于优惠券金额");
            return false;
        }
        return true;
    }

    public boolean hasEnoughBalance(BetAndGiftPojo bet, String balance, String total) {
        return a(bet, balance, total);
    }

    /** Keeps the matches bet on (day and event, comma-separated) with the lottery's (prefs betMatches). */
    public void recordBetMatches(String lotteryType, String matchIds) {
        String kept = shellRW.getString("betMatches", lotteryType, "");
        shellRW.putString("betMatches", lotteryType, kept.isEmpty() ? matchIds : kept + "," + matchIds);
    }

    /** Single bets: one for each pick of each match (counts: the picks of each match). */
    public static long calcSingleBetCount(List<String> counts) {
        long bets = 0;
        for (String count : counts) {
            bets += Integer.parseInt(count);
        }
        return bets;
    }

    /** The bets of a free pass of passCount matches (N串1) over all the picked matches. */
    public static int getFreeBetCount(List<String> counts, int passCount, List<Boolean> dan, int danCount) {
        return getGroupBetCount(counts.size(), counts, passCount, dan, danCount);
    }

    /**
     * The bets of the passCount-match passes within every group of matchCount picked matches (the
     * parts of an M串N), each bet taking one pick of each of its matches; a bet holds every match
     * marked dan (胆).
     */
    public static int getGroupBetCount(int matchCount, List<String> counts, int passCount, List<Boolean> dan, int danCount) {
        int bets = 0;
        for (int[] group : getCombinations(counts.size(), matchCount)) {
            for (int[] legs : getCombinations(matchCount, passCount)) {
                int product = 1;
                int dans = 0;
                for (int leg : legs) {
                    product *= Integer.parseInt(counts.get(group[leg]));
                    dans += dan.get(group[leg]) ? 1 : 0;
                }
                bets += dans == danCount ? product : 0;
            }
        }
        return bets;
    }

    /** Every choice of k of the indexes 0 to n - 1, each in rising order. */
    public static List<int[]> getCombinations(int n, int k) {
        List<int[]> combinations = new ArrayList<int[]>();
        if (k < 0 || k > n) {
            return combinations;
        }
        int[] combination = new int[k];
        for (int i = 0; i < k; i++) {
            combination[i] = i;
        }
        while (true) {
            combinations.add(combination.clone());
            int i = k - 1;
            while (i >= 0 && combination[i] == n - k + i) {
                i--;
            }
            if (i < 0) {
                return combinations;
            }
            combination[i]++;
            for (int j = i + 1; j < k; j++) {
                combination[j] = combination[j - 1] + 1;
            }
        }
    }

    public static String getColorText(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    public static String b(String text, String color) {
        return getColorText(text, color);
    }

    public String a(String text, String color, String fontSize) {
        return getColorText(text, color, fontSize);
    }

    /** Whether the bet has an amount to pay: a whole number above 0. */
    public boolean a(BetAndGiftPojo bet, String total) {
        try {
            return bet != null && Long.parseLong(total) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Whether the balance pays the total. */
    public boolean a(BetAndGiftPojo bet, String balance, String total) {
        try {
            return new BigDecimal(balance).compareTo(new BigDecimal(total)) >= 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String formatDouble(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** The digits of the text. */
    public static String getValidNumber(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    public static String formatNumber(String text) {
        return getValidNumber(text);
    }

    /** C(n, r): the ways to choose r of n; 0 when r or n is out of range. */
    public long combination(int r, int n) {
        if (r < 0 || n < r) {
            return 0;
        }
        long c = 1;
        for (int i = 1; i <= r; i++) {
            c = c * (n - r + i) / i;
        }
        return c;
    }

    /** The market texts of a reply whose result is a JSON array of texts. */
    public String[] getMarketInfo(BaseBean bean) {
        List<String> texts = JsonUtils.b(((ReturnBean) bean).getResult(), String.class);
        return texts == null ? new String[0] : texts.toArray(new String[texts.size()]);
    }

    public String[] parseMarketInfo(BaseBean bean) {
        return getMarketInfo(bean);
    }

    public String[] getMarketTexts(BaseBean bean) {
        return getMarketInfo(bean);
    }

    public static List<Integer> toIntegerList(String[] values) {
        List<Integer> list = new ArrayList<Integer>();
        for (String value : values) {
            list.add(Integer.valueOf(value.trim()));
        }
        return list;
    }

    public static List<String> toList(String[] values) {
        return new ArrayList<String>(Arrays.asList(values));
    }

    /** The miss values of a comma-separated text, or of a JSON array's text. */
    public static List<String> splitMiss(String miss) {
        String values = miss == null ? "" : miss.replace("[", "").replace("]", "");
        return values.isEmpty() ? new ArrayList<String>() : toList(values.split(","));
    }

    /** The one value of the package (包选) misses that belongs to the play at index. */
    public static List<String> getBaoXuanMiss(String miss, int index) {
        List<String> all = splitMiss(miss);
        return index < all.size() ? toList(new String[]{all.get(index)}) : new ArrayList<String>();
    }

    /** The cards of a poker draw, "S01,H05,D13" (suit S ♠, H ♥, C ♣, D ♦ and rank): suit (1 to 4) times 100 plus rank. */
    public static int[] parseWinCode(String winCode) {
        String[] cards = winCode.split(",");
        int[] values = new int[cards.length];
        for (int i = 0; i < cards.length; i++) {
            String card = cards[i].trim();
            values[i] = ("SHCD".indexOf(card.charAt(0)) + 1) * 100 + Integer.parseInt(card.substring(1));
        }
        return values;
    }

    public static String getCardText(int card) {
        String[] ranks = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
        return "♠♥♣♦".charAt(card / 100 - 1) + ranks[card % 100 - 1];
    }

    /** Shows the cards of a poker draw, one box each. */
    public void showWinCode(String winCode, LinearLayout layout) {
        layout.removeAllViews();
        for (int card : parseWinCode(winCode)) {
            TextView view = new TextView(layout.getContext());
            view.setText(getCardText(card));
            view.setTextColor(card / 100 % 2 == 0 ? Color.RED : Color.BLACK);
            view.setBackgroundColor(Color.WHITE);
            view.setPadding(8, 4, 8, 4);
            layout.addView(view);
        }
    }

    public static int countBets(List<String> counts, int passCount, List<Boolean> dan, int danCount) {
        return getFreeBetCount(counts, passCount, dan, danCount);
    }

    public static long countAllBets(List<String> counts) {
        return calcSingleBetCount(counts);
    }

    public static int countGroupBets(int matchCount, List<String> counts, int passCount, List<Boolean> dan, int danCount) {
        return getGroupBetCount(matchCount, counts, passCount, dan, danCount);
    }

    public static String formatMoney(double value) {
        return formatDouble(value);
    }

    public static String colorHtml(String text, String color) {
        return getColorText(text, color);
    }

    /** The picked matches, as the match list takes them back from the bet slip. */
    @SuppressWarnings("unchecked")
    public static <T extends JCAgainstDataBean> List<T> toBetList(List<T> matches) {
        return (List<T>) (List<?>) buildBetList((List<JCAgainstDataBean>) (List<?>) matches);
    }

    public boolean isBalanceEnough(BetAndGiftPojo bet, String balance, String total) {
        return a(bet, balance, total);
    }
}
