/*
 * Checks the main screen's bottom tabs against the test server. It covers the fragment each role
 * sees first and after tapping Me, the once-a-day points credit, and the red dot for unread
 * notices. It also covers how a session that became invalid elsewhere sends the user back to the
 * login home. The tests read the static MainActivity.userId after main() to reach the signed-in
 * account's server record and edit its tables in place.
 */
package com.zenlazo.adroid.zenlazo;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.fragment.HomeFragment;
import com.zenlazo.adroid.zenlazo.fragment.MatchingPersonnelFragment;
import com.zenlazo.adroid.zenlazo.fragment.MeCompanyAnnouncementFragment;
import com.zenlazo.adroid.zenlazo.fragment.MeFragment;
import com.zenlazo.adroid.zenlazo.fragment.MeJobWantedFragemnt;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apiserver.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainTabsTest extends ServerTest {

    /** The fragment shown in the main screen's content. */
    private static Class<?> shown(MainActivity main) {
        // The manager's order is followed and the first fragment that is not hidden counts as the
        // one on screen. The method returns null when every fragment is hidden or none exist, so
        // assertEquals against a class fails instead of throwing.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    @Test
    public void theMeTabCreditsTodaysPointsOnceADayAndUnreadNoticesShowTheRedDot() {
        MainActivity main = main("13800000011", "1", "0").get();
        // Before any notice is added the red-dot layout must be hidden. This proves the dot shown
        // later comes from the notice added below.
        waitFor(() -> !main.findViewById(R.id.main_activity_hongdian_rl).isShown());
        String userId = MainActivity.userId;
        JSONObject notice = new JSONObject();
        notice.put("user_id", userId);
        notice.put("is_read", "0");
        // An unread notice (is_read "0") for this user in the notice table is what should turn the
        // dot on.
        server.table("notice").add(notice);

        tap(main, R.id.rb_me);
        toast("您今日已获得5积分,再接再厉哦!");
        assertEquals(MeFragment.class, shown(main));
        // The first Me tap credits 5 points, stored on the server record as the string "5".
        assertEquals("5", server.users.get(userId).getString("point"));
        waitFor(() -> main.findViewById(R.id.main_activity_hongdian_rl).isShown());

        tap(main, R.id.rb_home);
        // The toast count is taken before the second Me tap. Equal counts after settle mean no
        // second credit toast, and the points staying at "5" mean no second credit.
        int toasts = ShadowToast.shownToastCount();
        tap(main, R.id.rb_me);
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("5", server.users.get(userId).getString("point"));
    }

    @Test
    public void eachRoleHasItsFirstTabAndItsMeTab() {
        // Each row holds the version, the second flag passed to main, the first tab's label, the
        // fragment shown first and the fragment shown after tapping Me.
        Object[][] roles = {
                {"1", "0", "工作", HomeFragment.class, MeFragment.class},
                {"1", "1", "工作", HomeFragment.class, MeFragment.class},
                {"2", "0", "人才", MatchingPersonnelFragment.class, MeJobWantedFragemnt.class},
                {"2", "1", "人才", MatchingPersonnelFragment.class, MeCompanyAnnouncementFragment.class}};
        // A fresh mobile per role, 13800000021 up to 13800000024, so no account is seeded twice in
        // one test.
        long mobile = 13800000021L;
        for (Object[] role : roles) {
            MainActivity main = main(String.valueOf(mobile++), (String) role[0], (String) role[1]).get();
            assertEquals(role[2], ((RadioButton) main.findViewById(R.id.rb_home)).getText().toString());
            assertEquals(role[3], shown(main));
            tap(main, R.id.rb_me);
            settle();
            assertEquals(role[4], shown(main));
        }
    }

    @Test
    public void aTokenNoLongerValidLeadsToTheLoginHome() {
        JSONObject user = signedIn("13800000031", "1", "0");
        // The session is invalidated before MainActivity opens, so the screen meets a stale token
        // at start and answers with a dialog.
        Seed.signInElsewhere(server, user.getString("user_id"));
        MainActivity main = open(MainActivity.class);
        // The dialog's negative button is what leads to the login home, and afterwards the stored
        // token is expected to be empty.
        tap(dialog("您的账号在别处登录,请重新登录!"), R.id.alert_neg);
        assertNotNull(next(main, LoginHomeActivity.class));
        assertTrue(main.isFinishing());
        assertEquals("", PreferenceUtils.getPrefString(main, "token", ""));
    }

    @Test
    public void aCompanySignedInElsewhereWhileOnTheMainScreenIsToldAndLedToTheLoginHome() {
        ActivityController<MainActivity> main = main("13800000032", "2", "1");
        Seed.signInElsewhere(server, MainActivity.userId);
        // Pausing and resuming makes the screen check the session while it is already showing, and
        // here the user is told by a toast instead of the dialog.
        main.pause().resume();
        toast("您的账号在别处登录,请重新登录!");
        assertNotNull(next(main.get(), LoginHomeActivity.class));
        assertTrue(main.get().isFinishing());
    }
}
