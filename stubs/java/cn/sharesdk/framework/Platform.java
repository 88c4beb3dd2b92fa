// Stands in for ShareSDK's Platform (a third-party sign-in such as Weibo or WeChat). No outside
// service is asked: signing in makes an account on this machine. Its user id, union id and
// nickname are made once per platform and kept, so the same account comes back every time;
// each sign-in hands out fresh tokens, and removeAccount drops them.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.name = name;
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("sharesdk_" + name, Context.MODE_PRIVATE);
        this.db = new PlatformDb(prefs);
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and reports onComplete on the main thread. */
    public void authorize() {
        signIn();
        report(ACTION_AUTHORIZING, null);
    }

    /** Signs in when needed and reports the account's user info on the main thread. */
    public void showUser(String account) {
        if (db.getToken().isEmpty()) {
            signIn();
        }
        HashMap<String, Object> user = new HashMap<>();
        user.put("id", db.getUserId());
        user.put(PlatformDb.KEY_NICKNAME, db.prefs().getString(PlatformDb.KEY_NICKNAME, ""));
        user.put(PlatformDb.KEY_ICON, db.prefs().getString(PlatformDb.KEY_ICON, ""));
        report(ACTION_USER_INFOR, user);
    }

    /** Forgets the sign-in: the tokens go, the account made on this machine stays. */
    public void removeAccount(boolean removeCookie) {
        db.prefs().edit()
                .remove(PlatformDb.KEY_TOKEN)
                .remove(PlatformDb.KEY_REFRESH_TOKEN)
                .apply();
    }

    private void signIn() {
        SharedPreferences prefs = db.prefs();
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getString(PlatformDb.KEY_USER_ID, "").isEmpty()) {
            String userId = randomId();
            editor.putString(PlatformDb.KEY_USER_ID, userId)
                    .putString(PlatformDb.KEY_UNION_ID, randomId())
                    .putString(PlatformDb.KEY_NICKNAME, name + "_" + userId.substring(0, 6))
                    .putString(PlatformDb.KEY_ICON, "");
        }
        editor.putString(PlatformDb.KEY_TOKEN, randomId())
                .putString(PlatformDb.KEY_REFRESH_TOKEN, randomId())
                .apply();
    }

    private void report(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, action, res);
            }
        });
    }

    private static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
