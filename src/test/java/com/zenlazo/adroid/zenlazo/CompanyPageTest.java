/*
 * Opens a company's public pages against the seeded jobs server and checks what they show. The
 * jobs company page must show the company, its video, a placeholder for missing info and its open
 * jobs. A project's page must show the project, its category and its company.
 */
package com.zenlazo.adroid.zenlazo;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.WorkCompangProjectDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkCompanyJobActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CompanyPageTest extends JobsServerTest {

    @Test
    public void aJobsCompanyPageShowsTheCompanyItsVideosAndItsOpenJobs() {
        // fastjson's ordered JSONObject keeps keys in insertion order, and this row is tied to
        // company 900, the same company the project test uses.
        JSONObject video = new JSONObject(true);
        video.put("video_id", "800");
        video.put("user_id", "0");
        video.put("company_id", "900");
        video.put("video_url", "http://api.jobsite.example/static/video.mp4");
        video.put("thumb_url", "http://api.jobsite.example/static/cover.png");
        video.put("video_title", "星光影视宣传片");
        video.put("video_desc", "我们的作品");
        server.table("companyvideo").add(video);
        WorkDetailsActivity details = openFromHome();
        // The status is changed after the job is made, and the last assertion expects a job with
        // this status to be left off the company's job list.
        job("已关闭的职位", "111", "103", "4", "1", 0).put("job_status", "2");

        tap(details, R.id.msg_position_details_company_rl);
        WorkCompanyJobActivity page = next(details, WorkCompanyJobActivity.class);
        // The page loads asynchronously, so the company name is awaited before the other fields
        // are read.
        waitFor(() -> "星光影视".equals(text(page, R.id.work_company_job_name)));
        assertEquals("影视制作", text(page, R.id.talents_details_address));
        assertEquals("该公司的公司信息还没有填写!", text(page, R.id.work_homePageContent));
        shows(page, "星光影视宣传片");

        // This tab switches the page from the company's info to its job list.
        tap(page, R.id.work_details_company_ra3);
        shows(page, "电视剧男主角");
        assertFalse(texts(page).contains("已关闭的职位"));
    }

    @Test
    public void aProjectsPageShowsTheProjectAndItsCompany() {
        seedCompany();
        JSONObject project = new JSONObject(true);
        project.put("project_id", "850");
        project.put("user_id", recruiter.getString("user_id"));
        project.put("company_id", "900");
        project.put("catalog_id", "102");
        project.put("project_name", "都市情感剧《晚风》");
        project.put("tag_ids", "");
        project.put("start_date", "2026-09-01");
        project.put("end_date", "2026-12-01");
        project.put("project_desc", "三十集都市情感剧");
        server.table("project").add(project);
        // The company id is stored in preferences before the activity is built, so it is already
        // there during setup.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "company_id", "900");
        WorkCompangProjectDetailsActivity page = Robolectric.buildActivity(WorkCompangProjectDetailsActivity.class,
                new Intent().putExtra("project_id", "850")).setup().get();
        shows(page, "都市情感剧《晚风》");
        // This category name comes from the project's catalog_id 102, since no name is given in
        // the row.
        shows(page, "电视剧");
        shows(page, "三十集都市情感剧");
        shows(page, "星光影视");
    }
}
