package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apiserver.Seed;

import static com.zenlazo.adroid.zenlazo.ContestTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding talent: the company's home, search, screening, a talent's page, covers, invitations and favourites. */
public class TalentsTest extends ServerTest {

    /** A job seeker whose profile steps are done: class, sex, city (common/citylist), experience and degree. */
    JSONObject talent(String mobile, String name, String cls, String sex, String city) {
        JSONObject talent = server.users.get(Seed.account(server, mobile, "secret1", "1", "0").getString("user_id"));
        talent.put("user_name", name);
        talent.put("cls_id", cls);
        talent.put("sex", sex);
        talent.put("icity", city);
        talent.put("exper", "3");
        talent.put("degree", "5");
        talent.put("nature", "1");
        talent.put("salary", "4");
        return talent;
    }

    /** A recruiter signed in on this device (the role kept in the preferences as the login keeps it). */
    JSONObject recruiter(String mobile) {
        JSONObject recruiter = server.users.get(signedIn(mobile, "2", "0").getString("user_id"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("shenfen", 2).putInt("shenfeninfo", 0).commit();
        return recruiter;
    }

    /** The signed-in account's main screen, built (the storage permission granted on an earlier start). */
    static MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.rg_test) != null);
        return main;
    }

    /** A job the recruiter posted, as job/jobupdate keeps it. */
    JSONObject job(JSONObject recruiter, String name, String cls) {
        JSONObject job = new JSONObject();
        job.put("job_id", String.valueOf(500 + server.table("job").size()));
        job.put("user_id", recruiter.getString("user_id"));
        job.put("company_id", "");
        job.put("job_name", name);
        job.put("cls_id", cls);
        job.put("salary", "4");
        job.put("experience", "3");
        job.put("degree", "5");
        job.put("city", "101");
        job.put("nature", "1");
        server.table("job").add(job);
        return job;
    }

    /** Taps the shown view with this text as a finger would: its list row is item-clicked, else its clickable parent. */
    static void tapText(View root, String text) {
        List<View> found = found(root, text);
        assertTrue("not on screen: " + text, !found.isEmpty());
        View view = found.get(0);
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.isClickable()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
    }

    static List<View> found(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        return found;
    }

    private static void find(View view, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.custo_merfin_dtalent_name)).getText().toString();
    }

    @Test
    public void theCompanysHomeShowsTalentsForEachJobNarrowedByTheFilterTabs() {
        talent("13600000001", "李娜", "111", "2", "101");
        talent("13600000002", "张伟", "112", "1", "201");
        talent("13600000003", "王强", "221", "1", "101");
        JSONObject recruiter = recruiter("13900000001");
        job(recruiter, "影视演员", "11");
        job(recruiter, "摄影师", "221");
        MainActivity home = home();
        waitFor(() -> ((TabLayout) home.findViewById(R.id.tab)).getTabCount() == 2);
        assertEquals("影视演员", ((TabLayout) home.findViewById(R.id.tab)).getTabAt(0).getText().toString());
        View list = home.findViewById(R.id.fragment_black_gridview);
        assertEquals("张伟", name(row(list, 0)));
        assertEquals("李娜", name(row(list, 1)));
        assertEquals(2, count(list));

        View tabs = home.findViewById(R.id.matching_fragment_poptabview);
        waitFor(() -> ((ViewGroup) tabs).getChildCount() > 0 && !found(tabs, "要求").isEmpty());
        tapText(tabs, "要求");
        waitFor(() -> !found(tabs, "女").isEmpty());
        tapText(tabs, "女");
        tapText(tabs, "确定");
        waitFor(() -> count(home.findViewById(R.id.fragment_black_gridview)) == 1);
        assertEquals("李娜", name(row(home.findViewById(R.id.fragment_black_gridview), 0)));
    }

    static int count(View list) {
        return ((android.widget.ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView()).getAdapter().getCount();
    }
}
