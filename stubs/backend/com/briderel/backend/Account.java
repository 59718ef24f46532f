package com.briderel.backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN part (see Backend): one user's account.
 */
public class Account {

    public final String userno;
    public String userName;
    public String password;
    /** Cash balance in yuan; a new account has none. */
    public BigDecimal balance = BigDecimal.ZERO;
    /** Cash that can't be withdrawn (gifts), and gold beans. */
    public BigDecimal noDrawBalance = BigDecimal.ZERO;
    public BigDecimal goldBalance = BigDecimal.ZERO;
    public String nickName;
    public String mobileId;
    /** Real name, ID number and bank card, which withdrawing needs. */
    public String name;
    public String certId;
    public String bankName;
    public String bankNo;
    /** Coupons the user can use. */
    public int coupons;
    /** Push switches and draw notices: type to status ("1", "-1", "0"). */
    public final Map<String, String> pushStates = new LinkedHashMap<String, String>();
    /** The bets placed, as the bet command made them (orderId, lotno, batchCode, betCode, amount; a chase its issues and stopAfterWin). */
    public final List<JSONObject> orders = new ArrayList<JSONObject>();
    /** The followed matches the app saved: lottery type to match ids. */
    public JSONObject followedMatches;
    /** The pay password, the safety question and its answer. */
    public String payPwd;
    public String safeQuestion;
    public String safeAnswer;
    /** The bound QQ, WeChat or Weibo accounts: type to openid. */
    public final Map<String, String> unionUsers = new LinkedHashMap<String, String>();
    /** The uploaded head picture, and where the backend serves it. */
    public byte[] headPic;
    String headPicUrl;
    /** How the user has the app show plays and matches; the defaults until the user changes it. */
    public JSONObject formatTable;

    /** Trend chart order settings: lottery number to oldest-first. */
    public JSONObject chartSettings = new JSONObject();

    Account(String userno, String userName, String password, JSONObject data) {
        this.userno = userno;
        this.userName = userName;
        this.password = password;
        JSONObject defaults = data.getJSONObject("defaultPushStates");
        for (String type : defaults.keySet()) {
            pushStates.put(type, defaults.getString(type));
        }
    }

    /** What the app is told of the user, with the account. */
    JSONObject toJson() {
        JSONObject json = new JSONObject(true);
        json.put("userno", userno);
        json.put("userName", userName);
        json.put("userAccountBean", accountJson());
        return json;
    }

    /** Pays a bet of the amount (yuan) from the balance, or in gold beans (a bean a 元). */
    void pay(BigDecimal amount, boolean gold) throws BackendException {
        BigDecimal paid = gold ? amount.setScale(0, RoundingMode.DOWN) : amount;
        if ((gold ? goldBalance : balance).compareTo(paid) < 0) {
            throw new BackendException("1002", gold ? "金豆不足，请先兑换" : "余额不足，请先充值");
        }
        if (gold) {
            goldBalance = goldBalance.subtract(paid);
        } else {
            balance = balance.subtract(paid);
        }
    }

    /** The account: nickname, phone, balances, real name and bank, coupons. */
    JSONObject accountJson() {
        JSONObject json = new JSONObject(true);
        json.put("nickName", nickName);
        json.put("mobileId", mobileId);
        json.put("drawBalance", balance.setScale(2).toPlainString());
        json.put("noDrawBalance", noDrawBalance.setScale(2).toPlainString());
        json.put("goldBalance", goldBalance.setScale(0).toPlainString());
        json.put("name", name);
        json.put("certId", certId);
        json.put("bankName", bankName);
        json.put("bankNo", bankNo);
        json.put("hasPayPwd", payPwd == null ? "0" : "1");
        json.put("safeQuestion", safeQuestion);
        json.put("unionUsers", String.join(",", unionUsers.keySet()));
        json.put("headpic", headPicUrl);
        JSONObject couponState = new JSONObject(true);
        couponState.put("display", coupons > 0 ? "1" : "0");
        couponState.put("memo", coupons + "张可用");
        json.put("coupons", couponState);
        return json;
    }
}
