// Stands in for Hyphenate's EMClient, the chat service, inside this process: it keeps who is
// signed in (login/logout report on the main thread) and holds the chat and group managers.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String currentUser;
    private String currentUserNick;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void login(final String username, String password, final EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            fail(callback, INVALID_USER_NAME, "用户名不能为空");
            return;
        }
        if (password == null || password.isEmpty()) {
            fail(callback, INVALID_PASSWORD, "密码不能为空");
            return;
        }
        // Any non-empty password succeeds, replacing whoever is signed in; the real client checks
        // credentials with the server and fails with USER_ALREADY_LOGIN while someone is signed
        // in.
        synchronized (this) {
            if (!username.equals(currentUser)) {
                currentUserNick = null;
            }
            currentUser = username;
        }
        // The callback runs on the main thread here; the real client calls it on a background
        // thread.
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
                chatManager.deliverTo(username);
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            currentUserNick = null;
        }
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** Sets the signed-in user's display name; false when nobody is signed in. */
    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }

    private void fail(final EMCallBack callback, final int code, final String error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, error);
            }
        });
    }
}
