/*
 * Handles JPush events for the app. onReceive routes a notification-received broadcast to
 * receivingNotification, which logs the bundle and posts the app's own notification through
 * showNotification. A notification-opened broadcast goes to openNotification, which parses the
 * extras JSON and starts MainActivity only when its myKey is "main". The registration,
 * custom-message and notify-arrived callbacks only log, and on Android O and later a channel is
 * created before each notification is posted.
 */
package com.zenlazo.adroid.zenlazo.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.utils.Utils;

import org.json.JSONObject;

/**
 * 极光推送广播事件
 */
public class MyReceiver extends JPushMessageReceiver {

    private static final String TAG = "MyReceiver";
    private NotificationManager nm;

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        Log.d(TAG, " onRegister : " + registrationId);

    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.d(TAG, " customMessage : " + customMessage.toString());

        if (Utils.isForeground(context, MainActivity.class.getName())) {
            return;
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The constant is the receiver of equals, so a broadcast with a null action matches
        // neither branch and is ignored.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            receivingNotification(context, intent.getExtras());
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            openNotification(context, intent.getExtras());
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.d(TAG, " notificationMessage : " + notificationMessage.toString());
    }

    //    处理点击事件
    private void openNotification(Context context, Bundle bundle) {
        // optString returns "" for a missing key, so extras without myKey leave this empty and
        // nothing is launched.
        String myKey = "";
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        try {
            // A null or malformed extra string fails here; the catch logs it and returns without
            // starting any activity.
            JSONObject extraJson = new JSONObject(extra);
            myKey = extraJson.optString("myKey");
        } catch (Exception e) {
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
        if ("main".equals(myKey)) {
            // 点击通知
            Intent mainIntent = new Intent(context, MainActivity.class);
            // The whole push bundle is forwarded so MainActivity can read the push extras.
            mainIntent.putExtras(bundle);
            // NEW_TASK is required because the start comes from a receiver context, not from an
            // activity.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
    }

    //    接收通知
    private void receivingNotification(Context context, Bundle bundle) {
        // Only the title and alert text reach the visible notification; the extras string is only
        // logged.
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Log.d(TAG, " title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        Log.d(TAG, "message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.d(TAG, "extras : " + extras);
        showNotification(context, title, message);
    }

    /**
     * Tapping the notification opens MainActivity. Request code 0 with FLAG_UPDATE_CURRENT makes
     * every notification share one PendingIntent, whose extras are replaced each time.
     */
    private void showNotification(Context context, String title, String message) {
        //通知点击事件，点击通知时启动MainActivity
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // On O and later, setChannelId below replaces this id, so "default" only remains on older
        // versions, where channels are not used.
        String CHANNEL_ID = "default";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_192)//设置状态栏的通知小图标
                .setContentTitle(title)//设置通知栏标题
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL)//设置通知提醒方式为系统默认的提醒方式
                .setPriority(NotificationCompat.PRIORITY_HIGH)//设置该通知优先级
                .setContentIntent(pendingIntent);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId("com.zenlazo.adroid.zenlazo");
        }
        // The id must equal the one given to setChannelId above, or the notification has no
        // channel to post to. Creating an existing channel again does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "com.zenlazo.adroid.zenlazo";
            String channelName = "zenlazo";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }
        // The fixed id 2 makes each new push replace the previous notification instead of
        // stacking.
        nm.notify(2, builder.build());

    }

}
