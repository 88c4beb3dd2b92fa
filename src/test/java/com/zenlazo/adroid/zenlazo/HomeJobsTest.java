/*
 * Checks the home tab's job list for a job seeker. Jobs are seeded through JobsServerTest, the
 * user's saved intentions decide which job classes are listed, and the filter bar narrows them by
 * region, nature and published time. home saves the intentions, grants storage permission and
 * writes the preferences before MainActivity is built. filter drives one card of the filter bar at
 * a time.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.preference.PreferenceManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends JobsServerTest {

    /** Signs a job seeker in with the intentions of the given categories and opens the main screen on the home tab. */
    private MainActivity home(String... intentClasses) {
        // Every call signs in the same account, so each test builds its home only once.
        JSONObject user = signedIn("13800000011", "1", "0");
        for (String cls : intentClasses) {
            intent(user, cls);
        }
        // The permission and the preferences are set before buildActivity, so MainActivity reads
        // them as it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("shenfen", 1).putInt("shenfeninfo", 0).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks (or, when chosen, clears) the options on the home's filter tab (named by what it shows) and confirms them where the card asks to. */
    private static void filter(MainActivity main, String tab, String... options) {
        View bar = main.findViewById(R.id.rersonal_fragme_poptabview);
        // A tab's label is its current choice followed by " ▼". For example, after 兼职 and 三天内 it
        // reads "三天内,兼职", which is why later calls name the tab by that text.
        waitFor(() -> texts(bar).contains(tab + " ▼"));
        tapText(bar, tab + " ▼");
        for (String option : options) {
            // Tapping an option that is already chosen clears it, as the last step of
            // requirementsNarrowByNatureAndPublishedTime relies on.
            tapRow(bar, option);
        }
        // Only cards that show a 确定 button need confirming, and the others apply on the tap.
        if (texts(bar).contains("确定")) {
            tapText(bar, "确定");
        }
    }

    @Test
    public void showsTheJobsOfTheSavedIntentionNarrowedByRegion() {
        // Two jobs have cls_id "111" and one "121", so the intention "111" lists only the first
        // two.
        job("电视剧男主角", "111", "103", "4", "1", 0);
        job("话剧团演员", "111", "201", "5", "2", 10);
        job("平面模特", "121", "103", "4", "1", 0);
        MainActivity main = home("111");

        shows(main, "影视演员");
        shows(main, "电视剧男主角");
        shows(main, "话剧团演员");
        // The company may show under either its short or its full name.
        assertTrue(texts(main).contains("星光影视") || texts(main).contains("北京星光影视文化有限公司"));
        assertFalse(texts(main).contains("平面模特"));

        // The region filter removes the job with city "201" and keeps the one with "103".
        filter(main, "地区", "北京");
        waitFor(() -> !texts(main).contains("话剧团演员"));
        shows(main, "电视剧男主角");
        // Filtering changes only what is shown and leaves the server's job table unchanged.
        assertEquals(3, server.table("job").size());
    }

    @Test
    public void requirementsNarrowByNatureAndPublishedTime() {
        job("电视剧男主角", "111", "103", "4", "1", 0);
        job("话剧团演员", "111", "201", "5", "2", 10);
        job("群演兼职", "113", "104", "2", "2", 1);
        // The intention "11" is expected to list the "113" job as well as the "111" ones.
        MainActivity main = home("11");
        shows(main, "群演兼职");

        // With 兼职 and 三天内, only 群演兼职 passes: nature "2" and one day old. 话剧团演员 is ten days old and
        // 电视剧男主角 has nature "1".
        filter(main, "要求", "兼职", "三天内");
        waitFor(() -> !texts(main).contains("话剧团演员") && !texts(main).contains("电视剧男主角"));
        shows(main, "群演兼职");

        // Choosing 全职 replaces 兼职, so 电视剧男主角 shows while 群演兼职 drops out and 话剧团演员 stays out
        // because of 三天内.
        filter(main, "三天内,兼职", "全职");
        waitFor(() -> !texts(main).contains("群演兼职"));
        shows(main, "电视剧男主角");
        assertFalse(texts(main).contains("话剧团演员"));

        // Tapping 全职 again clears the nature, so 群演兼职 comes back while 三天内 still keeps 话剧团演员 out.
        filter(main, "三天内,全职", "全职");
        waitFor(() -> texts(main).contains("群演兼职"));
        assertFalse(texts(main).contains("话剧团演员"));
    }

    @Test
    public void withoutIntentionsTheHomeShowsItsEmptyPage() {
        // Without intentions, the home shows home_fragment_no_rl and lists no job, even though one
        // exists.
        job("电视剧男主角", "111", "103", "4", "1", 0);
        MainActivity main = home();
        waitFor(() -> main.findViewById(R.id.home_fragment_no_rl) != null && main.findViewById(R.id.home_fragment_no_rl).isShown());
        assertFalse(texts(main).contains("电视剧男主角"));
    }
}
