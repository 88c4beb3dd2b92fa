/*
 * Walks a recruiter through the whole life of a company video against the test server, from the
 * company's information screen to upload, viewing, a like, an edit and deletion. The test seeds a
 * company row and links the recruiter's customer record to it. It then drives each screen in turn,
 * taking every next activity from the one before it. After each step it checks the record the
 * server keeps in its companyvideo table. Deleting the video is expected to empty both the video
 * table and its likes table.
 */
package com.zenlazo.adroid.zenlazo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.CompanyMoviePreviewAndCutActivity;
import com.zenlazo.adroid.zenlazo.activity.CompanyVideoDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.CompanyVideoEditActivity;
import com.zenlazo.adroid.zenlazo.activity.CompanyVideoListActivity;
import com.zenlazo.adroid.zenlazo.activity.EditCompanyInformationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Company videos: managed from the company's information, uploaded, viewed, edited and deleted. */
public class CompanyVideoTest extends ServerTest {

    @Test
    public void aRecruiterUploadsItsCompanysVideoViewsEditsAndDeletesIt() throws IOException {
        // The recruiter is the server's own user record, looked up by the id that signing in
        // returns, so changes made to it here are changes the server sees.
        JSONObject recruiter = server.users.get(signedIn("13600000001", "2", "0").getString("user_id"));
        // A company row with id 7. Its city value is the one the details screen is later expected
        // to show as 东城区.
        JSONObject company = new JSONObject();
        company.put("company_id", "7");
        company.put("short_name", "星光影业");
        company.put("city", "101");
        server.table("company").add(company);
        // Linking the recruiter's customer record to company 7 is what makes the uploaded video
        // carry company_id 7, which is checked once the upload ends.
        recruiter.getJSONObject("customer").put("company_id", "7");

        // The edit screen is built directly with the company id extra instead of being reached
        // through a menu.
        EditCompanyInformationActivity edit = Robolectric.buildActivity(EditCompanyInformationActivity.class,
                new Intent().putExtra("company_id", "7")).setup().get();
        tap(edit, R.id.edit_company_video_rl);
        ActivityController<CompanyVideoListActivity> controller = started(edit, CompanyVideoListActivity.class);
        CompanyVideoListActivity videos = controller.get();
        // The upload button is only tapped once the list screen's image layout is visible.
        waitFor(() -> videos.findViewById(R.id.company_video_list_img_ly).getVisibility() == View.VISIBLE);
        tap(videos, R.id.company_video_upload);
        VideoTest.pick(videos, 8000);
        CompanyMoviePreviewAndCutActivity cut = next(videos, CompanyMoviePreviewAndCutActivity.class);
        type(cut, R.id.company_video_preview_title, "公司宣传片");
        tap(cut, R.id.company_video_preview_release);
        toast("上传成功");
        // The later checks of click_count, digg_count and video_title read this same object, so
        // they see the updates the server makes to it.
        JSONObject video = server.table("companyvideo").get(0);
        assertEquals("7", video.getString("company_id"));

        // Pausing and resuming the list screen is what the test relies on to bring the new video
        // into the list.
        controller.pause().resume();
        RecyclerView list = videos.findViewById(R.id.company_video_recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        CompanyVideoDetailsActivity details = next(videos, CompanyVideoDetailsActivity.class);
        // Opening the details screen is expected to count exactly one click on the video.
        waitFor(() -> video.getIntValue("click_count") == 1);
        assertEquals("公司宣传片", text(details, R.id.company_video_detail_title));
        assertEquals("星光影业", text(details, R.id.company_video_detail_name));
        assertEquals("东城区", text(details, R.id.company_video_detail_city));
        tap(details, R.id.company_video_details_fabulous);
        toast("点赞成功");
        assertEquals(1, video.getIntValue("digg_count"));

        // The row's more menu gives the edit action here and the delete action below, in both
        // cases on the first row of the same list.
        VideoTest.more(list, R.id.bt_edit);
        CompanyVideoEditActivity editVideo = next(videos, CompanyVideoEditActivity.class);
        waitFor(() -> text(editVideo, R.id.company_video_edit_title).equals("公司宣传片"));
        type(editVideo, R.id.company_video_edit_title, "公司宣传片2027");
        tap(editVideo, R.id.company_video_edit_release);
        toast("修改成功");
        assertEquals("公司宣传片2027", video.getString("video_title"));

        VideoTest.more(list, R.id.bt_delete);
        toast("删除成功");
        assertTrue(server.table("companyvideo").isEmpty());
        // Deleting the video also removes the like given earlier.
        assertTrue(server.table("companyvideodigg").isEmpty());
    }
}
