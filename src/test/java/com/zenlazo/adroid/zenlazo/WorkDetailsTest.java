/*
 * Drives the job details screen and its report screen through Robolectric against the server the
 * base test runs, and checks both what the screen shows and the rows left in the server's view,
 * collect, send and report tables. Most tests start from openFromHome and use the shared job,
 * user, recruiter and server fields, then tap buttons, close message dialogs by their button text
 * and check the matching table. Two chat tests hold the server's lock while idling the main
 * looper, so the screen's background requests wait; this lets a test change the recruiter's
 * account at a chosen moment or check the view count after a second opening.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import com.zenlazo.adroid.zenlazo.activity.CustomerMsgCommunicatePersonnelActivity;
import com.zenlazo.adroid.zenlazo.activity.ReportActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.huanxin.ChatActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkDetailsTest extends JobsServerTest {

    /**
     * Closes the dialog that shows the given message by tapping its "确定" button, so the next step
     * starts with that message closed.
     */
    private static void answer(String message) {
        Dialog shown = dialog(message);
        tapText(shown.getWindow().getDecorView(), "确定");
    }

    @Test
    public void showsTheJobItsCompanyAndRecruiterCountsTheVisitCollectsAndDeliversTheResume() {
        WorkDetailsActivity details = openFromHome();
        assertEquals("电视剧男主角", text(details, R.id.msg_position_details_jobName));
        assertEquals("5000-8000", text(details, R.id.msg_position_details_salaryName));
        assertEquals("星光影视", text(details, R.id.msg_position_details_companyShortName));
        assertEquals("北京星光影视文化有限公司", text(details, R.id.msg_position_details_companyFullName));
        assertEquals("王芳", text(details, R.id.msg_position_details_userName));
        // Opening the screen once counts as one visit: click_count on job reads 1, and the first
        // view row carries the signed-in user's id.
        assertEquals(1, job.getIntValue("click_count"));
        assertEquals(user.getString("user_id"), server.table("view").get(0).getString("user_id"));

        tap(details, R.id.work_collection_collection);
        answer("收藏成功");
        assertEquals(job.getString("job_id"), server.table("collect").get(0).getString("id"));

        // A delivery takes two dialogs: "发送确认", confirmed with "立即发送", then the "简历投递成功" message;
        // only after both does the button read "已发送".
        tap(details, R.id.work_send_out_resume);
        tapText(dialog("发送确认").getWindow().getDecorView(), "立即发送");
        answer("简历投递成功");
        assertEquals("已发送", text(details, R.id.work_send_out_resume_tx));
        assertEquals(job.getString("job_id"), server.table("send").get(0).getString("job_id"));

        // A key other than back, here volume up, must leave the activity running.
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(details.isFinishing());
    }

    @Test
    public void aSecondDeliveryIsRefusedUncollectingRemovesTheFavouriteAndAReportIsKeptOnce() {
        WorkDetailsActivity details = openFromHome();
        // The first delivery is accepted and the second refused with "您已投递过该职位", so the send table
        // keeps one row.
        for (String answer : new String[]{"简历投递成功", "您已投递过该职位"}) {
            tap(details, R.id.work_send_out_resume);
            tapText(dialog("发送确认").getWindow().getDecorView(), "立即发送");
            answer(answer);
        }
        assertEquals(1, server.table("send").size());

        // A second tap on the same button uncollects, which empties the collect table again.
        tap(details, R.id.work_collection_collection);
        answer("收藏成功");
        tap(details, R.id.work_collection_collection);
        answer("已取消收藏");
        assertTrue(server.table("collect").isEmpty());

        // Each round picks "猎头骚扰" in the type dialog, which opens ReportActivity; an empty reason
        // is refused with a toast before a reason is typed, and the second round's answer is the
        // already-reported message.
        for (String answer : new String[]{"举报成功", "您已经举报过了,请等待处理"}) {
            tap(details, R.id.work_details_report);
            tapText(dialog("请选择举报类型").getWindow().getDecorView(), "猎头骚扰");
            ReportActivity report = next(details, ReportActivity.class);
            tap(report, R.id.report_activity_determine);
            toast("请输入举报理由");
            type(report, R.id.report_activity_describe, "要求先交培训费");
            tap(report, R.id.report_activity_determine);
            toast(answer);
        }
        assertEquals(1, server.table("report").size());
        // The type chosen by its label reaches the server as report_type "7".
        assertEquals("7", server.table("report").get(0).getString("report_type"));
    }

    @Test
    @Config(shadows = AppHost.Pictures.class)
    public void aCropThatCannotBeReadKeepsTheEarlierScreenshotShown() throws Exception {
        // A mounted card and the camera and read permissions let the screenshot action open the
        // camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("jobId", "1")).setup().get();
        // The crop result is read from crop_photo.jpg at the card's root, the file this test
        // writes or deletes.
        File cropped = new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg");
        // The first round writes a readable 8 by 8 PNG; the second leaves the file deleted, so the
        // bitmap still shown afterwards must be the one from the first round.
        for (boolean readable : new boolean[]{true, false}) {
            tap(report, R.id.report_activity_screenshot);
            ((ViewGroup) dialog("相机").findViewById(R.id.actionsheet_content)).getChildAt(0).performClick();
            // Answering the camera request with RESULT_OK and no data makes the screen start a
            // second request, for the crop, answered below.
            shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            cropped.delete();
            if (readable) {
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", cropped);
            }
            shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
            assertEquals(View.GONE, report.findViewById(R.id.report_activity_screenshot_text).getVisibility());
            assertNotNull(((BitmapDrawable) ((ImageView) report.findViewById(R.id.report_activity_screenshot)).getDrawable()).getBitmap());
        }
    }

    @Test
    public void aJobThatIsGoneClosesTheLoadingDialog() {
        signedIn("13800000022", "1", "0");
        // Job id "999" matches no seeded job, so the screen's request ends without a job.
        Robolectric.buildActivity(WorkDetailsActivity.class, new Intent().putExtra("work_id", "999")).setup();
        // The latest dialog is the loading one; the test passes once it is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutTheRecruitersChatAccountTheChatButtonOpensNothing() throws InterruptedException {
        // The first screen's intent is reused so a second details screen opens for the same job.
        Intent job = openFromHome().getIntent();
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "im_status", "1"); // online, as the Me tab keeps it
        WorkDetailsActivity details = Robolectric.buildActivity(WorkDetailsActivity.class, job).setup().get();
        // The loop gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!details.findViewById(R.id.chat_rl).isShown()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            synchronized (server) { // what the screen asks meanwhile is answered after this block
                shadowOf(Looper.getMainLooper()).idle();
                if (details.findViewById(R.id.chat_rl).isShown()) { // the chat state was read: the recruiter's account goes
                    // The account goes once the chat button shows and before the lock is released,
                    // so the request the chat tap makes later no longer finds the recruiter's
                    // account.
                    server.users.remove(recruiter.getString("user_id"));
                }
            }
            // The short sleep, taken outside the lock, lets the server answer waiting requests
            // between rounds.
            Thread.sleep(10);
        }
        settle();
        tap(details, R.id.chat_rl);
        settle();
        // The tap must neither leave a dialog open nor start an activity.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void theChatOpensWithTheRecruiterOnceTheMeTabKeptTheSeekerOnline() {
        Intent job = openFromHome().getIntent();
        // Here the Me tab, opened on the home screen, sets the seeker online, in place of writing
        // im_status directly as the test above does.
        meTab(TalentsTest.home());
        WorkDetailsActivity details = Robolectric.buildActivity(WorkDetailsActivity.class, job).setup().get();
        waitFor(() -> details.findViewById(R.id.chat_rl).isShown());
        settle();
        assertEquals(1, server.table("view").size()); // opened twice, one view
        tap(details, R.id.chat_rl);
        ChatActivity chat = next(details, ChatActivity.class);
        assertEquals(recruiter.getString("user_id"), chat.getIntent().getStringExtra("receiver_id"));
        assertEquals("王芳", chat.getIntent().getStringExtra("userName"));
        // The seeker is renamed before sending, so the recruiter's side finds the conversation
        // under "韩梅梅".
        server.users.get(user.getString("user_id")).put("user_name", "韩梅梅");
        type(chat, R.id.chat_input, "请问什么时候试镜");
        tap(chat, R.id.chat_send);

        // the recruiter finds the conversation among the talents contacted, with the message in it
        JSONObject recruiters = server.users.get(recruiter.getString("user_id"));
        // Writing the recruiter's user_id and token into the preferences switches the signed-in
        // account to the recruiter.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "user_id", recruiters.getString("user_id"));
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", recruiters.getString("token"));
        CustomerMsgCommunicatePersonnelActivity talents = Robolectric.buildActivity(CustomerMsgCommunicatePersonnelActivity.class).setup().get();
        tapRow(talents.getWindow().getDecorView(), "韩梅梅");
        ChatActivity again = next(talents, ChatActivity.class);
        ListView lines = again.findViewById(R.id.chat_message_list);
        // The last item of the chat list must end with the text the seeker sent.
        waitFor(() -> lines.getAdapter().getCount() > 0
                && String.valueOf(lines.getAdapter().getItem(lines.getAdapter().getCount() - 1)).endsWith("请问什么时候试镜"));
    }
}
