/*
 * Checks that a push notification broadcast for this app's package posts a system notification
 * with the pushed title and alert text, and that the matching opened broadcast starts
 * MainActivity. Each broadcast is followed by idling the main looper, so the receiver has run
 * before the shadowed NotificationManager or application is inspected.
 */
package com.zenlazo.adroid.zenlazo;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ServerTest {

    /** What the push service hands to the app's receiver for a notification. */
    private static Intent push(Application app, String action) {
        // The intent is limited to this app's package, so only its own receivers get it. The
        // extras use the push library's key names for the title, the alert body and a JSON extra.
        return new Intent(action).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "简历被查看")
                .putExtra("cn.jpush.android.ALERT", "有企业查看了您的简历")
                .putExtra("cn.jpush.android.EXTRA", "{\"myKey\":\"main\"}");
    }

    @Test
    public void aReceivedNotificationShowsAndOpeningItStartsTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This takes the first posted notification. If the receiver posted none, get(0) throws and
        // the test fails.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("简历被查看", shadowOf(shown).getContentTitle().toString());
        assertEquals("有企业查看了您的简历", shadowOf(shown).getContentText().toString());

        app.sendBroadcast(push(app, JPushInterface.ACTION_NOTIFICATION_OPENED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
