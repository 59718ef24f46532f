package com.briderel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the app's backend server, which can't be had. A plain HTTP server on the JDK's
 * com.sun.net.httpserver, on 127.0.0.1 at the port of the app's server_url setting. It keeps
 * accounts, sessions and what users save in memory, reads reference data from data.json beside
 * it, and computes each reply from its state and the request.
 *
 * Request: POST of one JSON object {"command": ..., parameters..., "accessToken": ...}.
 * Reply: {"errorCode": "0000" on success, "message", "result", "totalPage"}.
 */
public class Backend {

    /** One command of the protocol: returns the reply's result, or a whole Reply. */
    public interface Command {
        Object run(Request request) throws BackendException;
    }

    /** A reply with more than a result (a page count, a message, an error code, more fields). */
    public static class Reply {
        final Object result;
        final String message;
        final int totalPage;
        /** "0000", or a code that is an answer all the same ("1001": nothing found). */
        String errorCode = "0000";
        /** Further fields of the reply, beside result. */
        final JSONObject fields = new JSONObject(true);

        public Reply(Object result, String message, int totalPage) {
            this.result = result;
            this.message = message;
            this.totalPage = totalPage;
        }
    }

    final Map<String, Command> commands = new HashMap<String, Command>();
    /** Reference data: data.json. */
    public final JSONObject data;
    /** Accounts by user number. */
    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** Open sessions: access token to user number. */
    final Map<String, String> sessions = new HashMap<String, String>();
    /** Verify codes sent by SMS, by phone: SMS delivery is a device service, so they are only kept here. */
    public final Map<String, String> verifyCodes = new HashMap<String, String>();
    /** The picture captchas' answers, by key. */
    public final Map<String, String> captchas = new HashMap<String, String>();
    /** Joint purchase plans by id (JoinCommands). */
    public final Map<String, JSONObject> joinPlans = new LinkedHashMap<String, JSONObject>();
    private int nextUserNo = 10000001;
    private final HttpServer server;
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastAnswered;

    private Backend(int port) throws IOException {
        data = readData();
        UserCommands.register(this);
        LoginCommands.register(this);
        LiveCommands.register(this);
        PersonalCommands.register(this);
        AccountCommands.register(this);
        NoticeCommands.register(this);
        AnalysisCommands.register(this);
        LotteryCommands.register(this);
        JoinCommands.register(this);
        TrackCommands.register(this);
        BetRecordCommands.register(this);
        InstantQuessCommands.register(this);
        JcCommands.register(this);
        EuroCupCommands.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", this::handle);
        server.createContext("/match", exchange -> LiveCommands.matchPage(this, exchange));
        server.createContext("/headpic/", this::headPic);
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public void stop() {
        server.stop(0);
    }

    private static JSONObject readData() throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(new File("stubs/backend/data.json").toPath()), StandardCharsets.UTF_8));
    }

    /** Forgets every account and session, and what was changed in the reference data. */
    public synchronized void reset() throws IOException {
        accounts.clear();
        sessions.clear();
        verifyCodes.clear();
        captchas.clear();
        joinPlans.clear();
        data.clear();
        data.putAll(readData());
    }

    public void register(String name, Command command) {
        commands.put(name, command);
    }

    /** Opens an account with a zero balance. */
    public synchronized Account createAccount(String userName, String password) {
        Account account = new Account(String.valueOf(nextUserNo++), userName, password, data);
        accounts.put(account.userno, account);
        return account;
    }

    /** Opens a session of the account and returns its access token. */
    public synchronized String openSession(Account account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account.userno);
        return token;
    }

    public synchronized void closeSessions(Account account) {
        sessions.values().removeIf(account.userno::equals);
    }

    public synchronized boolean hasSession(Account account) {
        return sessions.containsValue(account.userno);
    }

    /** Whether no request is being answered, and none was for the given milliseconds. */
    public boolean quietFor(long millis) {
        return busy.get() == 0 && System.currentTimeMillis() - lastAnswered > millis;
    }

    private void handle(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswered = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject(true);
        try {
            JSONObject body = JSON.parseObject(readAll(exchange.getRequestBody()));
            Command command = commands.get(body.getString("command"));
            if (command == null) {
                throw new BackendException("9998", "未知的请求");
            }
            Object result;
            synchronized (this) {
                result = command.run(new Request(this, body));
            }
            Reply full = result instanceof Reply ? (Reply) result : new Reply(result, "成功", 0);
            reply.put("errorCode", full.errorCode);
            reply.put("message", full.message);
            reply.put("result", full.result);
            reply.put("totalPage", String.valueOf(full.totalPage));
            reply.putAll(full.fields);
        } catch (BackendException e) {
            reply.put("errorCode", e.code);
            reply.put("message", e.getMessage());
        } catch (RuntimeException e) {
            reply.put("errorCode", "9997");
            reply.put("message", "请求有误");
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Where this server serves the account's head picture. */
    String headPicUrl(Account account) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/headpic/" + account.userno;
    }

    /** The head picture of the account whose number ends the path. */
    private void headPic(HttpExchange exchange) throws IOException {
        Account account;
        synchronized (this) {
            account = accounts.get(exchange.getRequestURI().getPath().substring("/headpic/".length()));
        }
        byte[] image = account == null ? null : account.headPic;
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, image.length);
        OutputStream out = exchange.getResponseBody();
        out.write(image);
        out.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
