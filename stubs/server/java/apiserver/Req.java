// Part of the API server stand-in (see ApiServer): one request's params and the signed-in account.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class Req {

    final ApiServer server;
    private final Map<String, String> params;

    Req(ApiServer server, Map<String, String> params) {
        this.server = server;
        this.params = params;
    }

    Map<String, String> params() {
        return params;
    }

    /** The param's value, "" when it was not sent. */
    public String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    /** The param's value; a refusal with the message when it is empty. */
    public String need(String key, String message) {
        return need(key, "10001", message);
    }

    /** The param's value; a refusal with the code and message when it is empty. */
    public String need(String key, String code, String message) {
        if (get(key).isEmpty()) {
            throw new ApiServer.Fail(code, message);
        }
        return get(key);
    }

    /** The account that user_id and token name; refused (code 10004) unless the token is its current one. */
    public JSONObject user() {
        JSONObject user = server.users.get(get("user_id"));
        if (user == null || get("token").isEmpty() || !get("token").equals(user.getString("token"))) {
            throw new ApiServer.Fail("10004", "登录已失效,请重新登录");
        }
        return user;
    }
}
