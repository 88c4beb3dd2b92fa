package com.zenlazo.adroid.zenlazo.activity.huanxin;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zenlazo.adroid.zenlazo.R;

import java.lang.ref.WeakReference;

/**
 * The app's side of the chat service: who the current chat user is, the screen in front (to post
 * message notifications from), and sign-out.
 */
public class DemoHelper {
    private static final String CHANNEL_ID = "chat_message";
    private static DemoHelper instance;

    private final Notifier notifier = new Notifier();
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private WeakReference<Activity> topActivity;
    private String currentUserName;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /** Remembers the screen that has just come to the front. */
    public void pushActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /** The chat user the next sign-in is for. */
    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    /** Signs out of the chat service; the callback tells how it went. */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                currentUserName = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    /** Tells the user about a new chat message with a notification. */
    public class Notifier {
        private int nextId = 1;

        public void onNewMsg(EMMessage message) {
            Activity activity = topActivity == null ? null : topActivity.get();
            if (activity == null) {
                return;
            }
            Context context = activity.getApplicationContext();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.icon_192)
                    .setContentTitle("收到一条新消息")
                    .setContentText(message.getText())
                    .setAutoCancel(true);
            if (open != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(nextId++, builder.build());
        }
    }

    /** The signed-in chat user's own profile. */
    public class UserProfileManager {
        private String currentUser;

        /** Takes the signed-in chat user as the current profile's user. */
        public void asyncGetCurrentUserInfo() {
            currentUser = EMClient.getInstance().getCurrentUser();
            if (currentUser != null) {
                currentUserName = currentUser;
            }
        }
    }
}
