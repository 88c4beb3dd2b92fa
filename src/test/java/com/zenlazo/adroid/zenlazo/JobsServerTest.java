package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.WorkDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import apiserver.Seed;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of finding work: seeds what recruiters posted before the test (a company, its
 * recruiter, jobs and castings, stored as the app's own save calls store them) and finds what a screen shows.
 */
public abstract class JobsServerTest extends ServerTest {

    /** The company every seeded job belongs to, with its recruiter (account 13900000009). */
    protected JSONObject company;
    protected JSONObject recruiter;

    protected void seedCompany() {
        recruiter = Seed.account(server, "13900000009", "secret1", "2", "0");
        company = new JSONObject(true);
        company.put("company_id", "900");
        company.put("user_id", recruiter.getString("user_id"));
        company.put("full_name", "北京星光影视文化有限公司");
        company.put("short_name", "星光影视");
        company.put("industry_id", "101");
        company.put("company_size", "2");
        company.put("company_type", "1");
        company.put("city", "103");
        company.put("company_addr", "朝阳区光华路1号");
        server.table("company").add(company);
        JSONObject customer = server.users.get(recruiter.getString("user_id")).getJSONObject("customer");
        customer.put("company_id", "900");
        customer.put("user_name", "王芳");
        customer.put("job_title", "制片人");
    }

    /** A job as job/jobupdate stores it (cls_id of common/classeslist, city of common/citylist), published daysAgo. */
    protected JSONObject job(String name, String clsId, String city, String salary, String nature, int daysAgo) {
        if (company == null) {
            seedCompany();
        }
        JSONObject job = new JSONObject(true);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        job.put("job_id", String.valueOf(500 + server.table("job").size() + server.table("announce").size()));
        job.put("user_id", recruiter.getString("user_id"));
        job.put("company_id", "900");
        job.put("job_status", "1");
        job.put("create_time", time);
        job.put("refresh_time", time);
        job.put("cls_id", clsId);
        job.put("job_name", name);
        job.put("tag_ids", "1,3");
        job.put("salary", salary);
        job.put("experience", "3");
        job.put("degree", "4");
        job.put("city", city);
        job.put("nature", nature);
        job.put("address", "朝阳区光华路1号");
        job.put("duties", "<p>参与电视剧拍摄</p>");
        job.put("required", "<p>有表演经验</p>");
        server.table("job").add(0, job);
        return job;
    }

    protected JSONObject user;
    protected JSONObject job;

    /** A job seeker with an intention for the job's category opens it from the home's list. */
    protected WorkDetailsActivity openFromHome() {
        job = job("电视剧男主角", "111", "103", "4", "1", 0);
        user = signedIn("13800000021", "1", "0");
        intent(user, "111");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("shenfen", 1).putInt("shenfeninfo", 0).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(main, "电视剧男主角");
        tapRow(main.getWindow().getDecorView(), "电视剧男主角");
        WorkDetailsActivity details = next(main, WorkDetailsActivity.class);
        waitFor(() -> details.findViewById(R.id.work_details_rl).isShown() && !text(details, R.id.msg_position_details_userName).isEmpty());
        return details;
    }

    /** A casting as job/announceupdate stores it, published today. */
    protected JSONObject announce(String name, String clsId, String city, String salary) {
        if (company == null) {
            seedCompany();
        }
        JSONObject announce = new JSONObject(true);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String id = String.valueOf(500 + server.table("job").size() + server.table("announce").size());
        announce.put("announce_id", id);
        announce.put("job_id", id);
        announce.put("user_id", recruiter.getString("user_id"));
        announce.put("company_id", "900");
        announce.put("job_status", "1");
        announce.put("create_time", time);
        announce.put("refresh_time", time);
        announce.put("salary", salary);
        announce.put("sex", "2");
        announce.put("city", city);
        announce.put("start_date", "2026-10-01");
        announce.put("end_date", "2026-10-05");
        announce.put("job_name", name);
        announce.put("intro", "<p>古装剧群演</p>");
        announce.put("address", "怀柔影视基地");
        announce.put("number", "20");
        announce.put("cls_id", clsId);
        server.table("announce").add(0, announce);
        return announce;
    }

    /** The job seeker's work intention as member/userintentupdate stores it. */
    protected JSONObject intent(JSONObject user, String clsId) {
        JSONObject intent = new JSONObject(true);
        intent.put("intent_id", String.valueOf(700 + server.table("intent").size()));
        intent.put("user_id", user.getString("user_id"));
        intent.put("cls_id", clsId);
        intent.put("city", "103");
        intent.put("salary", "4");
        intent.put("nature", "1");
        server.table("intent").add(intent);
        return intent;
    }

    /** Opens the picker the screen starts for a result, taps the row and hands the result back to the screen. */
    protected static void pick(Activity screen, int row, Class<? extends Activity> picker, String option) {
        tap(screen, row);
        Activity opened = next(screen, picker);
        tapRow(opened.getWindow().getDecorView(), option);
        waitFor(opened::isFinishing);
        shadowOf(screen).receiveResult(new Intent(screen, picker), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** The texts of the shown views under root, list rows included. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the activity shows a view with this text. */
    protected static void shows(Activity activity, String text) {
        waitFor(() -> texts(activity).contains(text));
    }

    /** Taps the row of a shown list (scrolled to it) whose item view reads the text, as a finger would. */
    protected static void tapRow(View root, String text) {
        // the list may fill again between two looks: the row is tapped in the list that showed it
        ListView[] shown = new ListView[1];
        waitFor(() -> (shown[0] = listWith(root, text)) != null && shown[0].isShown());
        ListView list = shown[0];
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                if (!list.performItemClick(row, i, list.getItemIdAtPosition(i))) {
                    clickable(row, text).performClick();
                }
                return;
            }
        }
        throw new AssertionError("no row reads " + text);
    }

    /** Waits for the shown row of a list that reads the text, and returns it (to tap a button in it). */
    protected static View row(View root, String text) {
        // the list may fill again between two looks: the row is tapped in the list that showed it
        ListView[] shown = new ListView[1];
        waitFor(() -> (shown[0] = listWith(root, text)) != null && shown[0].isShown());
        ListView list = shown[0];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; ; i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
    }

    private static View clickable(View view, String text) {
        if (view.hasOnClickListeners() && texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView listWith(View view, String text) {
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null) {
            for (int i = 0; i < ((ListView) view).getAdapter().getCount(); i++) {
                if (texts(((ListView) view).getAdapter().getView(i, null, (ListView) view)).contains(text)) {
                    return (ListView) view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view that reads the text (a tab, a button). */
    protected static void tapText(View root, String text) {
        View found = withText(root, text);
        if (found == null) {
            throw new AssertionError("nothing reads " + text);
        }
        found.performClick();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
