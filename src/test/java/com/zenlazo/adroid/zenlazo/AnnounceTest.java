/*
 * Robolectric tests of casting announcements, built on JobsServerTest helpers that create
 * castings, signed-in users and intentions on the server. A job seeker opens a casting from the
 * home screen, collects and uncollects it, and delivers a resume, and the server's collect and
 * send tables are checked after each step. A list test narrows the castings by a salary picked on
 * the screen activity.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.AnnounceDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.AnnounceMentActivity;
import com.zenlazo.adroid.zenlazo.activity.AnnounceScreenActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkSalaryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnnounceTest extends JobsServerTest {

    /**
     * Set by openCastingFromHome, so that tests can compare its job_id with the server's rows.
     */
    private JSONObject casting;

    /** A job seeker whose intention the casting's category falls under opens it from the home. */
    private AnnounceDetailsActivity openCastingFromHome() {
        casting = announce("古装剧群演", "113", "104", "2");
        JSONObject user = signedIn("13800000041", "1", "0");
        intent(user, "11");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // shenfen and shenfeninfo are written to the default preferences before MainActivity is
        // built, so it starts in the state they select.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("shenfen", 1).putInt("shenfeninfo", 0).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(main, "古装剧群演");
        tapRow(main.getWindow().getDecorView(), "古装剧群演");
        AnnounceDetailsActivity details = next(main, AnnounceDetailsActivity.class);
        // The details load asynchronously; the publisher name appearing in announce_userName marks
        // the load as done.
        waitFor(() -> "王芳".equals(text(details, R.id.announce_userName)));
        return details;
    }

    private static void deliver(AnnounceDetailsActivity details, String answer) {
        tap(details, R.id.work_send_out_resume);
        // Delivery takes two steps, the send button and then 立即发送 in the 发送确认 dialog, and the
        // toast must match answer.
        tapText(dialog("发送确认").getWindow().getDecorView(), "立即发送");
        toast(answer);
    }

    @Test
    public void aCastingFromTheHomeShowsItsDetailsIsCollectedAndTakesTheResume() {
        AnnounceDetailsActivity details = openCastingFromHome();
        assertEquals("古装剧群演", text(details, R.id.announce_jobName));
        assertEquals("20", text(details, R.id.announce_number));
        assertEquals("2026-10-01至2026-10-05", text(details, R.id.announce_time_range));
        assertEquals("星光影视", text(details, R.id.announce_companyShortName));

        tap(details, R.id.work_collection_img);
        toast("收藏成功");
        // Collecting stores the casting's job_id in the id field of the newest collect row.
        assertEquals(casting.getString("job_id"), server.table("collect").get(0).getString("id"));
        deliver(details, "简历投递成功");
        assertEquals(casting.getString("job_id"), server.table("send").get(0).getString("job_id"));
    }

    @Test
    public void aSecondDeliveryIsRefusedAndUncollectingRemovesTheFavourite() {
        AnnounceDetailsActivity details = openCastingFromHome();
        deliver(details, "简历投递成功");
        // A second delivery of the same casting must be refused and leave exactly one send row.
        deliver(details, "您已投递过该职位");
        assertEquals(1, server.table("send").size());
        tap(details, R.id.work_collection_img);
        toast("收藏成功");
        // A second tap on the collect icon uncollects, which must empty the collect table.
        tap(details, R.id.work_collection_img);
        toast("已取消收藏");
        assertTrue(server.table("collect").isEmpty());
    }

    @Test
    public void theCastingListNarrowsBySalaryOnItsScreen() {
        announce("古装剧群演", "113", "104", "2");
        // Two castings are listed; the 5000-8000 salary filter must drop 古装剧群演 and keep 广告模特.
        announce("广告模特", "121", "201", "4");
        signedIn("13800000042", "1", "0");
        AnnounceMentActivity list = open(AnnounceMentActivity.class);
        shows(list, "古装剧群演");
        shows(list, "广告模特");

        tap(list, R.id.announce_see_rl);
        AnnounceScreenActivity screen = next(list, AnnounceScreenActivity.class);
        pick(screen, R.id.announce_salary_rl, WorkSalaryActivity.class, "5000-8000");
        tap(screen, R.id.announce_submit);
        // The list reloads after submit, so the test waits for 古装剧群演 to disappear rather than
        // checking at once.
        waitFor(() -> !texts(list).contains("古装剧群演"));
        shows(list, "广告模特");
    }
}
