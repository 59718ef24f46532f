package http;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.information.football.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import storage.ShellRW;

/**
 * The app's requests to its backend. Each call POSTs one JSON object, {"command": ..., its
 * parameters, "accessToken": the session's token}, to the base URL in the string resource
 * server_url, and returns the reply's text: {"errorCode": "0000" on success, "message",
 * "result", "totalPage"}. A request that fails on the way gives a reply with errorCode "9999".
 * Calls block: run them off the main thread.
 */
public class HttpCommonInterface {

    public static final String NETWORK_ERROR = "9999";

    @Inject
    private Application context;
    @Inject
    private ShellRW shellRW;

    /** The push states of the user. */
    public String G(String userNo) {
        return post("getPushState", "userno", userNo);
    }

    /** Saves the push states of the user ("type_state!type_state..."). */
    public String z(String userNo, String pushParams) {
        return post("savePushState", "userno", userNo, "pushParams", pushParams);
    }

    /** Logs in with the account (the phone) and password; the result is the user with the session's accessToken. */
    public String login(String userName, String password) {
        return post("login", "userName", userName, "password", password);
    }

    /** Has a verify code sent by SMS to the phone, for type "register" or "findPassword". */
    public String getVerifyCode(String phone, String type) {
        return post("sendVerifyCode", "phone", phone, "type", type);
    }

    /** Registers the phone with a password; the result is as login's. */
    public String register(String phone, String password) {
        return post("register", "phone", phone, "password", password);
    }

    /** Registers the phone with a password and the code sent to it; the result is as login's. */
    public String register(String phone, String password, String verifyCode) {
        return post("phoneRegister", "phone", phone, "password", password, "verifyCode", verifyCode);
    }

    /** Sets a new password on the phone's account, with the code sent to it. */
    public String findBackPassword(String phone, String verifyCode, String password) {
        return post("findPassword", "phone", phone, "verifyCode", verifyCode, "password", password);
    }

    /** Sends a command with its parameters given as name, value, name, value... */
    public String post(String command, String... params) {
        JSONObject request = new JSONObject();
        request.put("command", command);
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.put(params[i], params[i + 1]);
        }
        request.put("accessToken", shellRW.getString("addInfo", "accessToken", ""));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.server_url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(request.toJSONString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            JSONObject error = new JSONObject();
            error.put("errorCode", NETWORK_ERROR);
            error.put("message", "网络异常，请检查网络连接");
            return JSON.toJSONString(error);
        }
    }
}
