/*
 * Drives the job seeker's screens for new jobs and invitations against the in-process jobs server.
 * The tests seed rows, open activities with Robolectric, then check both what the screens show and
 * what the server's tables hold. The invite helper writes a row straight into the invite table,
 * and openInvitation opens that row's details page and waits for the job title to load; the
 * invitation tests go through both. Several tests call Seed.signInElsewhere so that the next
 * request made with the app's token is refused. They settle beforehand so that the page's own
 * loads have already answered.
 */
package com.zenlazo.adroid.zenlazo;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.MsgNewWorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgPositionDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.NewWorkActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import apiserver.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NewWorkTest extends JobsServerTest {

    /** An invitation to the job as customer/customerinviteadd stores it. */
    private JSONObject invite(JSONObject job, JSONObject talent) {
        // The ordered fastjson object keeps its keys in insertion order. The id is fixed at "950",
        // so each test adds at most one invitation. The tests read invite_status back from this
        // object, which this helper never sets, so their assertions expect the server to write
        // into the very row it was given.
        JSONObject invite = new JSONObject(true);
        invite.put("invite_id", "950");
        invite.put("user_id", recruiter.getString("user_id"));
        invite.put("company_id", "900");
        invite.put("job_id", job.getString("job_id"));
        invite.put("talent_id", talent.getString("user_id"));
        server.table("invite").add(invite);
        return invite;
    }

    /**
     * Opens the invitation's details page by its inviteId extra and waits until the job name shows
     * 电视剧男主角, so it only suits invitations to a job with that title.
     */
    private MsgPositionDetailsActivity openInvitation(JSONObject invite) {
        MsgPositionDetailsActivity details = Robolectric.buildActivity(MsgPositionDetailsActivity.class,
                new Intent().putExtra("inviteId", invite.getString("invite_id"))).setup().get();
        waitFor(() -> "电视剧男主角".equals(text(details, R.id.msg_position_details_jobName)));
        return details;
    }

    @Test
    public void theNewJobsOfTheIntentionsOpenAJobOrACastingThatTakesTheResume() {
        // The two jobs differ in their second and last arguments, and only the first is expected
        // in the list below; the casting is announced separately and is expected there too.
        job("电视剧男主角", "111", "103", "4", "1", 1);
        job("平面模特", "121", "103", "4", "1", 0);
        JSONObject casting = announce("古装剧群演", "113", "104", "2");
        MainActivity main = main("13800000051", "1", "0").get();
        // Looks up the signed-in user by the mobile given to main; findFirst().get() throws if no
        // user has that mobile, so main must run first.
        intent(server.users.values().stream().filter(u -> "13800000051".equals(u.getString("mobile"))).findFirst().get(), "11");
        tap(main, R.id.rb_msg);
        // The entry row exists only once the message tab has loaded, hence the wait before tapping
        // it.
        waitFor(() -> main.findViewById(R.id.msg_new_work_rl) != null);
        tap(main, R.id.msg_new_work_rl);
        NewWorkActivity list = next(main, NewWorkActivity.class);
        shows(list, "电视剧男主角");
        shows(list, "古装剧群演");
        assertFalse(texts(list).contains("平面模特"));

        // A job and a casting open different pages from the same list: the job opens a
        // WorkDetailsActivity and the casting a MsgNewWorkDetailsActivity. Both taps go to the
        // list, which stays underneath.
        tapRow(list.getWindow().getDecorView(), "电视剧男主角");
        next(list, WorkDetailsActivity.class);
        tapRow(list.getWindow().getDecorView(), "古装剧群演");
        MsgNewWorkDetailsActivity details = next(list, MsgNewWorkDetailsActivity.class);
        // The 立即报名 label is the state before any resume has been sent for this casting.
        waitFor(() -> "立即报名".equals(text(details, R.id.msg_new_work_resume_tx)));
        settle(); // the send check of the page's load answers before the resume is sent
        tap(details, R.id.msg_new_work_resume);
        // Sending needs a second step in the 发送确认 dialog.
        tapText(dialog("发送确认").getWindow().getDecorView(), "立即发送");
        toast("简历投递成功");
        assertEquals("已报名", text(details, R.id.msg_new_work_resume_tx));
        // The send row checked is the first in the table, so this delivery must be the only or
        // earliest one.
        assertEquals(casting.getString("job_id"), server.table("send").get(0).getString("job_id"));
    }

    @Test
    public void aCollectRefusedOnceSignedInElsewhereLeavesTheCastingUncollected() {
        JSONObject casting = announce("古装剧群演", "113", "104", "2");
        JSONObject seeker = signedIn("13800000054", "1", "0");
        MsgNewWorkDetailsActivity details = Robolectric.buildActivity(MsgNewWorkDetailsActivity.class,
                new Intent().putExtra("work_id", casting.getString("job_id"))).setup().get();
        waitFor(() -> "立即报名".equals(text(details, R.id.msg_new_work_resume_tx)));
        // Lets the page's loads answer first, so that the session ended below makes only the
        // collect request fail.
        settle();
        Seed.signInElsewhere(server, seeker.getString("user_id"));
        tap(details, R.id.msg_new_work_rl);
        toast("登录已失效,请重新登录");
        // A refused collect leaves the label unchanged.
        assertEquals("+收藏", text(details, R.id.msg_new_work_collection));
    }

    @Test
    public void aCastingThatIsGoneClosesItsLoadingAndItsChatButtonOpensNothing() {
        signedIn("13800000056", "1", "0");
        // No casting is seeded in this test, so id 999 loads nothing.
        MsgNewWorkDetailsActivity details = Robolectric.buildActivity(MsgNewWorkDetailsActivity.class,
                new Intent().putExtra("work_id", "999")).setup().get();
        // Waits on the latest dialog, which the page is expected to have shown while loading.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(details, R.id.msg_new_work_chart);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Tapping chat after the failed load neither reopens a dialog nor starts an activity.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void anInvitationIsAcceptedByDeliveringTheResume() {
        JSONObject job = job("电视剧男主角", "111", "103", "4", "1", 0);
        JSONObject invite = invite(job, signedIn("13800000052", "1", "0"));
        MsgPositionDetailsActivity details = openInvitation(invite);
        // Opening the invitation already moves its status to "2", before any button is pressed.
        assertEquals("2", invite.getString("invite_status"));
        tap(details, R.id.msg_position_details_out_resume);
        tapText(dialog("发送确认").getWindow().getDecorView(), "立即发送");
        // Unlike a casting, delivering on an invitation ends in a 简历投递成功 dialog that must be
        // dismissed, not in a toast.
        tapText(dialog("简历投递成功").getWindow().getDecorView(), "确定");
        waitFor(() -> "已投递简历".equals(text(details, R.id.msg_position_details_out_resume_tx)));
        // After delivery the status is "3" and a send row for the job exists.
        assertEquals("3", invite.getString("invite_status"));
        assertEquals(job.getString("job_id"), server.table("send").get(0).getString("job_id"));
    }

    @Test
    public void anInvitationOpenedOnceSignedInElsewhereShowsNoJob() {
        JSONObject job = job("电视剧男主角", "111", "103", "4", "1", 0);
        JSONObject talent = signedIn("13800000055", "1", "0");
        JSONObject invite = invite(job, talent);
        // The session ends before the page opens, so the page's first load is the refused one.
        Seed.signInElsewhere(server, talent.getString("user_id"));
        MsgPositionDetailsActivity details = Robolectric.buildActivity(MsgPositionDetailsActivity.class,
                new Intent().putExtra("inviteId", invite.getString("invite_id"))).setup().get();
        // Uses settle rather than waitFor because there is no text to wait for; the job name is
        // expected to stay empty.
        settle();
        assertEquals("", text(details, R.id.msg_position_details_jobName));
    }

    @Test
    public void anInvitationIsRefusedAsNotInteresting() {
        JSONObject job = job("电视剧男主角", "111", "103", "4", "1", 0);
        JSONObject invite = invite(job, signedIn("13800000053", "1", "0"));
        MsgPositionDetailsActivity details = openInvitation(invite);
        tap(details, R.id.msg_position_details_uninterested_rl);
        toast("已处理为不感兴趣");
        waitFor(() -> "已处理为不感兴趣".equals(text(details, R.id.msg_position_details_out_resume_tx)));
        // Refusing sets status "4", and the resume button then stops taking taps.
        assertEquals("4", invite.getString("invite_status"));
        assertFalse(details.findViewById(R.id.msg_position_details_out_resume).isClickable());
    }
}
