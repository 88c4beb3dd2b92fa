/*
 * Checks the app's start-up path with plain Robolectric and no API server. It covers the splash's
 * agreement dialog on a first run, the guide to the login home, the splash of a later start, and
 * the refusals that end it. Each test builds its activities itself and uses next to move time on
 * and read which screen was started.
 */
package com.zenlazo.adroid.zenlazo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenlazo.adroid.zenlazo.activity.GuideActivity;
import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Idles the main looper for four seconds so that posted delays of up to that length run. It
     * then returns the next started intent, or null when none was started.
     */
    private static Intent next(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunAgreesThroughTheGuideToTheLoginHomeThenSkipsTheDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // On a first run the splash itself shows the agreement dialog. Agreeing is what lets it
        // move on to the guide.
        assertTrue(agreement.isShowing());
        agreement.getWindow().findViewById(R.id.tv_agree).performClick();

        Intent guideIntent = next(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.guide_start).performClick();

        Intent loginIntent = next(guide);
        assertEquals(LoginHomeActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginHomeActivity login = Robolectric.buildActivity(LoginHomeActivity.class, loginIntent).setup().get();
        assertNotNull(login.findViewById(R.id.bt_login_sign));

        // Clearing the recorded dialogs means a null latest dialog below proves the second splash
        // showed none.
        ShadowDialog.reset();
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The second start, after the agreement was accepted earlier in this test, goes straight
        // to the login home without the guide.
        assertEquals(LoginHomeActivity.class.getName(), next(second).getComponent().getClassName());
    }

    @Test
    public void refusingTheAgreementEndsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Cancelling the agreement finishes the splash at once.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        // No screen follows, even after the four seconds pass.
        assertNull(next(splash));
    }

    @Test
    public void backOnTheSplashOfALaterStartOpensNothing() {
        // Marks the app as already started once, so the splash skips the first-run agreement path.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // Destroying the splash before the wait checks that its pending move is dropped and no
        // activity starts.
        splash.pause().stop().destroy();
        assertNull(next(splash.get()));
    }
}
