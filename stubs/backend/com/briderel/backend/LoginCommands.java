package com.briderel.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * STAND-IN part (see Backend): logging in, registering a phone and setting a new password with
 * a verify code. The codes "sent by SMS" are kept in Backend.verifyCodes.
 */
class LoginCommands {

    private static final Random RANDOM = new Random();

    static void register(Backend backend) {
        backend.register("login", request -> {
            Account account = byName(backend, request.need("userName"));
            if (account == null || !account.password.equals(request.need("password"))) {
                throw new BackendException("1001", "用户名或密码错误");
            }
            return loggedIn(backend, account, "登录成功");
        });
        backend.register("sendVerifyCode", request -> {
            String phone = request.need("phone");
            boolean registered = byName(backend, phone) != null;
            if ("bindPhone".equals(request.need("type"))) {
                AccountCommands.checkPhoneFree(backend, null, phone);
            } else if ("register".equals(request.need("type"))) {
                if (registered) {
                    throw new BackendException("1002", "该手机号已注册");
                }
            } else if (!registered) {
                throw new BackendException("1003", "该手机号未注册");
            }
            backend.verifyCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return new Backend.Reply(null, "验证码已发送", 0);
        });
        backend.register("register", request -> newAccount(backend, request, false));
        backend.register("phoneRegister", request -> newAccount(backend, request, true));
        backend.register("findPassword", request -> {
            Account account = byName(backend, request.need("phone"));
            if (account == null) {
                throw new BackendException("1003", "该手机号未注册");
            }
            String password = request.need("password");
            useCode(backend, request, account.userName);
            account.password = password;
            return new Backend.Reply(null, "密码修改成功", 0);
        });
    }

    static Account byName(Backend backend, String phone) {
        for (Account account : backend.accounts.values()) {
            if (account.userName.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    private static Backend.Reply newAccount(Backend backend, Request request, boolean withCode) throws BackendException {
        String phone = request.need("phone");
        String password = request.need("password");
        if (byName(backend, phone) != null) {
            throw new BackendException("1002", "该手机号已注册");
        }
        if (withCode) {
            useCode(backend, request, phone);
        }
        return loggedIn(backend, backend.createAccount(phone, password), "注册成功");
    }

    /** Checks the code sent to the phone; a code serves once. */
    static void useCode(Backend backend, Request request, String phone) throws BackendException {
        if (!request.need("verifyCode").equals(backend.verifyCodes.get(phone))) {
            throw new BackendException("1004", "验证码错误");
        }
        backend.verifyCodes.remove(phone);
    }

    /** The account with a new session: what login and registering answer. */
    private static Backend.Reply loggedIn(Backend backend, Account account, String message) {
        JSONObject user = account.toJson();
        user.put("accessToken", backend.openSession(account));
        return new Backend.Reply(user, message, 0);
    }
}
