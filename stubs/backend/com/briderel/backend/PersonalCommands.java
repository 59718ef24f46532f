package com.briderel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN part (see Backend): the personal page and settings: the account, logging out, the
 * nickname's state, the hotline's hours, the configured feature rows, a page's notices and pop
 * message and the service's switches (data.json "switches").
 */
class PersonalCommands {

    static void register(Backend backend) {
        backend.register("getUserAccount", request -> request.user().accountJson());
        backend.register("logout", request -> {
            request.user();
            backend.sessions.remove(request.get("accessToken"));
            return new Backend.Reply(null, "已退出登录", 0);
        });
        backend.register("getNickNameState", request -> {
            Account user = request.user();
            boolean sensitive = false;
            for (Object word : backend.data.getJSONArray("sensitiveWords")) {
                sensitive |= user.nickName != null && user.nickName.contains((String) word);
            }
            boolean taken = false;
            for (Account other : backend.accounts.values()) {
                taken |= other != user && user.nickName != null && user.nickName.equals(other.nickName);
            }
            JSONObject state = new JSONObject(true);
            state.put("isSensitiveWord", sensitive ? "1" : "0");
            state.put("isRepet", taken ? "1" : "0");
            return state;
        });
        backend.register("getPhoneTimeSet", request -> {
            JSONObject timeSet = new JSONObject();
            timeSet.put("value", backend.data.getString("phoneTimeSet"));
            return timeSet;
        });
        backend.register("getPersonalCenterConfig", request -> {
            JSONObject config = new JSONObject();
            config.put("qmFeature", backend.data.getJSONArray("personalCenterFeatures"));
            return config;
        });
        backend.register("queryMarketMessage", request -> {
            JSONArray notices = new JSONArray();
            for (Object item : backend.data.getJSONArray("marketMessages")) {
                JSONObject notice = (JSONObject) item;
                if (notice.getString("page").equals(request.need("page")) && notice.getString("position").equals(request.get("position"))) {
                    notices.add(notice);
                }
            }
            return notices;
        });
        backend.register("querySwitch", request -> {
            JSONObject value = new JSONObject();
            value.put("value", backend.data.getJSONObject("switches").getString(request.need("key")));
            return value;
        });
        backend.register("getPopMessage", request -> backend.data.getJSONObject("popMessages").getJSONObject(request.need("location")));
    }
}
