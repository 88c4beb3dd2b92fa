/*
 * Exercises both roles' message tabs and the screens behind their rows against the test server.
 * The server's tables are JSONObjects that the tests fill in place and later read back to see what
 * the app wrote. seeker, recruiter, employed and job build the account and job records. messagesOf
 * switches the device to another account by writing its id, token and role into preferences and
 * building a fresh MainActivity, so screens opened afterwards act as that account. A typical test
 * seeds rows, opens a screen, checks row text, then asserts that flags such as is_read, user_read,
 * customer_read or send_status changed on the seeded records.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zenlazo.adroid.zenlazo.activity.CustomerMsgCommunicatePersonnelActivity;
import com.zenlazo.adroid.zenlazo.activity.EnterpriseSystemNoticeActivty;
import com.zenlazo.adroid.zenlazo.activity.InterviewNoticeActivity;
import com.zenlazo.adroid.zenlazo.activity.InvitationStateNoticeActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgLatelyContactCompanyActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgPreviewResumeActivity;
import com.zenlazo.adroid.zenlazo.activity.MyPreviewResumeActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgReadMeActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgReleaseMoreWorkActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgWorkInvitationActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgResumeDeliveryRecordActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgResumeStateActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgReadMeCompanyActivity;
import com.zenlazo.adroid.zenlazo.activity.ReadMePositionActivity;
import com.zenlazo.adroid.zenlazo.activity.NewResumeNoticeActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemNotificationActivty;
import com.zenlazo.adroid.zenlazo.activity.WorkCompanyJobActivity;
import com.zenlazo.adroid.zenlazo.activity.huanxin.ChatActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import apiserver.Seed;

import static com.zenlazo.adroid.zenlazo.ContestTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tabs of both roles and the screens behind their rows, against the server stand-in. */
public class MessagesTest extends ServerTest {

    /** A job seeker's account with a filled profile. */
    private JSONObject seeker(String mobile, String name) {
        // The live server record behind the new account is edited, so these fields are what the
        // server returns for this user. cls_id "113" and icity "101" are the same codes job() uses
        // for its category and city.
        JSONObject user = server.users.get(Seed.account(server, mobile, "secret1", "1", "0").getString("user_id"));
        user.put("user_name", name);
        user.put("sex", "2");
        user.put("cls_id", "113");
        user.put("icity", "101");
        user.put("exper", "2");
        user.put("degree", "2");
        // The mobile is copied onto the record so it can later be shown as the contact number once
        // a recruiter buys it.
        user.put("mobile", mobile);
        return user;
    }

    /** The recruiter's account, named 王芳, of the company 星光影业. */
    private JSONObject employed(JSONObject recruiter) {
        // The recruiter's display name sits in the nested customer object. Seed.company then ties
        // a company to the account, and job() reads customer's company_id, so employed must run
        // before any job is posted.
        recruiter.getJSONObject("customer").put("user_name", "王芳");
        Seed.company(server, recruiter.getString("user_id"), "星光影业");
        return recruiter;
    }

    private JSONObject recruiter(String mobile) {
        // Version "2" makes a company account, with the same password the other helpers use.
        return employed(server.users.get(Seed.account(server, mobile, "secret1", "2", "0").getString("user_id")));
    }

    /** The account the device is signed in as. */
    private JSONObject me() {
        // This resolves whichever account last wrote user_id into preferences, either main() or
        // messagesOf, so it follows each switch of the device's account.
        return server.users.get(PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "user_id", ""));
    }

    /** A job the recruiter posted, as job/jobupdate keeps it. */
    private JSONObject job(JSONObject recruiter, String name) {
        // Field names and values alternate in the params. Apart from job_name, every job made here
        // shares the same codes and job_status "1".
        return record("job", "user_id", recruiter.getString("user_id"), "company_id",
                recruiter.getJSONObject("customer").getString("company_id"), "cls_id", "113", "job_name", name,
                "salary", "3", "experience", "1", "degree", "2", "city", "101", "nature", "2", "job_status", "1");
    }

    /** The device signs in as the account (in its role, as the login leaves it) and opens its messages tab. */
    private static MainActivity messagesOf(JSONObject user) {
        // The id and token go into preferences before the activity is built, so MainActivity
        // starts as this account rather than the previous one.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "user_id", user.getString("user_id"));
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", user.getString("token"));
        // The storage permission is granted in advance so building the main screen meets no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // shenfen takes the account's version (1 job seeker, 2 company), which picks the role's
        // tab layout; commit writes it at once, before the build below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("shenfen", user.getIntValue("version")).putInt("shenfeninfo", 0).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab group exists only once the tabs are built; tapping rb_msg earlier would find no
        // view.
        waitFor(() -> main.findViewById(R.id.rg_test) != null);
        tap(main, R.id.rb_msg);
        return main;
    }

    private JSONObject record(String table, String... params) {
        return Seed.record(server, table, params);
    }

    private static String rowText(View row, int id) {
        // Cast to the platform TextView by full name; rows are looked up by id inside the given
        // row view only.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMessageTabsShowTheirRowsWithCountsOfWhatIsNew() {
        // main() signs in a company, and me() then returns that company's server record for
        // employed and job.
        ActivityController<MainActivity> main = main("13900000001", "2", "0");
        JSONObject job = job(employed(me()), "群众演员");
        String seekerId = seeker("13800000001", "李雷").getString("user_id");
        // A send row with no customer_read and a view row on the job are what the company tab
        // counts as one new resume and one viewer.
        JSONObject send = record("send", "user_id", seekerId, "job_id", job.getString("job_id"));
        record("view", "user_id", seekerId, "job_id", job.getString("job_id"));

        tap(main.get(), R.id.rb_msg);
        waitFor(() -> main.get().findViewById(R.id.mag_newResume_text) != null && text(main.get(), R.id.mag_newResume_text).equals("1份新简历"));
        assertEquals("1位求职者查看了您的职位", text(main.get(), R.id.mag_read_text));
        assertEquals("暂无新消息", text(main.get(), R.id.mag_notice_text));
        tap(main.get(), R.id.msg_enterprise_msg_ly);
        next(main.get(), NewResumeNoticeActivity.class);
        // Opening the new-resume list must set customer_read "1" on this very send record. Pausing
        // and resuming makes the tab reload, now with no new resume and the red dot gone.
        waitFor(() -> "1".equals(send.getString("customer_read")));
        main.pause().resume();
        waitFor(() -> text(main.get(), R.id.mag_newResume_text).equals("暂无新消息"));
        assertEquals(View.GONE, main.get().findViewById(R.id.msg_newResume_hongdian).getVisibility());

        // A second account, a job seeker, replaces the company as the signed-in user for the rest
        // of the test.
        MainActivity seekers = main("13800000002", "1", "0").get();
        tap(seekers, R.id.rb_msg);
        waitFor(() -> seekers.findViewById(R.id.msg_notice_recycler) != null);
        RecyclerView notices = seekers.findViewById(R.id.msg_notice_recycler);
        waitFor(() -> notices.getAdapter() != null);
        // The seeker's notice list is fed from the server's common/boardlist data, so its adapter
        // must hold exactly as many items as that list.
        assertEquals(server.data.getJSONObject("lists").getJSONArray("common/boardlist").size(), notices.getAdapter().getItemCount());
        tap(seekers, R.id.msg_system_notice_rl);
        next(seekers, SystemNotificationActivty.class);
    }

    @Test
    public void systemNoticesOfBothRolesAreListedAndThenRead() {
        MainActivity main = main("13800000003", "1", "0").get();
        // With is_read "0" the notice is unread. Opening the notice list must mark this same
        // record read, which the assertion after the first row checks.
        JSONObject notice = record("notice", "user_id", me().getString("user_id"), "notice_type", "1",
                "content", "您的简历已通过审核", "notice_time", "2026-12-18 10:00:00", "is_read", "0");
        tap(main, R.id.rb_msg);
        waitFor(() -> main.findViewById(R.id.msg_system_notice_rl) != null);
        tap(main, R.id.msg_system_notice_rl);
        SystemNotificationActivty notices = next(main, SystemNotificationActivty.class);
        View row = row(notices.findViewById(R.id.system_notice_list), 0);
        assertEquals("您的简历已通过审核", rowText(row, R.id.tv_chatcontent));
        assertEquals("1", notice.getString("is_read"));

        MainActivity company = main("13900000003", "2", "0").get();
        // This company notice carries no is_read at all, and the company tab still counts it as
        // one new system notice.
        record("notice", "user_id", me().getString("user_id"), "content", "您的企业认证已通过", "notice_time", "2026-12-18 11:00:00");
        tap(company, R.id.rb_msg);
        waitFor(() -> company.findViewById(R.id.mag_notice_enter_text) != null && text(company, R.id.mag_notice_enter_text).equals("1条新系统通知"));
        tap(company, R.id.msg_enter_notice_ly);
        EnterpriseSystemNoticeActivty enterprise = next(company, EnterpriseSystemNoticeActivty.class);
        assertEquals("您的企业认证已通过", rowText(row(enterprise.findViewById(R.id.enterprise_system_notice_list), 0), R.id.tv_chatcontent));
    }

    @Test
    public void whoViewedMyResumeAndMyJobsIsListedAndTheNewsCleared() {
        JSONObject recruiter = recruiter("13900000004");
        JSONObject job = job(recruiter, "群众演员");
        job(recruiter, "特约演员");
        MainActivity main = main("13800000004", "1", "0").get();
        JSONObject seeker = me();
        seeker.put("user_name", "李雷");
        // A "talent" view by the recruiter with target_id set to the seeker is the resume view.
        // jobView is the seeker viewing the recruiter's first job, seen later from the company
        // side.
        JSONObject resumeView = record("view", "user_id", recruiter.getString("user_id"), "type", "talent",
                "target_id", seeker.getString("user_id"), "create_time", "2026-12-18 09:00:00");
        JSONObject jobView = record("view", "user_id", seeker.getString("user_id"), "job_id", job.getString("job_id"));
        tap(main, R.id.rb_msg);
        waitFor(() -> main.findViewById(R.id.msg_read_me_rl) != null);
        tap(main, R.id.msg_read_me_rl);
        MsgReadMeActivity viewers = next(main, MsgReadMeActivity.class);
        View row = row(viewers.findViewById(R.id.me_read_me_lv), 0);
        assertEquals("王芳", rowText(row, R.id.me_msg_read_userName));
        assertEquals("星光影业", rowText(row, R.id.me_msg_read_shoreName));
        // Showing the viewer list marks the resume view read on the server record.
        assertEquals("1", resumeView.getString("is_read"));
        row.findViewById(R.id.msg_read_me_item_rl).performClick();
        MsgReadMeCompanyActivity company = next(viewers, MsgReadMeCompanyActivity.class);
        // The count waits for "2" because the recruiter posted both jobs above.
        waitFor(() -> text(company, R.id.msg_read_me_company_jobCount).equals("2"));
        assertEquals("王芳", text(company, R.id.msg_read_me_company_userName));

        // The device switches to the recruiter, whose tab must count the seeker's job view as one
        // viewer and list the seeker's name and the job name.
        MainActivity tab = messagesOf(recruiter);
        waitFor(() -> tab.findViewById(R.id.mag_read_text) != null && text(tab, R.id.mag_read_text).equals("1位求职者查看了您的职位"));
        tap(tab, R.id.me_enterprise_read_position);
        ReadMePositionActivity readers = next(tab, ReadMePositionActivity.class);
        View reader = row(readers.findViewById(R.id.read_me_position_list), 0);
        assertEquals("李雷", rowText(reader, R.id.read_me_position_name));
        assertEquals("群众演员", rowText(reader, R.id.read_me_position_jobName));
        assertEquals("1", jobView.getString("is_read"));
    }

    @Test
    public void aDeliveryShowsItsStateAndTheInterviewIsConfirmed() {
        JSONObject recruiter = recruiter("13900000005");
        JSONObject job = job(recruiter, "群众演员");
        MainActivity main = main("13800000005", "1", "0").get();
        // send_status "3" together with interview date, time and address is a delivery already at
        // the interview stage. customer_read "1" means the company has read it.
        JSONObject send = record("send", "user_id", me().getString("user_id"), "job_id", job.getString("job_id"),
                "create_time", "2026-12-18 09:00:00", "send_status", "3", "view_time", "2026-12-18 10:00:00",
                "notice_time", "2026-12-18 11:00:00", "interview_date", "2026-12-20", "interview_time", "10:30",
                "interviewer", "王芳", "mobile", "13900000005", "address", "怀柔影视基地", "customer_read", "1");
        tap(main, R.id.rb_msg);
        waitFor(() -> main.findViewById(R.id.msg_resume_state_rl) != null);
        tap(main, R.id.msg_resume_state_rl);
        MsgResumeStateActivity states = next(main, MsgResumeStateActivity.class);
        View row = row(states.findViewById(R.id.msg_resume_lv), 0);
        assertEquals("群众演员", rowText(row, R.id.msg_resume_item_OccupationType));
        assertEquals("星光影业", rowText(row, R.id.msg_resume_item_CompanyName));
        assertEquals("面试", rowText(row, R.id.msg_resume_toudi));
        // Opening the state list marks the delivery read for the job seeker through user_read.
        assertEquals("1", send.getString("user_read"));

        row.findViewById(R.id.msg_resume_state_rl).performClick();
        MsgResumeDeliveryRecordActivity record = next(states, MsgResumeDeliveryRecordActivity.class);
        waitFor(() -> text(record, R.id.msg_resume_deliver_confirmInterview).equals("面试"));
        assertEquals("怀柔影视基地", text(record, R.id.msg_resume_deliver_InterviewAddress));
        assertEquals("10:30", text(record, R.id.msg_resume_deliver_Time));
        // Confirming writes confirm "1" on the send record, relabels the interview line and hides
        // the confirm button.
        tap(record, R.id.msg_resume_confirmInterview);
        toast("已确认面试");
        waitFor(() -> text(record, R.id.msg_resume_deliver_confirmInterview).equals("确认面试"));
        assertEquals(View.GONE, record.findViewById(R.id.msg_resume_confirmInterview).getVisibility());
        assertEquals("1", send.getString("confirm"));

        // the company learns of it by a system notice; the delivery it has read is no new resume
        MainActivity company = messagesOf(recruiter);
        // The confirmation reaches the company as one new system notice, while the new-resume line
        // stays at no news.
        waitFor(() -> company.findViewById(R.id.mag_notice_enter_text) != null && text(company, R.id.mag_notice_enter_text).equals("1条新系统通知"));
        assertEquals("暂无新消息", text(company, R.id.mag_newResume_text));
    }

    @Test
    public void aRecruiterWhoOpensAResumeTwiceIsListedOnceAmongItsViewers() {
        JSONObject recruiter = recruiter("13900000013");
        JSONObject seeker = seeker("13800000013", "李雷");
        JSONObject send = record("send", "user_id", seeker.getString("user_id"), "job_id", job(recruiter, "群众演员").getString("job_id"));
        messagesOf(recruiter);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgPreviewResumeActivity.class).putExtra("sendId", send.getString("send_id"));
        // The preview is built twice for the same sendId, yet the seeker's viewer list below must
        // hold one row and the preview count must read "1".
        for (int i = 0; i < 2; i++) {
            MsgPreviewResumeActivity preview = Robolectric.buildActivity(MsgPreviewResumeActivity.class, intent).setup().get();
            waitFor(() -> text(preview, R.id.msg_preview_userName).equals("李雷"));
        }
        MainActivity main = messagesOf(seeker);
        waitFor(() -> main.findViewById(R.id.msg_read_me_rl) != null);
        tap(main, R.id.msg_read_me_rl);
        View list = next(main, MsgReadMeActivity.class).findViewById(R.id.me_read_me_lv);
        assertEquals("王芳", rowText(row(list, 0), R.id.me_msg_read_userName));
        // The row count comes from the adapter of the list wrapped by the pull-to-refresh view.
        assertEquals(1, ((PullToRefreshListView) list).getRefreshableView().getAdapter().getCount());
        MyPreviewResumeActivity resume = Robolectric.buildActivity(MyPreviewResumeActivity.class).setup().get();
        waitFor(() -> text(resume, R.id.my_preview_seeNumber).equals("1"));
    }

    @Test
    public void theViewersCompanyTappedBeforeItHasLoadedOpensNothingAndThenItsJobs() {
        JSONObject recruiter = recruiter("13900000014");
        JSONObject seeker = seeker("13800000014", "李雷");
        JSONObject view = record("view", "user_id", recruiter.getString("user_id"), "type", "talent",
                "target_id", seeker.getString("user_id"), "create_time", "2026-12-18 09:00:00");
        messagesOf(seeker);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgReadMeCompanyActivity.class).putExtra("readId", view.getString("view_id"));
        // Only create has run, so the company's data has not loaded yet, and this first tap must
        // not start the job list.
        ActivityController<MsgReadMeCompanyActivity> opening = Robolectric.buildActivity(MsgReadMeCompanyActivity.class, intent).create();
        MsgReadMeCompanyActivity company = opening.get();
        tap(company, R.id.msg_read_me_company_rl);
        // After start, resume and visible, the load completes and the short name appears. Only
        // then does a tap open the company's job list.
        opening.start().resume().visible();
        waitFor(() -> text(company, R.id.msg_read_me_company_shortsName).equals("星光影业"));
        tap(company, R.id.msg_read_me_company_rl);
        next(company, WorkCompanyJobActivity.class);
    }

    @Test
    public void pullingDownTheViewersListsANewViewerFirst() {
        JSONObject seeker = seeker("13800000015", "李雷");
        record("view", "user_id", recruiter("13900000015").getString("user_id"), "type", "talent", "target_id", seeker.getString("user_id"));
        messagesOf(seeker);
        PullToRefreshListView list = open(MsgReadMeActivity.class).findViewById(R.id.me_read_me_lv);
        assertEquals("王芳", rowText(row(list, 0), R.id.me_msg_read_userName));
        JSONObject other = recruiter("13900000016");
        other.getJSONObject("customer").put("user_name", "张伟");
        // A second recruiter views the resume after the list has loaded. Only a pull brings the
        // new row in, and it must come first.
        record("view", "user_id", other.getString("user_id"), "type", "talent", "target_id", seeker.getString("user_id"));
        settle();
        // NoticeTest.pull drags the list by 300, and the wait expects the adapter to grow from one
        // row to two.
        NoticeTest.pull(list, 300);
        waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 2);
        assertEquals("张伟", rowText(row(list, 0), R.id.me_msg_read_userName));
    }

    @Test
    public void anInvitationIsListedForTheJobSeekerAndItsStateForTheCompany() {
        JSONObject recruiter = recruiter("13900000006");
        JSONObject job = job(recruiter, "群众演员");
        MainActivity main = main("13800000006", "1", "0").get();
        JSONObject seeker = me();
        seeker.put("user_name", "李雷");
        // An invite with no invite_status shows as pending to the seeker. Opening the list must
        // set user_read "1" on it.
        JSONObject invite = record("invite", "user_id", recruiter.getString("user_id"), "company_id",
                recruiter.getJSONObject("customer").getString("company_id"), "job_id", job.getString("job_id"),
                "talent_id", seeker.getString("user_id"));
        tap(main, R.id.rb_msg);
        waitFor(() -> main.findViewById(R.id.msg_work_invitation_rl) != null);
        tap(main, R.id.msg_work_invitation_rl);
        MsgWorkInvitationActivity invitations = next(main, MsgWorkInvitationActivity.class);
        View row = row(invitations.findViewById(R.id.work_invitation_lv), 0);
        assertEquals("群众演员", rowText(row, R.id.msg_resume_item_OccupationType));
        assertEquals("星光影业", rowText(row, R.id.msg_resume_item_CompanyName));
        assertEquals("待处理", rowText(row, R.id.msg_resume_toudi));
        assertEquals("1", invite.getString("user_read"));

        // invite_status "4" is set after the seeker's view. The company tab must then report one
        // invitation with a new state, show it as not interested, and set customer_read "1" when
        // the list opens.
        invite.put("invite_status", "4");
        MainActivity company = messagesOf(recruiter);
        waitFor(() -> company.findViewById(R.id.mag_Invitation_text) != null && text(company, R.id.mag_Invitation_text).equals("1条邀请有了新状态"));
        tap(company, R.id.me_enterprise_invitation_state_ly);
        InvitationStateNoticeActivity states = next(company, InvitationStateNoticeActivity.class);
        View state = row(states.findViewById(R.id.invitation_state_lv), 0);
        assertEquals("李雷", rowText(state, R.id.invitation_state_notice_OccupationType));
        assertEquals("不感兴趣", rowText(state, R.id.invitation_state_notice_statusName));
        assertEquals("1", invite.getString("customer_read"));
    }

    @Test
    public void leavingTheInvitationStatesWhileAPullWaitsIsNoCrash() {
        JSONObject recruiter = recruiter("13900000017");
        record("invite", "user_id", recruiter.getString("user_id"), "company_id",
                recruiter.getJSONObject("customer").getString("company_id"), "job_id", job(recruiter, "群众演员").getString("job_id"),
                "talent_id", seeker("13800000017", "李雷").getString("user_id"));
        messagesOf(recruiter);
        ActivityController<InvitationStateNoticeActivity> states = Robolectric.buildActivity(InvitationStateNoticeActivity.class).setup();
        PullToRefreshListView list = states.get().findViewById(R.id.invitation_state_lv);
        // Reading the first row makes sure the list has loaded before the pull begins.
        row(list, 0);
        NoticeTest.pull(list, 300);
        // The activity is finished and destroyed while the pull still waits. The test passes as
        // long as the pending work, run by the settles below, throws nothing.
        states.get().finish();
        states.pause().stop().destroy();
        // the pull's two seconds pass
        settle();
        settle();
        settle();
    }

    @Test
    public void aReceivedResumeIsViewedItsContactShownAndAnInterviewNoticeReachesTheJobSeeker() {
        JSONObject recruiter = recruiter("13900000008");
        JSONObject job = job(recruiter, "群众演员");
        JSONObject seeker = seeker("13800000008", "李雷");
        // A fresh send with no status shows as delivered. Opening the preview moves send_status to
        // "2", and the telephone stays empty until the contact is bought.
        JSONObject send = record("send", "user_id", seeker.getString("user_id"), "job_id", job.getString("job_id"));
        MainActivity company = messagesOf(recruiter);
        waitFor(() -> company.findViewById(R.id.msg_enterprise_msg_ly) != null);
        tap(company, R.id.msg_enterprise_msg_ly);
        NewResumeNoticeActivity received = next(company, NewResumeNoticeActivity.class);
        View row = row(received.findViewById(R.id.new_resume_notice_list), 0);
        assertEquals("李雷", rowText(row, R.id.new_resume_notice_name));
        assertEquals("投递成功", rowText(row, R.id.new_resume_notice_state));
        row.findViewById(R.id.new_resume_notice_rl).performClick();
        MsgPreviewResumeActivity preview = next(received, MsgPreviewResumeActivity.class);
        waitFor(() -> text(preview, R.id.msg_preview_userName).equals("李雷") && preview.findViewById(R.id.msg_preview_see_contact).isShown());
        assertEquals("2", send.getString("send_status"));
        assertEquals("", text(preview, R.id.msg_preview_resume_telephone));

        tap(preview, R.id.msg_preview_see_contact);
        // Confirming the dialog reveals the mobile seeker() copied onto the record, and then the
        // interview row appears.
        tap(dialog("确认要查看对方联系方式吗?"), R.id.alert_pos);
        waitFor(() -> text(preview, R.id.msg_preview_resume_telephone).equals("13800000008"));
        waitFor(() -> preview.findViewById(R.id.msg_preview_Interview_rl).isShown());
        tap(preview, R.id.msg_preview_Interview_rl);
        InterviewNoticeActivity notice = next(preview, InterviewNoticeActivity.class);
        // pickToday chooses a date through the date row and returns its text. The form must show
        // it, and the send record must later carry it as interview_date.
        String today = PostingTest.pickToday(notice, R.id.interview_date_rl);
        waitFor(() -> text(notice, R.id.interview_date).equals(today));
        tap(notice, R.id.interview_time);
        // btMap in the time dialog confirms a time. The contact number and place then complete the
        // form before sending.
        tap(ShadowDialog.getLatestDialog(), R.id.btMap);
        type(notice, R.id.interview_contactNumber, "13900000008");
        type(notice, R.id.interview_place, "怀柔影视基地");
        tap(notice, R.id.industry_sendOut);
        toast("面试通知已发送");
        // Sending the notice moves send_status to "3", which the seeker's state list then shows as
        // an interview.
        assertEquals("3", send.getString("send_status"));
        assertEquals(today, send.getString("interview_date"));

        MainActivity seekers = messagesOf(seeker);
        waitFor(() -> seekers.findViewById(R.id.msg_resume_state_rl) != null);
        tap(seekers, R.id.msg_resume_state_rl);
        MsgResumeStateActivity states = next(seekers, MsgResumeStateActivity.class);
        assertEquals("面试", rowText(row(states.findViewById(R.id.msg_resume_lv), 0), R.id.msg_resume_toudi));
    }

    /** The lines of the chat screen's message list. */
    private static List<String> lines(ChatActivity chat) {
        // Each line is String.valueOf of an adapter item; the conversation test expects the form
        // "name: text".
        ListView list = chat.findViewById(R.id.chat_message_list);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lines.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return lines;
    }

    /** Types the message on the chat screen and sends it. */
    private static void say(ChatActivity chat, String text) {
        // The input is filled first, because the send button sends what the field holds.
        type(chat, R.id.chat_input, text);
        tap(chat, R.id.chat_send);
    }

    @Test
    public void aConversationBegunByTheCompanyIsInBothContactListsAndItsMessagesReachTheOtherSide() {
        JSONObject recruiter = recruiter("13900000009");
        JSONObject job = job(recruiter, "群众演员");
        JSONObject seeker = seeker("13800000009", "李雷");
        record("send", "user_id", seeker.getString("user_id"), "job_id", job.getString("job_id"));
        MainActivity company = messagesOf(recruiter);
        waitFor(() -> company.findViewById(R.id.msg_enterprise_msg_ly) != null);
        tap(company, R.id.msg_enterprise_msg_ly);
        NewResumeNoticeActivity received = next(company, NewResumeNoticeActivity.class);
        // The only row is the seeker's delivery; clicking it opens the preview whose chat button
        // starts the conversation.
        row(received.findViewById(R.id.new_resume_notice_list), 0).findViewById(R.id.new_resume_notice_rl).performClick();
        MsgPreviewResumeActivity preview = next(received, MsgPreviewResumeActivity.class);
        waitFor(() -> text(preview, R.id.msg_preview_userName).equals("李雷"));
        settle();
        tap(preview, R.id.msg_preview_inappropriate_chat);
        ChatActivity recruiters = next(preview, ChatActivity.class);
        // The recruiter's chat_count is read right after the chat opens and before any message is
        // sent.
        assertEquals(9, recruiter.getIntValue("chat_count"));
        say(recruiters, "您好,请明天来试镜");

        // After the device switches to the seeker, the company must appear in recent contacts with
        // the recruiter's name and company, and the first message must arrive in that chat.
        MainActivity seekers = messagesOf(seeker);
        waitFor(() -> seekers.findViewById(R.id.msg_contact_company_rl) != null);
        tap(seekers, R.id.msg_contact_company_rl);
        MsgLatelyContactCompanyActivity companies = next(seekers, MsgLatelyContactCompanyActivity.class);
        View row = row(companies.findViewById(R.id.msg_lately_contact_list), 0);
        assertEquals("王芳", rowText(row, R.id.customer_msg_personnel_userName));
        assertEquals("星光影业", rowText(row, R.id.customer_msg_personnel_shortName));
        row.findViewById(R.id.invitation_state_notice_rl).performClick();
        ChatActivity seekersChat = next(companies, ChatActivity.class);
        waitFor(() -> lines(seekersChat).contains("王芳: 您好,请明天来试镜"));
        say(seekersChat, "好的,准时到");

        // Back as the recruiter, the talent list must show the seeker, and the chat must hold the
        // reply.
        MainActivity tab = messagesOf(recruiter);
        waitFor(() -> tab.findViewById(R.id.msg_notice_ly) != null);
        tap(tab, R.id.msg_notice_ly);
        CustomerMsgCommunicatePersonnelActivity talents = next(tab, CustomerMsgCommunicatePersonnelActivity.class);
        View talent = row(talents.findViewById(R.id.customer_msg_personnel_list), 0);
        assertEquals("李雷", rowText(talent, R.id.customer_msg_personnel_userName));
        talent.findViewById(R.id.invitation_state_notice_rl).performClick();
        ChatActivity again = next(talents, ChatActivity.class);
        waitFor(() -> lines(again).contains("李雷: 好的,准时到"));
    }

    @Test
    public void aChatClosedWithItsBackButtonTakesNoLaterMessage() {
        // Every callback result is ignored, because the test only switches which account the chat
        // client is signed in as.
        EMCallBack signedIn = new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
        // Signed in as closed-a, the chat with closed-b is opened, then closed with its back
        // button.
        EMClient.getInstance().login("closed-a", "secret1", signedIn);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", "closed-b").putExtra("userName", "王芳")).setup();
        tap(chat.get(), R.id.chat_back);
        assertTrue(chat.get().isFinishing());
        chat.pause().stop().destroy(); // as the system ends a finished activity
        // closed-b sends a message to closed-a. After switching back to closed-a and settling, the
        // destroyed chat's list must still be empty.
        EMClient.getInstance().login("closed-b", "secret1", signedIn);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", "closed-a"));
        EMClient.getInstance().login("closed-a", "secret1", signedIn);
        settle();
        assertTrue(lines(chat.get()).isEmpty());
    }

    @Test
    public void aChatThatCannotBeOpenedClosesItsLoadingDialog() {
        JSONObject recruiter = recruiter("13900000020");
        String seekerId = seeker("13800000020", "李雷").getString("user_id");
        // One chat row linking the seeker and the recruiter gives the talent list a row to click.
        // Preferences are set directly, without building MainActivity.
        record("chat", "talent_id", seekerId, "customer_id", recruiter.getString("user_id"), "last_message", "您好", "last_time", "10:00");
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "user_id", recruiter.getString("user_id"));
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", recruiter.getString("token"));
        CustomerMsgCommunicatePersonnelActivity talents = open(CustomerMsgCommunicatePersonnelActivity.class);
        View chat = row(talents.findViewById(R.id.customer_msg_personnel_list), 0).findViewById(R.id.invitation_state_notice_rl);
        server.users.remove(seekerId); // the server refuses: 对方不存在
        chat.performClick();
        // After the server's refusal, the loading dialog must close again.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.stop(); // no answer at all
        chat.performClick();
        // With no server answering, the dialog shows first, and the wait then requires it to close
        // anyway.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCompanysOtherJobsAreListedWithTheRecruitersCard() {
        JSONObject recruiter = recruiter("13900000010");
        recruiter.getJSONObject("customer").put("job_title", "制片人");
        job(recruiter, "群众演员");
        job(recruiter, "特约演员");
        // The user id selects the recruiter, while city, type and size names come only from the
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgReleaseMoreWorkActivity.class)
                .putExtra("userId", recruiter.getString("user_id")).putExtra("cityName", "东城区")
                .putExtra("typeName", "民营企业").putExtra("sizeName", "20人以下");
        MsgReleaseMoreWorkActivity jobs = Robolectric.buildActivity(MsgReleaseMoreWorkActivity.class, intent).setup().get();
        // Two posted jobs give the count "2". The first row holds the job posted last.
        waitFor(() -> text(jobs, R.id.msg_release_more_work_jobCount).equals("2"));
        assertEquals("王芳", text(jobs, R.id.msg_release_more_work_userName));
        assertEquals("制片人", text(jobs, R.id.msg_release_more_work_jobTitle));
        View first = row(jobs.findViewById(R.id.msg_release_more_work_list), 0);
        assertEquals("特约演员", rowText(first, R.id.job_list_item_jobName));
    }

    @Test
    public void aResumeIsRefusedOnceTheContactNeedsTheServiceAndAnInterviewNeedsItsDate() {
        JSONObject recruiter = recruiter("13900000011");
        // With contact_count 0, viewing the contact must be refused with the buy-service toast,
        // and the telephone must stay empty.
        recruiter.put("contact_count", 0);
        JSONObject job = job(recruiter, "群众演员");
        JSONObject seeker = seeker("13800000011", "李雷");
        JSONObject send = record("send", "user_id", seeker.getString("user_id"), "job_id", job.getString("job_id"));
        // A second delivery by another seeker is kept for the interview form at the end.
        JSONObject other = record("send", "user_id", seeker("13800000012", "韩梅梅").getString("user_id"), "job_id", job.getString("job_id"));
        messagesOf(recruiter);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgPreviewResumeActivity.class).putExtra("sendId", send.getString("send_id"));
        MsgPreviewResumeActivity preview = Robolectric.buildActivity(MsgPreviewResumeActivity.class, intent).setup().get();
        waitFor(() -> text(preview, R.id.msg_preview_userName).equals("李雷") && preview.findViewById(R.id.msg_preview_see_contact).isShown());
        tap(preview, R.id.msg_preview_see_contact);
        tap(dialog("系统提示"), R.id.alert_pos);
        toast("您的服务次数已用完,请购买服务");
        assertEquals("", text(preview, R.id.msg_preview_resume_telephone));

        // Marking the resume as inappropriate sets send_status "4" and adds a refusal notice
        // naming the job as the first row of the notice table.
        tap(preview, R.id.msg_preview_inappropriate_rl);
        toast("已标记为不合适");
        waitFor(() -> preview.findViewById(R.id.msg_preview_handle).isShown());
        assertEquals("4", send.getString("send_status"));
        assertEquals("很遗憾,您投递的群众演员职位不合适", server.table("notice").get(0).getString("content"));

        // The form is opened straight from an intent with a place but no date. Sending must be
        // refused, the form must stay open, and no interview_time may reach the send record.
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), InterviewNoticeActivity.class)
                .putExtra("user_name", "韩梅梅").putExtra("send_id", other.getString("send_id"));
        InterviewNoticeActivity form = Robolectric.buildActivity(InterviewNoticeActivity.class, notice).setup().get();
        type(form, R.id.interview_place, "怀柔影视基地");
        tap(form, R.id.industry_sendOut);
        toast("请选择面试日期");
        assertFalse(form.isFinishing());
        assertFalse(other.containsKey("interview_time"));
    }
}
