/*
 * Builds the item lists for the personal-center menu. Each item is a map with personalCenterTitle,
 * personalCenterIcon and personalCenterJump, which buildItem fills from a key constant and the
 * titleMap and iconMap lookups. getGroupedItems turns the groups array into five sections, and
 * getHomeItems yields a two-item short list. parseUserCenterConfig turns a JSON config string into
 * items that carry an image URL and a link instead of an icon resource, and saveConfig stores that
 * raw string through the injected ShellRW.
 */
package com.briderel.activity.qmyqpass.model;

import android.content.Context;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.model.UserCenterConfigBean;
import com.briderel.util.JsonUtils;
import storage.ShellRW;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QmyqPassPersonalCenterManager {

    /**
     * These keys are the personalCenterJump value of each item and the lookup keys into titleMap
     * and iconMap.
     */
    public final String personalInformationKey = "personalInformation";
    public final String personalRecordKey = "personalRecord";
    public final String vipSystemKey = "vipSystem";
    public final String cashBuyRecordingKey = "cashBuyRecording";
    public final String zhuiHaoRecordingKey = "zhuiHaoRecording";
    public final String cashAccountDetailsKey = "cashAccountDetails";
    public final String bonusIncreaseKey = "bonusIncrease";
    public final String goldBuyRecordingKey = "goldBuyRecording";
    public final String goldZhuiHaoRecordingKey = "goldZhuiHaoRecording";
    public final String goldAccountDetailsKey = "goldAccountDetails";
    public final String goldExchangeKey = "goldExchange";
    public final String quanminFeatures0Key = "quanminFeatures0";
    public final String goldenBeanMallKey = "golden_bean_mall";
    public final String serviceHotlineKey = "serviceHotline";
    public final String onlineServiceKey = "onlineService";
    public final String helpCenterKey = "helpCenter";

    @Inject
    private Context context;

    @Inject
    private ShellRW shellRW;

    //个人资料
    private String[] personalGroup = new String[]{personalInformationKey, personalRecordKey, vipSystemKey};

    //现金
    private String[] cashGroup = new String[]{cashBuyRecordingKey, zhuiHaoRecordingKey, cashAccountDetailsKey, bonusIncreaseKey};

    //金豆
    private String[] goldGroup = new String[]{goldBuyRecordingKey, goldZhuiHaoRecordingKey, goldAccountDetailsKey, goldExchangeKey};

    /**
     * Holds only quanminFeatures0Key, the same jump key that parseUserCenterConfig gives its first
     * config entry.
     */
    private String[] featuresGroup = new String[]{quanminFeatures0Key};

    //服务
    private String[] serviceGroup = new String[]{serviceHotlineKey, onlineServiceKey, helpCenterKey};

    /**
     * Short list for getHomeItems: the personal information entry, then the service hotline entry.
     */
    private String[] homeItems = new String[]{personalInformationKey, serviceHotlineKey};

    /**
     * Section order for getGroupedItems, with sizes 3, 4, 4, 1 and 3. It must stay below the
     * arrays it lists, because instance initializers run in textual order and placing it above
     * them would store null entries.
     */
    private String[][] groups = new String[][]{personalGroup, cashGroup, goldGroup, featuresGroup, serviceGroup};

    /**
     * Anonymous HashMap subclass filled in its instance initializer. The cash and gold keys share
     * titles such as 购彩记录 and are told apart by key and icon. goldenBeanMallKey has a title and
     * icon here but is in no group array, so the builders below never emit it.
     */
    public HashMap<String, String> titleMap = new HashMap<String, String>() {
        {
            put(personalInformationKey, "个人资料");
            put(personalRecordKey, "购彩战绩");
            put(vipSystemKey, "会员中心");
            put(cashBuyRecordingKey, "购彩记录");
            put(zhuiHaoRecordingKey, "追号记录");
            put(cashAccountDetailsKey, "账户明细");
            put(bonusIncreaseKey, "奖金增值");

            put(goldBuyRecordingKey, "购彩记录");
            put(goldZhuiHaoRecordingKey, "追号记录");
            put(goldAccountDetailsKey, "账户明细");
            put(goldExchangeKey, "兑换");
            put(quanminFeatures0Key, "金豆加奖盘");

            put(serviceHotlineKey, "客服热线");
            put(onlineServiceKey, "在线客服");
            put(helpCenterKey, "帮助中心");

            put(goldenBeanMallKey, "金豆商城");

        }
    };

    public HashMap<String, Integer> iconMap = new HashMap<String, Integer>() {
        {
            put(personalInformationKey, R.drawable.person_data);
            put(personalRecordKey, R.drawable.person_gain_ranking);
            put(vipSystemKey, R.drawable.person_vip_system);
            put(cashBuyRecordingKey, R.drawable.person_buy_lottery_history);
            put(zhuiHaoRecordingKey, R.drawable.person_zhuihao_history);
            put(cashAccountDetailsKey, R.drawable.person_account_detail);
            put(bonusIncreaseKey, R.drawable.person_bonus_increase);

            put(goldBuyRecordingKey, R.drawable.person_gold_lottery_history);
            put(goldZhuiHaoRecordingKey, R.drawable.person_gold_zhuihao_history);
            put(goldAccountDetailsKey, R.drawable.person_gold_account_detail);
            put(goldExchangeKey, R.drawable.person_gold_money_change);
            put(quanminFeatures0Key, R.drawable.person_gold_happy);

            put(serviceHotlineKey, R.drawable.person_hotline);
            put(onlineServiceKey, R.drawable.person_online_service);
            put(helpCenterKey, R.drawable.person_helpcenter);
            // goldenBeanMallKey reuses the help center drawable.
            put(goldenBeanMallKey, R.drawable.person_helpcenter);
        }
    };

    /**
     * Builds one list of item maps for each entry of groups, in order, so the result holds five
     * lists. If any step throws, the exception is printed and the sections completed before the
     * failure are returned.
     */
    public ArrayList<List<Map<String, Object>>> getGroupedItems() {
        List<Map<String, Object>> children = null;
        ArrayList<List<Map<String, Object>>> list = new ArrayList<List<Map<String, Object>>>();
        try {
            for (int i = 0; i < groups.length; i++) {
                String[] currentGroup = groups[i];
                children = new ArrayList<Map<String, Object>>();

                for (int idx = 0; idx < currentGroup.length; idx++) {
                    //分别取出每行的值
                    Map<String, Object> map = new HashMap<String, Object>();
                    String key = currentGroup[idx];
                    map = buildItem(key);
                    children.add(map);
                }

                list.add(children);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A key missing from titleMap or iconMap yields a null title or icon, since HashMap.get
     * returns null; the jump value is always the key itself.
     */
    private Map<String, Object> buildItem(String personalCenterJumpText) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("personalCenterTitle", titleMap.get(personalCenterJumpText));
        map.put("personalCenterIcon", iconMap.get(personalCenterJumpText));
        map.put("personalCenterJump", personalCenterJumpText);
        return map;
    }

    /**
     * getGroups and getPersonalCenterGroups both return getGroupedItems, and getGroupItems and
     * getPersonalCenterList both return getHomeItems, so every call builds new lists.
     */
    public ArrayList<List<Map<String, Object>>> getGroups() {
        return getGroupedItems();
    }

    public ArrayList<List<Map<String, Object>>> getPersonalCenterGroups() {
        return getGroupedItems();
    }

    public List<Map<String, Object>> getGroupItems() {
        return getHomeItems();
    }

    public List<Map<String, Object>> getPersonalCenterList() {
        return getHomeItems();
    }

    /**
     * Both parse methods delegate to parseUserCenterConfig.
     */
    public List<Map<String, Object>> parseConfig(String personalCenterConfig) {
        return parseUserCenterConfig(personalCenterConfig);
    }

    public List<Map<String, Object>> parsePersonalCenterList(String personalCenterConfig) {
        return parseUserCenterConfig(personalCenterConfig);
    }

    /**
     * Returns the two home items built by buildItem. If an exception is thrown, it is printed and
     * the items built so far are returned.
     */
    public List<Map<String, Object>> getHomeItems() {

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            for (int i = 0; i < homeItems.length; i++) {
                //分别取出每行的值
                Map<String, Object> map = new HashMap<String, Object>();
                String key = homeItems[i];
                map = buildItem(key);
                list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Writes the raw config string under section addInfo with key personalCenterConfig. If shellRW
     * was not injected or the write throws, the exception is printed and the caller is not told.
     */
    public void saveConfig(String result) {
        try {
            shellRW.putString("addInfo", "personalCenterConfig", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the string as a JSON list of UserCenterConfigBean and gives entry i the jump key
     * quanminFeatures plus i, along with its name, image URL and login link. For example, three
     * entries get quanminFeatures0, 1 and 2, and only the first of these matches a key in titleMap
     * and iconMap. If parsing fails or the list is null, the exception is printed and an empty or
     * partial list is returned.
     */
    public List<Map<String, Object>> parseUserCenterConfig(String personalCenterConfig) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            List<UserCenterConfigBean> userCenterConfigBeanList = JsonUtils.parseList(personalCenterConfig, UserCenterConfigBean.class);
            UserCenterConfigBean userCenterConfigBean = null;
            Map<String, Object> map = null;
            for (int i = 0; i < userCenterConfigBeanList.size(); i++) {
                userCenterConfigBean = userCenterConfigBeanList.get(i);
                map = new HashMap<String, Object>();

                map.put("personalCenterJump", "quanminFeatures" + i);
                map.put("personalCenterTitle", userCenterConfigBean.getName());
                map.put("personalCenterImageUrl", userCenterConfigBean.getImage());
                map.put("personalCenterLink", userCenterConfigBean.getLoginLink());
                list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
