// Part of the API server stand-in (see ApiServer): account/* — SMS codes, registration, logins (phone and
// third-party), the chosen role, password and phone changes, feedback and the daily login points.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

final class Account {

    /** The app's secret (MyApplication.SECRET): appsecret = SHA-256 of the phone, "+" and this. */
    static final String SECRET = "zenlazo_app_secret";
    /** Points the first login of a day earns. */
    static final int LOGIN_POINTS = 5;
    private static final long ACCESS_TOKEN_SECONDS = 600;

    private final ApiServer server;
    private final SecureRandom random = new SecureRandom();
    /** The access token handed out for each phone number, and when. */
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, Long> accessTimes = new HashMap<>();

    Account(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        Account a = new Account(server);
        server.route("account/accesstoken", a::accessToken);
        server.route("account/registersendcode", r -> a.sendCode(r, false, true));
        server.route("account/bindsendcode", r -> a.sendCode(r, null, true));
        server.route("account/forgetsendcode", r -> a.sendCode(r, true, false));
        server.route("account/modifysendcode", r -> {
            r.user();
            return a.sendCode(r, false, false);
        });
        server.route("account/register", a::register);
        server.route("account/login", a::login);
        server.route("account/forget", a::forget);
        server.route("account/oauthlogin", a::oauthLogin);
        server.route("account/oauthbindlogin", a::oauthBindLogin);
        server.route("account/oauthbindregister", a::oauthBindRegister);
        server.route("account/versioninfo", r -> {
            JSONObject content = new JSONObject();
            content.put("version", r.user().getString("version"));
            return content;
        });
        server.route("account/versionsetup", a::versionSetup);
        server.route("account/logout", r -> {
            r.user().remove("token");
            return ApiServer.ok("退出成功", "");
        });
        server.route("account/modifypassword", a::modifyPassword);
        server.route("account/modifymobile", a::modifyMobile);
        server.route("account/feedbackadd", a::feedback);
        server.route("account/creditlogin", a::creditLogin);
        server.route("account/credittoday", r -> {
            JSONObject user = r.user();
            return LocalDate.now().toString().equals(user.getString("credit_day")) ? user.getString("credit_today") : "";
        });
    }

    /** The account with this phone number, or null. */
    JSONObject byMobile(String mobile) {
        for (JSONObject user : server.users.values()) {
            if (mobile.equals(user.getString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    /** The account with this phone number; refused when there is none. */
    private JSONObject registered(String mobile) {
        JSONObject user = byMobile(mobile);
        if (user == null) {
            throw new ApiServer.Fail("11003", "该手机号尚未注册");
        }
        return user;
    }

    private static String mobile(Req r) {
        String mobile = r.need("mobile", "11001", "请输入手机号码");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiServer.Fail("11001", "手机号码格式不正确");
        }
        return mobile;
    }

    private Object accessToken(Req r) {
        String mobile = r.get("appkey");
        if (!ApiServer.sha256(mobile + "+" + SECRET).equals(r.get("appsecret"))) {
            throw new ApiServer.Fail("10003", "应用密钥错误");
        }
        long now = System.currentTimeMillis() / 1000;
        String token = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(mobile, token);
        accessTimes.put(mobile, now);
        JSONObject content = new JSONObject();
        content.put("timestamp", now);
        content.put("access_token", token);
        return content;
    }

    /**
     * Sends an SMS code (printed here) to the phone. registered: whether the number must (true) or must not
     * (false) belong to an account, null for either; signed: whether an access token must come along.
     */
    private Object sendCode(Req r, Boolean registered, boolean signed) {
        String mobile = mobile(r);
        if (signed) {
            Long time = accessTimes.get(mobile);
            if (time == null || !r.get("access_token").equals(accessTokens.get(mobile))
                    || !r.get("timestamp").equals(String.valueOf(time))
                    || System.currentTimeMillis() / 1000 - time > ACCESS_TOKEN_SECONDS) {
                throw new ApiServer.Fail("10003", "访问令牌无效,请重新获取验证码");
            }
            accessTokens.remove(mobile);
        }
        if (registered != null && registered != (byMobile(mobile) != null)) {
            throw new ApiServer.Fail("11004", registered ? "该手机号尚未注册" : "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        server.smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": 您的验证码是 " + code);
        return ApiServer.ok("验证码已发送", "");
    }

    /** Checks (and uses up) the SMS code sent to the phone. */
    private void checkCode(Req r, String mobile) {
        String code = r.need("smscode", "11002", "请输入验证码");
        if (!code.equals(server.smsCodes.get(mobile))) {
            throw new ApiServer.Fail("11002", "验证码错误");
        }
        server.smsCodes.remove(mobile);
    }

    private static String password(Req r, String key) {
        String password = r.need(key, "11006", "请输入密码");
        if (password.length() < 6) {
            throw new ApiServer.Fail("11006", "密码不能少于6位");
        }
        return password;
    }

    private void setPassword(JSONObject user, String password) {
        String salt = UUID.randomUUID().toString();
        user.put("salt", salt);
        user.put("password", ApiServer.sha256(salt + password));
    }

    private static boolean passwordIs(JSONObject user, String password) {
        return ApiServer.sha256(user.getString("salt") + password).equals(user.getString("password"));
    }

    /** A new account for the phone: no role chosen yet, nothing filled in. */
    JSONObject newUser(String mobile, String password) {
        JSONObject user = new JSONObject(true);
        user.put("user_id", server.newId());
        user.put("mobile", mobile);
        user.put("user_name", mobile);
        user.put("version", "0");
        user.put("status", "0");
        user.put("step", "0");
        user.put("point", "0");
        user.put("amount", "0.00");
        user.put("display_status", "0");
        user.put("contact_status", "0");
        setPassword(user, password);
        server.users.put(user.getString("user_id"), user);
        return user;
    }

    /** Signs the account in: a new token, which ends any other session. */
    static JSONObject signIn(JSONObject user) {
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        JSONObject content = new JSONObject(true);
        content.put("user_id", user.getString("user_id"));
        content.put("token", user.getString("token"));
        content.put("user_name", user.getString("user_name"));
        return content;
    }

    private Object register(Req r) {
        String mobile = mobile(r);
        if (byMobile(mobile) != null) {
            throw new ApiServer.Fail("11004", "该手机号已注册");
        }
        String password = password(r, "password");
        checkCode(r, mobile);
        newUser(mobile, password);
        return ApiServer.ok("注册成功", "");
    }

    Object login(Req r) {
        String mobile = mobile(r);
        String password = r.need("password", "11002", "请输入密码");
        JSONObject user = registered(mobile);
        if (!passwordIs(user, password)) {
            throw new ApiServer.Fail("11002", "密码错误");
        }
        return ApiServer.ok("登录成功", signIn(user));
    }

    private Object forget(Req r) {
        String mobile = mobile(r);
        JSONObject user = registered(mobile);
        String password = password(r, "password");
        checkCode(r, mobile);
        setPassword(user, password);
        user.remove("token");
        return ApiServer.ok("密码重置成功,", "");
    }

    /** The account bound to this third-party identity, or null. */
    private JSONObject bound(String type, String openId) {
        for (JSONObject oauth : server.table("oauth")) {
            if (oauth.getString("oauth_type").equals(type) && oauth.getString("open_id").equals(openId)) {
                return server.users.get(oauth.getString("user_id"));
            }
        }
        return null;
    }

    private Object oauthLogin(Req r) {
        String type = r.need("type", "登录方式错误");
        String openId = r.need("open_id", "第三方账号错误");
        JSONObject user = bound(type, openId);
        if (user != null) {
            return ApiServer.ok("登录成功", signIn(user));
        }
        // not bound yet: the identity goes back so that the app can bind it to a phone number
        JSONObject content = new JSONObject(true);
        content.put("open_id", openId);
        content.put("union_id", r.get("union_id"));
        content.put("oauth_type", type);
        content.put("access_token", r.get("access_token"));
        content.put("refresh_token", r.get("refresh_token"));
        return ApiServer.ok("请绑定手机号", content);
    }

    /** Binds the identity to the account account gives, made only once the identity is known to be free. */
    private Object bind(Req r, Supplier<JSONObject> account) {
        JSONObject oauth = new JSONObject(true);
        oauth.put("oauth_type", r.need("oauth_type", "登录方式错误"));
        oauth.put("open_id", r.need("open_id", "第三方账号错误"));
        oauth.put("union_id", r.get("union_id"));
        if (bound(oauth.getString("oauth_type"), oauth.getString("open_id")) != null) {
            throw new ApiServer.Fail("11005", "该第三方账号已绑定");
        }
        JSONObject user = account.get();
        oauth.put("user_id", user.getString("user_id"));
        server.table("oauth").add(oauth);
        return ApiServer.ok("绑定成功", signIn(user));
    }

    private Object oauthBindLogin(Req r) {
        String mobile = mobile(r);
        JSONObject user = registered(mobile);
        checkCode(r, mobile);
        return bind(r, () -> user);
    }

    private Object oauthBindRegister(Req r) {
        String mobile = mobile(r);
        if (byMobile(mobile) != null) {
            throw new ApiServer.Fail("11004", "该手机号已注册");
        }
        String password = password(r, "password");
        checkCode(r, mobile);
        return bind(r, () -> newUser(mobile, password));
    }

    private Object versionSetup(Req r) {
        JSONObject user = r.user();
        String version = r.get("version");
        String status = r.get("status");
        if (!version.matches("[12]") || !status.matches("[01]")) {
            throw new ApiServer.Fail("10001", "身份选择错误");
        }
        user.put("version", version);
        user.put("status", status);
        return ApiServer.ok("身份设置成功", "");
    }

    private Object modifyPassword(Req r) {
        JSONObject user = r.user();
        if (!passwordIs(user, r.need("old_passwd", "请输入原密码"))) {
            throw new ApiServer.Fail("11002", "原密码错误");
        }
        String password = password(r, "new_passwd");
        if (!password.equals(r.get("confirm_passwd"))) {
            throw new ApiServer.Fail("11006", "两次输入的密码不一致");
        }
        setPassword(user, password);
        return ApiServer.ok("密码修改成功", "");
    }

    private Object modifyMobile(Req r) {
        JSONObject user = r.user();
        String mobile = mobile(r);
        if (byMobile(mobile) != null) {
            throw new ApiServer.Fail("11004", "该手机号已注册");
        }
        checkCode(r, mobile);
        user.put("mobile", mobile);
        return ApiServer.ok("手机号修改成功", "");
    }

    private Object feedback(Req r) {
        JSONObject user = r.user();
        JSONObject feedback = new JSONObject(true);
        feedback.put("user_id", user.getString("user_id"));
        feedback.put("content", r.need("content", "请填写反馈内容"));
        feedback.put("type", r.get("type"));
        server.table("feedback").add(feedback);
        return ApiServer.ok("感谢您的反馈", "");
    }

    private Object creditLogin(Req r) {
        JSONObject user = r.user();
        String today = LocalDate.now().toString();
        if (today.equals(user.getString("credit_day"))) {
            return "今日已获取积分";
        }
        user.put("credit_day", today);
        user.put("credit_today", String.valueOf(LOGIN_POINTS));
        user.put("point", String.valueOf(user.getIntValue("point") + LOGIN_POINTS));
        return "成功获取积分";
    }
}
