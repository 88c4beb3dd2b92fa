/*
 * Checks the job seeker's favourites screen from the Me tab, building on JobsServerTest's seeded
 * company, recruiter and jobs and its text helpers. collected writes favourites into the collect
 * table as the add call stores them. The tests then deliver a résumé from a job row, refuse a
 * second delivery, remove a favourite, open a job's details and clear all favourites.
 */
package com.zenlazo.adroid.zenlazo;

import android.support.design.widget.TabLayout;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.MeFavoritesActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavoritesTest extends JobsServerTest {

    /** A favourite of the signed-in user as member/usercollectadd stores it. */
    private void collected(String type, String id) {
        JSONObject collect = new JSONObject(true);
        // Ids are "98" followed by the table size, so the first two are "980" and "981".
        collect.put("collect_id", "98" + server.table("collect").size());
        // The user id is read from the app's preferences, so this helper works only after
        // main(...) has signed the user in.
        collect.put("user_id", PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "user_id", ""));
        collect.put("type", type);
        collect.put("id", id);
        collect.put("create_time", "2026-12-01 10:00:00");
        // Each favourite is inserted at the head, so the one added last is first in the table.
        server.table("collect").add(0, collect);
    }

    /** The job seeker's Me tab opens the favourites on the collected jobs. */
    private MeFavoritesActivity favouriteJobs(MainActivity main) {
        meTab(main);
        tap(main, R.id.me_fragment_favorites);
        MeFavoritesActivity favourites = next(main, MeFavoritesActivity.class);
        ((TabLayout) favourites.findViewById(R.id.me_favorites_tab)).getTabAt(1).select();
        return favourites;
    }

    @Test
    public void theFavouriteJobsAreListedDeliveredToRemovedAndOpened() {
        JSONObject lead = job("电视剧男主角", "111", "103", "4", "1", 0);
        JSONObject model = job("平面模特", "121", "103", "4", "1", 0);
        MainActivity main = main("13800000061", "1", "0").get();
        // The favourites are added after main(...), once the signed-in user id is in the
        // preferences.
        collected("2", lead.getString("job_id"));
        collected("2", model.getString("job_id"));
        MeFavoritesActivity favourites = favouriteJobs(main);
        shows(favourites, "平面模特");
        shows(favourites, "电视剧男主角");

        // row waits for the list row that reads the job name, and the delivery button is found
        // inside that row.
        row(favourites.getWindow().getDecorView(), "电视剧男主角").findViewById(R.id.me_favorites_work_personnel).performClick();
        toast("简历投递成功");
        assertEquals(lead.getString("job_id"), server.table("send").get(0).getString("job_id"));

        row(favourites.getWindow().getDecorView(), "平面模特").findViewById(R.id.me_favorites_work_cancel).performClick();
        toast("取消收藏成功");
        waitFor(() -> !texts(favourites).contains("平面模特"));
        // Removing a favourite deletes its collect row, leaving the other job's row.
        assertEquals(1, server.table("collect").size());

        row(favourites.getWindow().getDecorView(), "电视剧男主角").findViewById(R.id.me_favorotes_work_rl).performClick();
        WorkDetailsActivity details = next(favourites, WorkDetailsActivity.class);
        waitFor(() -> "电视剧男主角".equals(text(details, R.id.msg_position_details_jobName)));
    }

    @Test
    public void aSecondDeliveryIsRefusedCollectedTalentsAreListedAndClearingEmptiesBoth() {
        JSONObject lead = job("电视剧男主角", "111", "103", "4", "1", 0);
        MainActivity main = main("13800000062", "1", "0").get();
        collected("2", lead.getString("job_id"));
        // Type "1" saves the recruiter as a talent, who is expected on tab 0 under the text
        // 测试0009.
        collected("1", recruiter.getString("user_id"));
        MeFavoritesActivity favourites = favouriteJobs(main);
        // The same delivery button is tapped twice. The first tap succeeds and the second is
        // refused, so exactly one send row remains.
        for (String answer : new String[]{"简历投递成功", "您已投递过该职位"}) {
            row(favourites.getWindow().getDecorView(), "电视剧男主角").findViewById(R.id.me_favorites_work_personnel).performClick();
            toast(answer);
        }
        assertEquals(1, server.table("send").size());

        ((TabLayout) favourites.findViewById(R.id.me_favorites_tab)).getTabAt(0).select();
        shows(favourites, "测试0009");
        // Clearing empties the collect table across both types, and both tabs lose their rows.
        tap(favourites, R.id.me_favorites_clear);
        toast("已清空收藏");
        assertTrue(server.table("collect").isEmpty());
        waitFor(() -> !texts(favourites).contains("测试0009"));
        assertFalse(texts(favourites).contains("电视剧男主角"));
    }
}
