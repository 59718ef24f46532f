package com.briderel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * STAND-IN part (see Backend): the user's own data: account info and push settings.
 */
class UserCommands {

    static void register(Backend backend) {
        backend.register("queryUserInfo", request -> request.user().toJson());
        backend.register("getPushState", request -> {
            JSONArray states = new JSONArray();
            for (Map.Entry<String, String> state : request.user().pushStates.entrySet()) {
                JSONObject item = new JSONObject(true);
                item.put("pushType", state.getKey());
                item.put("status", state.getValue());
                states.add(item);
            }
            return states;
        });
        backend.register("savePushState", request -> {
            Account account = request.user();
            String[] entries = request.need("pushParams").split("!");
            Map<String, String> saved = new java.util.LinkedHashMap<String, String>();
            for (String entry : entries) {
                int cut = entry.lastIndexOf('_');
                String type = cut < 0 ? "" : entry.substring(0, cut);
                String status = entry.substring(cut + 1);
                boolean known = backend.data.getJSONObject("defaultPushStates").containsKey(type)
                        || backend.data.getJSONArray("pushSwitches").contains(type);
                if (!known || !(status.equals("1") || status.equals("0") || status.equals("-1"))) {
                    throw new BackendException("9995", "推送设置有误：" + entry);
                }
                saved.put(type, status);
            }
            account.pushStates.putAll(saved);
            return null;
        });
    }
}
