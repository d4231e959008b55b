/*
 * Stand-in for the app's account server (a sign-in service that is not part of this source). It
 * listens on this machine over HTTP, takes and answers JSON, and keeps its accounts in memory.
 * Answers: {"code": "0" or an error code, "msg": text, "data": the account or {}}.
 *
 * Rules:
 * - /api/sms/send {phone, type}: a phone is 11 digits starting with 1 (else "11"); for type
 *   "bind" the phone must not belong to another account (else "12"). A new 6-digit code is issued;
 *   no SMS can go out here, so it is written to the log and lastCode(phone) tells it.
 * - /api/login {phone, code, rid, source, deviceId}:
 *   "20" (captcha) when the phone's last try had a wrong code and no captcha rid comes with this
 *   one; "10" when the code is not the one issued (that counts as a wrong try); "96" (confirm)
 *   when the phone's account last signed in on another device and source is not "1". Otherwise
 *   the account (made on its first login) signs in on deviceId with a new token.
 * - /api/wechat/auth {code}: an auth code from WeChat, used once (else "40163"), gives the WeChat
 *   account's openid (derived from the code) and a nickname.
 * - /api/login/wechat {openid, nickname}: signs in the account of that WeChat, made if new.
 * - /api/bind/phone {token, phone, code}, /api/bind/wechat {token, openid, nickname}: bind to the
 *   signed-in account ("401" for an unknown token, "10" wrong code, "12"/"13" owned by another).
 * - /api/unbind/wechat {token, openid}: "14" when the account has no phone to sign in with after.
 * - GET /h5/reward: the reward page.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AccountServer {

    static class Account {
        String uid = UUID.randomUUID().toString();
        String token = "";
        String phone = "";
        String openid = "";
        String nickname = "";
        String device = "";
    }

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> failedPhones = new HashSet<>();
    private final Set<String> usedAuthCodes = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        String answer;
        if (path.equals("/h5/reward")) {
            type = "text/html; charset=utf-8";
            answer = "<html><body><h1>奖励</h1></body></html>";
        } else {
            try {
                answer = answer(path, new JSONObject(read(exchange.getRequestBody()))).toString();
            } catch (JSONException e) {
                answer = "{\"code\":\"400\",\"msg\":\"bad request\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public synchronized JSONObject answer(String path, JSONObject in) throws JSONException {
        String phone = in.optString("phone");
        Account account = find("token", in.optString("token"));
        switch (path) {
            case "/api/sms/send":
                if (!phone.matches("1\\d{10}")) {
                    return error("11", "手机号格式不正确");
                }
                Account owner = find("phone", phone);
                if ("bind".equals(in.optString("type")) && owner != null) {
                    return error("12", "该手机号已绑定其他账号");
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                System.out.println("AccountServer: code for " + phone + " is " + code);
                return ok(new JSONObject());
            case "/api/login":
                if (failedPhones.contains(phone) && in.optString("rid").isEmpty()) {
                    return error("20", "请先完成安全验证");
                }
                if (!checkCode(phone, in.optString("code"))) {
                    failedPhones.add(phone);
                    return error("10", "验证码错误");
                }
                failedPhones.remove(phone);
                account = find("phone", phone);
                String device = in.optString("deviceId");
                if (account != null && !account.device.isEmpty() && !account.device.equals(device)
                        && !"1".equals(in.optString("source"))) {
                    return error("96", "该账号已在其他设备登录，确定在本机登录吗？");
                }
                codes.remove(phone);
                if (account == null) {
                    account = newAccount();
                    account.phone = phone;
                    account.nickname = "用户" + phone.substring(phone.length() - 4);
                }
                account.device = device;
                return signIn(account);
            case "/api/wechat/auth":
                // Unlike WeChat, where one user keeps one openid whatever auth code the app sends,
                // here the openid comes from the code itself, so each new code signs in as a
                // different WeChat user; any unused non-empty code is accepted and none expires.
                String authCode = in.optString("code");
                if (authCode.isEmpty() || !usedAuthCodes.add(authCode)) {
                    return error("40163", "code been used");
                }
                String openid = "o" + sha1(authCode).substring(0, 27);
                return ok(new JSONObject().put("openid", openid).put("nickname", "微信用户" + openid.substring(1, 5)));
            case "/api/login/wechat":
                account = find("openid", in.optString("openid"));
                if (account == null) {
                    account = newAccount();
                    account.openid = in.optString("openid");
                    account.nickname = in.optString("nickname");
                }
                return signIn(account);
            case "/api/bind/phone":
                if (account == null) {
                    return error("401", "请先登录");
                }
                if (!checkCode(phone, in.optString("code"))) {
                    return error("10", "验证码错误");
                }
                if (find("phone", phone) != null) {
                    return error("12", "该手机号已绑定其他账号");
                }
                codes.remove(phone);
                account.phone = phone;
                return ok(json(account));
            case "/api/bind/wechat":
                if (account == null) {
                    return error("401", "请先登录");
                }
                if (find("openid", in.optString("openid")) != null) {
                    return error("13", "该微信已绑定其他账号");
                }
                account.openid = in.optString("openid");
                return ok(json(account));
            case "/api/unbind/wechat":
                if (account == null) {
                    return error("401", "请先登录");
                }
                if (account.phone.isEmpty()) {
                    return error("14", "未绑定手机号，不能解绑微信");
                }
                account.openid = "";
                return ok(json(account));
            default:
                return error("404", "not found");
        }
    }

    private boolean checkCode(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    private Account newAccount() {
        Account account = new Account();
        accounts.add(account);
        return account;
    }

    private JSONObject signIn(Account account) throws JSONException {
        account.token = UUID.randomUUID().toString();
        return ok(json(account));
    }

    private Account find(String field, String value) {
        if (value.isEmpty()) {
            return null;
        }
        for (Account a : accounts) {
            String v = field.equals("phone") ? a.phone : field.equals("openid") ? a.openid : a.token;
            if (value.equals(v)) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject json(Account a) throws JSONException {
        return new JSONObject().put("uid", a.uid).put("token", a.token).put("phone", a.phone)
                .put("openid", a.openid).put("nickname", a.nickname);
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", "0").put("msg", "").put("data", data);
    }

    private static JSONObject error(String code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        String s = buf.toString(StandardCharsets.UTF_8);
        return s.isEmpty() ? "{}" : s;
    }

    private static String sha1(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
