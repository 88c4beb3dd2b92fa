package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.Seed;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests that drive the app's screens against the API server stand-in, started for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        // FileProvider keeps the folders of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // no review ends by itself while a test runs: tests review as the operator would (Seed.review)
        server.data.put("review_seconds", 3600);
        // the user agreed to the agreement on an earlier start, so the SDKs are set up
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        MyApplication.initSdk(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (where the HTTP answers arrive) until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests in flight be answered: runs the main looper for a second. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Waits for the activity to start another, checks which, and opens it as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    /** As next, with the controller of the started activity (to pause and resume it as the system would). */
    protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** Waits for a toast with this text. */
    protected static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The SMS code the server last sent to the phone. */
    protected String smsCode(String mobile) {
        return Seed.smsCode(server, mobile);
    }

    /** Registers an account on the server and signs this device in as it, in the given role (version 0 for none). */
    protected JSONObject signedIn(String mobile, String version, String status) {
        JSONObject user = Seed.account(server, mobile, "secret1", version, status);
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "user_id", user.getString("user_id"));
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", user.getString("token"));
        return user;
    }

    /**
     * Signs in as signedIn does, with the role kept in the preferences as the login keeps it, starts the
     * main screen (the storage permission granted on an earlier start) and waits until it is built.
     */
    protected ActivityController<MainActivity> main(String mobile, String version, String status) {
        signedIn(mobile, version, status);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("shenfen", Integer.parseInt(version)).putInt("shenfeninfo", Integer.parseInt(status)).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> main.get().findViewById(R.id.rg_test) != null);
        return main;
    }

    /** Opens the Me tab of a job seeker's main screen and waits for the profile on it. */
    protected static void meTab(MainActivity main) {
        tap(main, R.id.rb_me);
        waitFor(() -> main.findViewById(R.id.me_Name) != null && !text(main, R.id.me_Name).isEmpty());
    }

    /** Waits for a showing dialog with a view that reads this text (a title, a message), and returns it. */
    protected static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && reads(shown.getWindow().getDecorView(), text)) {
                    found[0] = shown;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Whether the view, or a view inside it, reads this text. */
    protected static boolean reads(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (reads(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static void tap(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** What the server serves at this URL; fails unless it answers 200. */
    protected static byte[] fetch(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().bytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
