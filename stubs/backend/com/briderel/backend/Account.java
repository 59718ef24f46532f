package com.briderel.backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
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
    /** Push switches and draw notices: type to status ("1", "-1", "0"). */
    public final Map<String, String> pushStates = new LinkedHashMap<String, String>();
    /** The bets placed, as the bet command made them (orderId, lotno, batchCode, betCode, amount). */
    public final List<JSONObject> orders = new ArrayList<JSONObject>();

    Account(String userno, String userName, String password, JSONObject data) {
        this.userno = userno;
        this.userName = userName;
        this.password = password;
        JSONObject defaults = data.getJSONObject("defaultPushStates");
        for (String type : defaults.keySet()) {
            pushStates.put(type, defaults.getString(type));
        }
    }

    /** What the app is told of the account. */
    JSONObject toJson() {
        JSONObject json = new JSONObject(true);
        json.put("userno", userno);
        json.put("userName", userName);
        return json;
    }
}
