package http;

import android.app.Application;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.google.inject.Inject;
import com.information.football.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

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

    /** Uploads the user's head picture from the file (format "png", its height and width). */
    public String uploadUserHeadPic(String userNo, String type, String height, String width, String filePath) {
        String image;
        try {
            image = Base64.encodeToString(Files.readAllBytes(new File(filePath).toPath()), Base64.NO_WRAP);
        } catch (Exception e) {
            image = "";
        }
        return post("uploadHeadPic", "userno", userNo, "type", type, "height", height, "width", width, "image", image);
    }

    public String uploadHeadPic(String userNo, String type, String width, String height, String filePath) {
        return uploadUserHeadPic(userNo, type, height, width, filePath);
    }

    /** The user's expert record (战绩): a list of lotteries (lotname, lotno). */
    public String getExpertValue(String userNo) {
        return post("getExpertValue", "userno", userNo);
    }

    public String getPersonExpertValue(String userNo) {
        return getExpertValue(userNo);
    }

    /** A picture captcha of the type: result {"image": PNG as base64, "key": what the answer is sent with}. */
    public String getImageCode(String codeType) {
        return post("getImageCode", "codeType", codeType);
    }

    /**
     * Has a verify code sent to the phone for a third-party user (userNo and its session's
     * token), once the picture captcha under the key is answered.
     */
    public String getSecurityCode(String action, String command, String phone, String userNo, String accessToken, String captchaKey, String captchaCode) {
        return post(command, "action", action, "phone", phone, "userno", userNo, "accessToken", accessToken, "captchaKey", captchaKey, "captchaCode", captchaCode);
    }

    /** Binds the phone, with the code sent to it, and a password to a third-party user's account. */
    public String bindAccount(String action, String command, String phone, String password, String verifyCode, String userNo, String accessToken) {
        return post(command, "action", action, "phone", phone, "password", password, "verifyCode", verifyCode, "userno", userNo, "accessToken", accessToken);
    }

    /** The pages' pop messages for the user: result {"alertMsgList": [AlertMsgBean...]}. */
    public String getAlertPopMessage(String userNo) {
        return post("getAlertPopMessage", "userno", userNo);
    }

    /** Starts a joint purchase plan of the bet (amounts in fen); the result holds its caseId. */
    public String a(BetAndGiftPojo bet) {
        return post("startJoin", "userno", bet.getUserno(), "lotNo", bet.getLotno(), "batchCode", bet.getBatchcode(),
                "bet_code", bet.getBet_code(), "lotmulti", bet.getLotmulti(), "amount", bet.getAmount(), "buyAmt", bet.getBuyAmt(), "safeAmt", bet.getSafeAmt(),
                "commisionRation", bet.getCommisionRation(), "minAmt", bet.getMinAmt(), "visibility", bet.getVisibility());
    }

    /** Checks the user's pay password. */
    public String checkPayPassword(String userNo, String payPwd) {
        return post("checkPayPassword", "userno", userNo, "payPwd", payPwd);
    }

    public String verifyPayPassword(String userNo, String payPwd) {
        return checkPayPassword(userNo, payPwd);
    }

    /** The user's balance; result {"balance": in fen}. */
    public String getUserBalance(String userNo) {
        return post("getUserBalance", "userno", userNo);
    }

    public String g(String userNo, String payPwd) {
        return checkPayPassword(userNo, payPwd);
    }

    /** A switch of the service: result {"value": its setting}. */
    public String querySwitch(String key) {
        return post("querySwitch", "key", key);
    }

    /**
     * Sends a command with its parameters given as name, value, name, value... and the session's
     * access token, unless the parameters give one.
     */
    public String post(String command, String... params) {
        JSONObject request = new JSONObject();
        request.put("command", command);
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.put(params[i], params[i + 1]);
        }
        if (!request.containsKey("accessToken")) {
            request.put("accessToken", shellRW.getString("addInfo", "accessToken", ""));
        }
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
