/*
 * Walks through event sign-ups against the server held by ServerTest. These cover signing up on
 * MovableDetailsActivity through its confirm dialog, opening the sign-up's information, booking
 * and cancelling the one-to-one service, and a recruiter importing, editing and deleting an event
 * job and fetching the poster. The static signUp is the shared first step, and signedUp builds on
 * it to reach SignUpInformationActivity after signing in with a given version. Each action is
 * checked both on screen and in the server's eventapply and eventjob tables. Page and row lookups
 * come from ContestTest's helpers.
 */
package com.zenlazo.adroid.zenlazo;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.EventRecrirActivity;
import com.zenlazo.adroid.zenlazo.activity.ManagementActivity;
import com.zenlazo.adroid.zenlazo.activity.MeInvitationActivity;
import com.zenlazo.adroid.zenlazo.activity.MovableDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.OneVsOneServiceActivity;
import com.zenlazo.adroid.zenlazo.activity.ReleaseWorksActivity;
import com.zenlazo.adroid.zenlazo.activity.SignUpInformationActivity;
import com.zenlazo.adroid.zenlazo.activity.WorksImportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.zenlazo.adroid.zenlazo.ContestTest.findPage;
import static com.zenlazo.adroid.zenlazo.ContestTest.row;
import static com.zenlazo.adroid.zenlazo.ContestTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Events from the 星云 tab: signing up, the sign-up's information, the one-to-one service, a recruiter's jobs and the poster. */
public class EventTest extends ServerTest {

    /** Signs up for the event on its page, through the confirm dialog. */
    static void signUp(MovableDetailsActivity details) {
        // The button appears only after the event has loaded, and its label confirms the account
        // has not signed up yet.
        waitFor(() -> shows(details, R.id.movable_details_me_signup_btn));
        assertEquals("我要报名", text(details, R.id.movable_details_me_signup_btn));
        tap(details, R.id.movable_details_me_signup_btn);
        // No request is sent until alert_pos on the confirm dialog is tapped.
        tap(dialog("确定要报名吗?"), R.id.alert_pos);
        toast("报名成功");
        // After a successful sign-up the page swaps the sign-up button for the already-signed-up
        // one.
        waitFor(() -> shows(details, R.id.movable_details_already_signup_btn));
    }

    /** Signed in in the role, signs up for event 1 and opens the sign-up's information. */
    SignUpInformationActivity signedUp(String mobile, String version) {
        // The tests call this with version "1" for a job seeker and "2" for the recruiter flows.
        signedIn(mobile, version, "0");
        // The details screen is built directly with eventId "1" rather than reached from the main
        // screen. setup() runs it through create, start and resume.
        MovableDetailsActivity details = Robolectric.buildActivity(MovableDetailsActivity.class, new Intent().putExtra("eventId", "1")).setup().get();
        signUp(details);
        // settle lets pending answers land before the tap, so the already-signed-up button acts on
        // a loaded sign-up.
        settle();
        tap(details, R.id.movable_details_already_signup_btn);
        SignUpInformationActivity info = next(details, SignUpInformationActivity.class);
        // A non-empty title is taken as the sign that the sign-up information has loaded.
        waitFor(() -> !text(info, R.id.event_user_info_title).isEmpty());
        return info;
    }

    @Test
    public void aJobSeekerSignsUpSeesItInMyEventsAndCancelsIt() {
        MainActivity main = main("13500000001", "1", "0").get();
        findPage(main, 1);
        // This is the first row of the events page that findPage(main, 1) opened.
        row(main.findViewById(R.id.movable_fragment_list), 0).findViewById(R.id.movable_list_item_ly).performClick();
        MovableDetailsActivity details = next(main, MovableDetailsActivity.class);
        signUp(details);
        assertEquals("已报名,查看报名信息", text(details, R.id.movable_details_already_signup_btn));
        // The sign-up reaches the server as an eventapply row for event "1".
        assertEquals("1", server.table("eventapply").get(0).getString("event_id"));
        details.finish();

        meTab(main);
        tap(main, R.id.me_fragment_activity_management_rl);
        ManagementActivity mine = next(main, ManagementActivity.class);
        // The Me tab's management screen lists the events the user signed up for, and its first
        // row is the one just joined.
        row(mine.findViewById(R.id.user_fragment_list), 0).findViewById(R.id.movable_list_item_ly).performClick();
        MovableDetailsActivity again = next(mine, MovableDetailsActivity.class);
        waitFor(() -> shows(again, R.id.movable_details_already_signup_btn));
        settle();
        tap(again, R.id.movable_details_already_signup_btn);
        SignUpInformationActivity info = next(again, SignUpInformationActivity.class);
        waitFor(() -> "艺术人才专场招聘会".equals(text(info, R.id.event_user_info_title)));
        // The audit label comes from the state the server gives a new sign-up.
        assertEquals("审核通过", text(info, R.id.event_user_info_audit_name));
        tap(info, R.id.event_user_info_cancel);
        tap(dialog("确定要取消报名吗?"), R.id.alert_pos);
        toast("已取消报名");
        // Cancelling deletes the eventapply row rather than marking it.
        assertTrue(server.table("eventapply").isEmpty());
    }

    @Test
    public void anEventWhoseSignUpHasClosedOffersNoSignUp() {
        signedIn("13500000002", "1", "0");
        // Event "2" is one whose sign-up period has closed, so only the closed button shows.
        MovableDetailsActivity details = Robolectric.buildActivity(MovableDetailsActivity.class, new Intent().putExtra("eventId", "2")).setup().get();
        waitFor(() -> shows(details, R.id.movable_details_signup_end_btn));
        assertEquals("报名截止", text(details, R.id.movable_details_signup_end_btn));
        assertTrue(!shows(details, R.id.movable_details_me_signup_btn));
    }

    @Test
    public void theOneToOneServiceIsBookedAndCancelled() {
        SignUpInformationActivity info = signedUp("13500000003", "1");
        tap(info, R.id.event_user_info_one_v_one_rl);
        OneVsOneServiceActivity service = next(info, OneVsOneServiceActivity.class);
        waitFor(() -> "一对一求职辅导".equals(text(service, R.id.one_vs_one_service_introduce_service_name)));
        assertEquals("我要报名", text(service, R.id.one_vs_one_service_introduce_signup));
        tap(service, R.id.one_vs_one_service_introduce_signup);
        tap(dialog("确定要报名吗?"), R.id.alert_pos);
        toast("预约成功");
        waitFor(() -> "取消报名".equals(text(service, R.id.one_vs_one_service_introduce_signup)));
        // Booking sets service_status on the same eventapply row to "2", and cancelling sets it
        // back to "0".
        assertEquals("2", server.table("eventapply").get(0).getString("service_status"));
        tap(service, R.id.one_vs_one_service_introduce_signup);
        tap(dialog("确定要取消报名吗?"), R.id.alert_pos);
        toast("已取消预约");
        waitFor(() -> "我要报名".equals(text(service, R.id.one_vs_one_service_introduce_signup)));
        assertEquals("0", server.table("eventapply").get(0).getString("service_status"));
    }

    @Test
    public void theOneToOneServiceTappedBeforeTheSignUpHasLoadedOpensOnceItHas() {
        signedIn("13500000006", "1", "0");
        MovableDetailsActivity details = Robolectric.buildActivity(MovableDetailsActivity.class, new Intent().putExtra("eventId", "1")).setup().get();
        signUp(details);
        settle();
        tap(details, R.id.movable_details_already_signup_btn);
        SignUpInformationActivity info;
        // Holding the server's lock while the information screen opens means the one-to-one tap
        // lands before the sign-up has loaded. The tap after settle must then open the service
        // screen.
        synchronized (server) { // the server answers only after the tap
            info = next(details, SignUpInformationActivity.class);
            tap(info, R.id.event_user_info_one_v_one_rl);
        }
        settle();
        tap(info, R.id.event_user_info_one_v_one_rl);
        next(info, OneVsOneServiceActivity.class);
    }

    @Test
    public void aRecruiterImportsAJobEditsAndDeletesItAndGetsThePoster() {
        SignUpInformationActivity info = signedUp("13500000004", "2");
        // The recruiter's user id is taken from the sign-up row, so the seeded job belongs to the
        // account that is signed in.
        String userId = server.table("eventapply").get(0).getString("user_id");
        JSONObject job = new JSONObject();
        job.put("job_id", "501");
        job.put("user_id", userId);
        job.put("job_name", "平面模特");
        job.put("cls_id", "121");
        job.put("salary", "2");
        job.put("city", "101");
        // This is the only job of that recruiter, and the jobs list later shows its city as 东城区.
        server.table("job").add(job);

        tap(info, R.id.event_user_info_recruit);
        // started returns the controller, so the jobs screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<EventRecrirActivity> jobsScreen = started(info, EventRecrirActivity.class);
        EventRecrirActivity jobs = jobsScreen.get();
        tap(jobs, R.id.event_recrir_list_import_rl);
        WorksImportActivity importing = next(jobs, WorksImportActivity.class);
        // nothing on screen changes when the recruiter's jobs arrive
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(importing, "communicateName") != null);
        tap(importing, R.id.works_import_choice_rl);
        Dialog picker = dialog("职位选择");
        // Confirming the picker as it opens is expected to choose 平面模特, the one seeded job.
        tap(picker, R.id.show_NumberPicker_Determine);
        assertEquals("平面模特", text(importing, R.id.works_import_choice_name));
        type(importing, R.id.works_import_number_edit, "3");
        tap(importing, R.id.works_import_confirm);
        toast("导入成功");
        // The import adds an eventjob row that carries the typed number.
        JSONObject imported = server.table("eventjob").get(0);
        assertEquals("3", imported.getString("number"));

        // The pause/resume cycle comes before reading the list, whose first row must then be the
        // imported job.
        jobsScreen.pause().resume();
        View first = row(jobs.findViewById(R.id.event_recrir_list), 0);
        assertEquals("平面模特", ((TextView) first.findViewById(R.id.event_recrir_class_name)).getText().toString());
        assertEquals("东城区", ((TextView) first.findViewById(R.id.event_recrir_city_name)).getText().toString());
        first.findViewById(R.id.event_recrir_list_rl).performClick();
        ReleaseWorksActivity edit = next(jobs, ReleaseWorksActivity.class);
        waitFor(() -> "3".equals(text(edit, R.id.release_works_number)));
        type(edit, R.id.release_works_number, "5");
        tap(edit, R.id.release_works_preservation);
        toast("保存成功");
        // The save updates the same eventjob object fetched earlier, so the held reference shows
        // the new number while job_name is kept.
        assertEquals("5", imported.getString("number"));
        assertEquals("平面模特", imported.getString("job_name"));
        tap(edit, R.id.release_works_delete);
        tap(dialog("确定要删除此工作吗?"), R.id.alert_pos);
        toast("删除成功");
        assertTrue(server.table("eventjob").isEmpty());

        tap(info, R.id.event_user_info_invitation);
        next(info, MeInvitationActivity.class);
        // The poster key appears on the sign-up row only after the invitation screen asks for it.
        // A fetched body over 100 bytes shows that real content came back.
        waitFor(() -> server.table("eventapply").get(0).containsKey("poster"));
        assertTrue(fetch(server.table("eventapply").get(0).getString("poster")).length > 100);
    }

    @Test
    public void aNewEventJobNeedsItsType() {
        SignUpInformationActivity info = signedUp("13500000005", "2");
        tap(info, R.id.event_user_info_recruit);
        EventRecrirActivity jobs = next(info, EventRecrirActivity.class);
        tap(jobs, R.id.event_recrir_list_release_rl);
        ReleaseWorksActivity release = next(jobs, ReleaseWorksActivity.class);
        // Saving before picking a job type is refused with a toast and writes no eventjob row.
        tap(release, R.id.release_works_preservation);
        toast("请选择职位类型");
        assertTrue(server.table("eventjob").isEmpty());
    }
}
