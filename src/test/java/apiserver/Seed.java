package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** For tests: what a user would have done before the test starts, done straight on the API server stand-in. */
public final class Seed {

    private Seed() {
    }

    /** The SMS code the server last sent to the phone (a user reads it off the server's output). */
    public static String smsCode(ApiServer server, String mobile) {
        return server.smsCodes.get(mobile);
    }

    /** Whether account/login takes the phone and password (and so signs the account in). */
    public static boolean logsIn(ApiServer server, String mobile, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        try {
            new Account(server).login(new Req(server, params));
            return true;
        } catch (ApiServer.Fail fail) {
            return false;
        }
    }

    /**
     * A signed-in account in a role (version "0" for none chosen yet), its profile for that role filled in;
     * the answer holds user_id and token.
     */
    public static JSONObject account(ApiServer server, String mobile, String password, String version, String status) {
        JSONObject user = new Account(server).newUser(mobile, password);
        user.put("version", version);
        user.put("status", status);
        user.put("user_name", "测试" + mobile.substring(7));
        if (version.equals("1")) {
            user.put("step", "3");
        } else if (version.equals("2")) {
            JSONObject customer = new JSONObject();
            customer.put("is_enable", "1");
            user.put("customer", customer);
        }
        return Account.signIn(user);
    }

    /** The account signs in on another device: a new token, so the one this device keeps no longer holds. */
    public static void signInElsewhere(ApiServer server, String userId) {
        Account.signIn(server.users.get(userId));
    }

    /**
     * The recruiter (an account made by account in version "2") has joined a new company, verified and
     * with a logo, as the company screens leave it; the answer is the company.
     */
    public static JSONObject company(ApiServer server, String userId, String shortName) {
        JSONObject company = new JSONObject(true);
        company.put("company_id", server.newId());
        company.put("short_name", shortName);
        company.put("full_name", shortName + "有限公司");
        company.put("admin_user", userId);
        company.put("logo", ApiServer.HOST + "static/theme.png");
        server.table("company").add(company);
        JSONObject customer = server.users.get(userId).getJSONObject("customer");
        customer.put("company_id", company.getString("company_id"));
        customer.put("short_name", shortName);
        customer.put("is_auth", "1");
        customer.put("auth_status", "2");
        customer.put("has_logo", true);
        return company;
    }

    /** The operator reviews the recruiter's authentication: passed (auth_status "2") or refused ("3"). */
    public static void review(ApiServer server, String userId, boolean passed) {
        server.users.get(userId).getJSONObject("customer").put("auth_status", passed ? "2" : "3");
    }

    /** A record the app's save call left in the table: its params (name, value, ...) and its id (<table>_id), newest first. */
    public static JSONObject record(ApiServer server, String table, String... params) {
        JSONObject record = new JSONObject(true);
        record.put(table + "_id", server.newId());
        for (int i = 0; i < params.length; i += 2) {
            record.put(params[i], params[i + 1]);
        }
        server.table(table).add(0, record);
        return record;
    }
}
