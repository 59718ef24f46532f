package com.briderel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * STAND-IN part (see Backend): what the user binds to the account (nickname, password, phone,
 * pay password and safety question, real name and bank card, QQ/WeChat, head picture), the
 * third-party user's phone binding with its picture captcha, and what a login loads (pop
 * messages, format table, recharge types, lottery stations, the expert record's lotteries).
 */
class AccountCommands {

    private static final Random RANDOM = new Random();
    /** Digits 0-9 drawn on a 3x5 grid, row by row from the top. */
    private static final int[] DIGITS = {075557, 026227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

    static void register(Backend backend) {
        backend.register("updateNickName", request -> {
            Account user = request.user();
            user.nickName = request.need("nickName");
            return user.accountJson();
        });
        backend.register("updatePassword", request -> {
            Account user = request.user();
            if (!user.password.equals(request.need("oldPassword"))) {
                throw new BackendException("1005", "原密码错误");
            }
            user.password = request.need("newPassword");
            return user.accountJson();
        });
        backend.register("bindPhone", request -> {
            Account user = request.user();
            String phone = request.need("phone");
            if (user.mobileId != null) {
                throw new BackendException("1007", "您已绑定手机号");
            }
            checkPhoneFree(backend, user, phone);
            LoginCommands.useCode(backend, request, phone);
            user.mobileId = phone;
            return user.accountJson();
        });
        backend.register("bindPayInfo", request -> {
            Account user = request.user();
            String payPwd = request.get("payPwd");
            String question = request.get("question");
            boolean setPwd = payPwd != null && !payPwd.isEmpty();
            boolean setQuestion = question != null && !question.isEmpty();
            if (!setPwd && !setQuestion) {
                throw new BackendException("9996", "缺少参数payPwd");
            }
            if (setPwd && user.payPwd != null && !user.payPwd.equals(request.get("oldPayPwd"))) {
                throw new BackendException("1005", "原支付密码错误");
            }
            if (setPwd && !payPwd.matches("\\d{6}")) {
                throw new BackendException("9995", "支付密码须为6位数字");
            }
            if (setQuestion && user.safeQuestion != null) {
                throw new BackendException("1008", "密保问题已设置");
            }
            String answer = setQuestion ? request.need("answer") : null;
            if (setPwd) {
                user.payPwd = payPwd;
            }
            if (setQuestion) {
                user.safeQuestion = question;
                user.safeAnswer = answer;
            }
            return user.accountJson();
        });
        backend.register("bindUserInfo", request -> {
            Account user = request.user();
            if (user.certId != null) {
                throw new BackendException("1008", "提款信息已绑定");
            }
            String certId = request.need("certId");
            if (!certId.matches("\\d{17}[\\dXx]")) {
                throw new BackendException("9995", "身份证号有误");
            }
            user.name = request.need("name");
            user.bankName = request.need("bankName");
            user.bankNo = request.need("bankNo");
            user.certId = certId;
            return user.accountJson();
        });
        backend.register("bindUnionUser", request -> {
            Account user = request.user();
            String type = request.need("type");
            String openId = request.need("openid");
            if (!Arrays.asList("qq", "wechat", "weibo").contains(type)) {
                throw new BackendException("9995", "不支持的账号类型");
            }
            for (Account other : backend.accounts.values()) {
                if (openId.equals(other.unionUsers.get(type))) {
                    throw new BackendException("1010", "该账号已绑定其他用户");
                }
            }
            user.unionUsers.put(type, openId);
            return user.accountJson();
        });
        backend.register("uploadHeadPic", request -> {
            Account user = request.user();
            byte[] image = Base64.getDecoder().decode(request.need("image"));
            boolean png = image.length > 4 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
            boolean jpeg = image.length > 2 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8;
            if (!png && !jpeg) {
                throw new BackendException("9995", "图片无效");
            }
            user.headPic = image;
            user.headPicUrl = backend.headPicUrl(user);
            return new Backend.Reply(null, "头像上传成功", 0);
        });
        backend.register("getImageCode", request -> {
            String answer = String.format("%04d", RANDOM.nextInt(10000));
            String key = UUID.randomUUID().toString();
            backend.captchas.put(key, answer);
            JSONObject captcha = new JSONObject(true);
            captcha.put("image", drawCaptcha(answer));
            captcha.put("key", key);
            return captcha;
        });
        backend.register("unionSecurityCode2", request -> {
            Account user = request.user();
            String phone = request.need("phone");
            String answer = backend.captchas.remove(request.need("captchaKey"));
            if (answer == null || !answer.equals(request.get("captchaCode"))) {
                throw new BackendException("1009", "图形验证码错误");
            }
            checkPhoneFree(backend, user, phone);
            backend.verifyCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return new Backend.Reply(null, "验证码已发送", 0);
        });
        backend.register("unionBind", request -> {
            Account user = request.user();
            String phone = request.need("phone");
            String password = request.need("password");
            checkPhoneFree(backend, user, phone);
            LoginCommands.useCode(backend, request, phone);
            user.mobileId = phone;
            user.password = password;
            return new Backend.Reply(null, "绑定成功", 0);
        });
        backend.register("getAlertPopMessage", request -> {
            request.user();
            JSONArray list = new JSONArray();
            JSONObject popMessages = backend.data.getJSONObject("popMessages");
            for (String location : popMessages.keySet()) {
                JSONObject message = popMessages.getJSONObject(location);
                JSONObject item = new JSONObject(true);
                item.put("location", location);
                item.put("type", String.valueOf(Arrays.asList("text", "image", "imageText").indexOf(message.getString("type"))));
                item.put("hasread", "0");
                item.put("pictureUrl", message.getString("imageUrl"));
                item.put("title", message.getString("title"));
                item.put("content", message.getString("content"));
                list.add(item);
            }
            JSONObject result = new JSONObject();
            result.put("alertMsgList", list);
            return result;
        });
        backend.register("getUserFormatTable", request -> {
            Account user = request.user();
            if (user.formatTable == null) {
                user.formatTable = (JSONObject) backend.data.getJSONObject("defaultFormatTable").clone();
            }
            return user.formatTable;
        });
        backend.register("getExpertValue", request -> {
            request.user();
            return backend.data.getJSONArray("expertLotteries");
        });
        backend.register("getRechargeTypes", request -> backend.data.getJSONArray("rechargeTypes"));
        backend.register("getLotteryBetSites", request -> {
            JSONArray sites = new JSONArray();
            for (Object site : backend.data.getJSONArray("betSites")) {
                String lotNo = request.get("lotno");
                if (lotNo == null || lotNo.isEmpty() || ((JSONObject) site).getJSONArray("lotnos").contains(lotNo)) {
                    sites.add(site);
                }
            }
            int page = Math.max(1, Integer.parseInt(request.need("page")));
            int pages = Math.max(1, (sites.size() + 9) / 10);
            return new Backend.Reply(new JSONArray(sites.subList(Math.min(sites.size(), (page - 1) * 10), Math.min(sites.size(), page * 10))), "成功", pages);
        });
    }

    /** Refuses a phone that is another account's login or bound phone. */
    static void checkPhoneFree(Backend backend, Account user, String phone) throws BackendException {
        for (Account other : backend.accounts.values()) {
            if (other != user && (phone.equals(other.mobileId) || phone.equals(other.userName))) {
                throw new BackendException("1002", "该手机号已被绑定");
            }
        }
    }

    /** The answer drawn as a PNG picture (base64), each digit's 3x5 grid in squares of 6 pixels. */
    private static String drawCaptcha(String answer) {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, 0xFFF5F5F5);
            }
        }
        for (int d = 0; d < answer.length(); d++) {
            int bits = DIGITS[answer.charAt(d) - '0'];
            for (int cell = 0; cell < 15; cell++) {
                if ((bits >> (14 - cell) & 1) != 0) {
                    for (int px = 0; px < 36; px++) {
                        image.setRGB(8 + d * 24 + cell % 3 * 6 + px % 6, 5 + cell / 3 * 6 + px / 6, 0xFF303F9F);
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
