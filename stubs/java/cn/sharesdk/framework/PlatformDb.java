// Stands in for ShareSDK's PlatformDb: what a platform keeps about the signed-in account. Here the
// values live in the app's preferences, one file per platform.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {

    static final String KEY_USER_ID = "userID";
    static final String KEY_UNION_ID = "unionid";
    static final String KEY_NICKNAME = "nickname";
    static final String KEY_ICON = "icon";
    static final String KEY_TOKEN = "token";
    static final String KEY_REFRESH_TOKEN = "refresh_token";

    private final SharedPreferences prefs;

    PlatformDb(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    /** All kept values as one JSON object text. */
    public String exportData() {
        JSONObject data = new JSONObject();
        try {
            for (String key : new String[]{KEY_USER_ID, KEY_UNION_ID, KEY_NICKNAME, KEY_ICON,
                    KEY_TOKEN, KEY_REFRESH_TOKEN}) {
                data.put(key, prefs.getString(key, ""));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data.toString();
    }

    SharedPreferences prefs() {
        return prefs;
    }
}
