package com.briderel.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN part (see Backend): one request's parameters and the session it comes with.
 */
public class Request {

    final Backend backend;
    final JSONObject params;

    Request(Backend backend, JSONObject params) {
        this.backend = backend;
        this.params = params;
    }

    public String get(String name) {
        return params.getString(name);
    }

    /** A parameter that must be given. */
    public String need(String name) throws BackendException {
        String value = get(name);
        if (value == null || value.isEmpty()) {
            throw new BackendException("9996", "缺少参数" + name);
        }
        return value;
    }

    /** The account of the request's session, which must be the one its userno names. */
    public Account user() throws BackendException {
        String userno = backend.sessions.get(get("accessToken"));
        if (userno == null || !userno.equals(get("userno"))) {
            throw new BackendException("4444", "登录已失效，请重新登录");
        }
        return backend.accounts.get(userno);
    }
}
