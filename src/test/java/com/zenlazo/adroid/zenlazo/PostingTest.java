/*
 * Drives the recruiter's posting screens under Robolectric against the test server, then checks
 * both the server's tables and the screens that read them back. Each test signs a company user in,
 * sometimes seeds a job, casting or project through the same HTTP save call the app uses, and then
 * walks the forms by tapping. Child screens are collected with next or started, and their results
 * are handed back to the form with returns before it saves. Several helpers act on the latest
 * popup or dialog Robolectric has recorded, so each must run right after the tap that shows it.
 * Jobs, castings and projects are each posted, listed, edited or deleted, and missing fields and
 * ended sessions are refused.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.AnnouncementAdminActivity;
import com.zenlazo.adroid.zenlazo.activity.AnnouncementDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.AnnouncementIntroduceActivity;
import com.zenlazo.adroid.zenlazo.activity.CompanyWorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.EditAnnouncementActivity;
import com.zenlazo.adroid.zenlazo.activity.ReleaseAnnouncementActivity;
import com.zenlazo.adroid.zenlazo.activity.EditWorkActivity;
import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.activity.PositionClassifiCationActivity;
import com.zenlazo.adroid.zenlazo.activity.PositionClassifiCationSecondActivity;
import com.zenlazo.adroid.zenlazo.activity.PositionNameActivity;
import com.zenlazo.adroid.zenlazo.activity.PostReleaseActivity;
import com.zenlazo.adroid.zenlazo.activity.ProjectHighlightsActivity;
import com.zenlazo.adroid.zenlazo.activity.ProjectIntroduceActivity;
import com.zenlazo.adroid.zenlazo.activity.ProjectManageActivity;
import com.zenlazo.adroid.zenlazo.activity.ReleaseProjectActivity;
import com.zenlazo.adroid.zenlazo.activity.ReleaseWorkActivity;
import com.zenlazo.adroid.zenlazo.activity.SkillsRequiredActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkAdministrationActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkDutyActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkOfficeRequirementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

import apiserver.ApiServer;
import apiserver.Seed;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company's postings: jobs, castings and projects, from its own screens. */
public class PostingTest extends ServerTest {

    /** A recruiter signed in on this device, of a verified company with a logo; its user id. */
    private String recruiter(String mobile) {
        // Seeds a company for the new user, and its name is what the seeker's home screen is later
        // searched for.
        String userId = signedIn(mobile, "2", "0").getString("user_id");
        Seed.company(server, userId, "星光影业");
        return userId;
    }

    /** What the recruiter posted earlier with the app's save call (name, value, ...); the answer's message. */
    private JSONObject post(String userId, String path, String... params) {
        // Sends the fields the app's save form sends: the user's id, the token the server
        // currently holds for that user, and a job_id of 0.
        FormBody.Builder form = new FormBody.Builder().add("user_id", userId)
                .add("token", server.users.get(userId).getString("token")).add("job_id", "0");
        // Params are name/value pairs appended in order, so an odd count makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // The path is appended to ApiServer.HOST unchanged, for example job/jobupdate.
        Request request = new Request.Builder().url(ApiServer.HOST + path).post(form.build()).build();
        // Try-with-resources closes the response once its body is read, and the IOException is
        // rethrown unchecked so that tests need not declare it.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A job the recruiter posted earlier; its id. */
    private String postedJob(String userId) {
        // Stores the job through HTTP instead of the form, so the edit and owner tests start from
        // known values: the name 群众演员, the address 怀柔影视基地, city 103 and salary 3, which the edit
        // screen shows as 3000-5000.
        assertEquals("发布成功", post(userId, "job/jobupdate", "cls_id", "111", "job_name", "群众演员", "tag_ids", "2",
                "salary", "3", "experience", "1", "degree", "2", "city", "103", "nature", "2", "address", "怀柔影视基地",
                "duties", "古装戏群演", "required", "能吃苦").getString("message"));
        // Takes row 0, which is only this job while the table was empty before. With no row,
        // get(0) throws.
        return server.table("job").get(0).getString("job_id");
    }

    /** The owner's view of the only job, opened from the company's job list. */
    private CompanyWorkDetailsActivity ownersView() {
        // Opens the company's job list from a fresh intent, so it works both on first use and
        // again after the job's state changed.
        WorkAdministrationActivity admin = open(WorkAdministrationActivity.class);
        GridView grid = admin.findViewById(R.id.work_admin_gv);
        // Waits for exactly one item, so the tap below lands on this job. A second job would keep
        // the wait from ending.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // Passes a view freshly built by the adapter for position 0, and the click goes through
        // the grid's item listener.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        CompanyWorkDetailsActivity details = next(admin, CompanyWorkDetailsActivity.class);
        // The details screen fills in asynchronously, so callers get it only once the job name has
        // arrived.
        waitFor(() -> text(details, R.id.company_details_WorkName).equals("群众演员"));
        return details;
    }

    /** Taps the view with this id in the popup window showing last. */
    private static void tapInPopup(int id) {
        // Only the most recently shown popup is searched, so a stale popup would receive the click
        // if the tap before showed none.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Picks the date in the date dialog the row opens; month counts from 1. */
    private static void pickDate(Activity activity, int rowId, int year, int month, int day) {
        tap(activity, rowId);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so pickDate(..., 2030, 6, 30) sets month 5, June.
        picker.updateDate(year, month - 1, day);
        // Confirms through the positive button, as a user would, so the activity's date listener
        // runs.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Confirms the date dialog the row opens as it opens (on today); the answer is today as y-m-d. */
    static String pickToday(Activity activity, int rowId) {
        // Leaves the dialog on its initial date, which the answer below assumes is today.
        tap(activity, rowId);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Built without zero padding, so 5 March 2030 gives 2030-3-5, the same form the casting's
        // stored dates are compared against.
        LocalDate today = LocalDate.now();
        return today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth();
    }

    /** Chooses the first position class, as the form's type row offers, and comes back to the form. */
    private static void chooseClass(ActivityController<? extends Activity> form, int rowId) {
        // The type row is expected to start the first-level class list; next fails if another
        // screen starts.
        tap(form.get(), rowId);
        PositionClassifiCationActivity classes = next(form.get(), PositionClassifiCationActivity.class);
        // A viewId of 0 clicks the whole first row of the class list.
        tapItem(classes, R.id.occupation_type_list, 0, 0);
        PositionClassifiCationSecondActivity second = next(classes, PositionClassifiCationSecondActivity.class);
        // The second level reacts to a click on the item's tv_content view, not on the whole row.
        tapItem(second, R.id.occupation_type_second_gr, 0, R.id.tv_content);
        // Picking a second-level class finishes that screen itself.
        assertTrue(second.isFinishing());
        // Cycles the form through pause and resume, as happens when the user comes back to it. No
        // activity result is delivered here, unlike in returns.
        form.pause().resume();
    }

    /** The child finished with a result: the system hands it to the activity that asked for it. */
    private static void returns(Activity from, Activity child) {
        // A child that has not finished would have no final result to deliver.
        assertTrue(child.isFinishing());
        // Passes the child's own launching intent, so Robolectric can match it to the request code
        // from startActivityForResult. It only works when from started the child for a result.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the item at position of the list or grid once its adapter has it. */
    private static void tapItem(Activity activity, int listId, int position, int viewId) {
        // Works for both ListView and GridView, since both are AdapterViews.
        AdapterView<?> list = activity.findViewById(listId);
        // Waits until the adapter holds the position, because lists fill from server replies.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // The null convertView makes the adapter build a fresh view, so the click runs the
        // listeners the adapter attaches.
        View item = list.getAdapter().getView(position, null, list);
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
    }

    /** Opens the picker dialog of the row, titled title, and confirms its first choice. */
    private static void pickFirst(Activity activity, int rowId, String title) {
        // The dialog is looked up by its title, so a wrong title fails instead of confirming
        // another dialog.
        tap(activity, rowId);
        // Confirms without moving the picker, so its first value is taken. The edit test expects
        // this to save salary as 1.
        tap(dialog(title), R.id.show_NumberPicker_Determine);
    }

    @Test
    public void postsAJobThatItsCompanysJobListShows() {
        String userId = recruiter("13900000001");
        // A stored project gives the form's project popup a value, and its id is later expected on
        // the job.
        post(userId, "project/projectupdate", "project_name", "长安十二时辰", "catalog_id", "102", "start_date", "2030-1-1",
                "end_date", "2030-6-1", "project_desc", "古装悬疑剧");
        // The post-release prompt's button leads to the job list. The controller is kept so that
        // list can be resumed after posting.
        PostReleaseActivity prompt = open(PostReleaseActivity.class);
        tap(prompt, R.id.system_register);
        ActivityController<WorkAdministrationActivity> adminController = started(prompt, WorkAdministrationActivity.class);
        WorkAdministrationActivity admin = adminController.get();
        tap(admin, R.id.work_admin_release);
        // The form's controller is needed by chooseClass to pause and resume it.
        ActivityController<ReleaseWorkActivity> controller = started(admin, ReleaseWorkActivity.class);
        ReleaseWorkActivity release = controller.get();

        tap(release, R.id.release_work_project);
        // The project popup holds a NumberPicker whose values arrive from the server.
        NumberPicker projects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.show_NumberPicker);
        // Confirming before the names arrive would leave the project row empty.
        waitFor(() -> projects.getDisplayedValues() != null);
        tapInPopup(R.id.company_Determine);
        assertEquals("长安十二时辰", text(release, R.id.release_work_project));
        chooseClass(controller, R.id.release_work_type_rl);

        tap(release, R.id.release_position_name);
        PositionNameActivity name = next(release, PositionNameActivity.class);
        type(name, R.id.position_name, "影视演员(男一号)");
        tap(name, R.id.position_name_determine);
        returns(release, name);

        tap(release, R.id.release_work_highlights_rl);
        SkillsRequiredActivity skills = next(release, SkillsRequiredActivity.class);
        // Checks the tags at positions 0 and 2, which are later expected as tag_ids 1,3 and shown
        // as 2个标签.
        tapItem(skills, R.id.skills_required_gv, 0, R.id.skills_required_check);
        tapItem(skills, R.id.skills_required_gv, 2, R.id.skills_required_check);
        tap(skills, R.id.skills_required_determine);
        returns(release, skills);

        settle();
        pickFirst(release, R.id.release_work_money_rl, "薪资范围");
        pickFirst(release, R.id.release_work_experience_rl, "经验要求");
        pickFirst(release, R.id.release_work_education_rl, "学历要求");
        pickFirst(release, R.id.release_work_naturelist_rl, "工作性质");
        // The city dialog is confirmed with btMap without a change, and the test expects 东城区 on
        // the form and 101 on the job.
        tap(release, R.id.release_work_city_rl);
        settle();
        tap(dialog("所在城市"), R.id.btMap);
        // The address is typed straight into the form, not on a child screen.
        type(release, R.id.work_place_Name, "朝阳路1号");

        tap(release, R.id.release_work_duty_rl);
        WorkDutyActivity duty = next(release, WorkDutyActivity.class);
        type(duty, R.id.work_duty_text, "饰演男一号");
        tap(duty, R.id.work_duty_determine);
        returns(release, duty);
        tap(release, R.id.release_work_requirement);
        WorkOfficeRequirementActivity requirement = next(release, WorkOfficeRequirementActivity.class);
        type(requirement, R.id.work_offce_content, "身高180以上");
        tap(requirement, R.id.work_offce_determine);
        returns(release, requirement);

        assertEquals("2个标签", text(release, R.id.release_work_highlights));
        assertEquals("东城区", text(release, R.id.release_work_city));
        // Saving shows a toast and finishes the form, which leaves the admin list as the top
        // screen.
        tap(release, R.id.release_work_preservation);
        toast("发布成功");
        assertTrue(release.isFinishing());
        // the next form starts without this one's category
        tap(admin, R.id.work_admin_release);
        // The admin list starts a new form, which should not carry the category chosen on the
        // finished form.
        ReleaseWorkActivity second = next(admin, ReleaseWorkActivity.class);
        tap(second, R.id.release_work_preservation);
        toast("请选择职位类别");

        List<JSONObject> jobs = server.table("job");
        assertEquals(1, jobs.size());
        assertEquals("影视演员(男一号)", jobs.get(0).getString("job_name"));
        assertEquals("111", jobs.get(0).getString("cls_id"));
        // Positions 0 and 2 from the skills grid become 1 and 3.
        assertEquals("1,3", jobs.get(0).getString("tag_ids"));
        assertEquals("101", jobs.get(0).getString("city"));
        assertEquals("身高180以上", jobs.get(0).getString("required"));
        // The job is linked to the single stored project chosen in the popup.
        assertEquals(server.table("project").get(0).getString("project_id"), jobs.get(0).getString("project_id"));

        // Resuming the list makes it load again, so the new job appears without reopening the
        // screen.
        adminController.pause().resume();
        GridView grid = admin.findViewById(R.id.work_admin_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("影视演员(男一号)", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.name)).getText().toString());

        // a job seeker whose work intention is the job's category finds it on the home
        JSONObject seeker = signedIn("13800000011", "1", "0");
        // Seeds a work intention for the seeker in the job's class 111, so the job can reach the
        // seeker's home list.
        Seed.record(server, "intent", "user_id", seeker.getString("user_id"), "cls_id", "111", "city", "103", "salary", "4", "nature", "1");
        // Storage permission is granted before MainActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Writes the shenfen and shenfeninfo preference values for the seeker, and commit writes
        // them before the home screen is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("shenfen", 1).putInt("shenfeninfo", 0).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> reads(home.getWindow().getDecorView(), "影视演员(男一号)"));
        // Either form of the company name is accepted.
        assertTrue(reads(home.getWindow().getDecorView(), "星光影业") || reads(home.getWindow().getDecorView(), "星光影业有限公司"));
    }

    @Test
    public void editsAndDeletesAJob() {
        String userId = recruiter("13900000002");
        postedJob(userId);
        CompanyWorkDetailsActivity details = ownersView();
        // Opens the edit screen from the owner's details view, the path a user takes.
        tap(details, R.id.company_work_edit);
        EditWorkActivity edit = next(details, EditWorkActivity.class);
        // Waits for the stored address before reading the salary row, because the screen fills
        // from a server reply.
        waitFor(() -> text(edit, R.id.work_place_Name).equals("怀柔影视基地"));
        assertEquals("3000-5000", text(edit, R.id.release_work_money));
        settle();
        pickFirst(edit, R.id.release_work_money_rl, "薪资范围");
        // Typing replaces the loaded address.
        type(edit, R.id.work_place_Name, "横店影视城");
        tap(edit, R.id.company_work_keep);
        toast("修改成功");
        JSONObject job = server.table("job").get(0);
        assertEquals("横店影视城", job.getString("address"));
        assertEquals("1", job.getString("salary"));
        // Fields left alone keep their stored values.
        assertEquals("群众演员", job.getString("job_name"));

        // Opens the edit screen straight from an intent with the job id and xianshi 2, without
        // going through the details screen.
        EditWorkActivity again = open(EditWorkActivity.class, "job_id", job.getString("job_id"), "xianshi", "2");
        waitFor(() -> text(again, R.id.work_place_Name).equals("横店影视城"));
        tap(again, R.id.company_work_delete);
        toast("删除成功");
        // After deletion the edit screen starts the job list.
        next(again, WorkAdministrationActivity.class);
        assertTrue(server.table("job").isEmpty());
    }

    @Test
    public void aCityPickerClosedWithCancelLeavesTheJobsCity() {
        String jobId = postedJob(recruiter("13900000007"));
        EditWorkActivity edit = open(EditWorkActivity.class, "job_id", jobId, "xianshi", "2");
        waitFor(() -> text(edit, R.id.work_place_Name).equals("怀柔影视基地"));
        tap(edit, R.id.release_work_city_rl);
        settle();
        // Cancel must close the city dialog without writing a city into the form.
        tap(dialog("所在城市"), R.id.bt_cancel);
        tap(edit, R.id.company_work_keep);
        toast("修改成功");
        // The city stays 103 as postedJob stored it, even though the form was saved after the
        // dialog opened.
        assertEquals("103", server.table("job").get(0).getString("city"));
    }

    @Test
    public void theOwnerRefreshesClosesAndReopensAJob() {
        String userId = recruiter("13900000003");
        postedJob(userId);
        JSONObject job = server.table("job").get(0);
        // Backdates the stored row, so the details screen shows a known date and the refresh can
        // be seen to change it.
        job.put("refresh_time", "2020-01-01 08:00:00");
        CompanyWorkDetailsActivity details = ownersView();
        waitFor(() -> text(details, R.id.company_details_userName).equals("测试0003"));
        // Only the date part of refresh_time is shown.
        assertEquals("2020-01-01", text(details, R.id.company_details_time));
        tap(details, R.id.company_preview_share);
        toast("刷新成功");
        // The share button refreshes the job, moving refresh_time off the backdated 2020 value.
        assertFalse(job.getString("refresh_time").startsWith("2020"));

        tap(details, R.id.company_work_close);
        toast("职位已关闭");
        // Closing sets job_status to 2, and the open row appears on the same screen without
        // reloading.
        assertEquals("2", job.getString("job_status"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.company_work_openUp_rl).getVisibility());
        // A fresh details screen, built from the server's data, must show the closed state too: no
        // close button and the open row visible.
        CompanyWorkDetailsActivity closed = ownersView();
        assertEquals(View.GONE, closed.findViewById(R.id.company_work_close).getVisibility());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.company_work_openUp_rl).getVisibility());
        tap(closed, R.id.company_work_openUp_rl);
        toast("职位已开放");
        // Reopening sets job_status back to 1 and brings back the close button.
        assertEquals("1", job.getString("job_status"));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.company_work_close).getVisibility());
    }

    @Test
    public void aPostingMissingAFieldOrFromASignedOutRecruiterIsRefused() {
        String userId = recruiter("13900000004");
        // Opens an empty job form with xianshi 1, and saving at once must be refused for the
        // missing category.
        ReleaseWorkActivity release = open(ReleaseWorkActivity.class, "xianshi", "1");
        tap(release, R.id.release_work_preservation);
        toast("请选择职位类别");
        // A refused form stays open.
        assertFalse(release.isFinishing());
        ReleaseProjectActivity project = open(ReleaseProjectActivity.class);
        type(project, R.id.release_project_name, "长安十二时辰");
        // A project with only a name is refused for its missing type.
        tap(project, R.id.release_project_keep);
        toast("请选择项目类型");
        assertTrue(server.table("job").isEmpty());
        assertTrue(server.table("project").isEmpty());

        // Replaces the recruiter's session, so the token the app holds no longer matches.
        Seed.signInElsewhere(server, userId);
        WorkAdministrationActivity admin = open(WorkAdministrationActivity.class);
        toast("登录已失效,请重新登录");
        // The job list answers the ended session with a toast and the login screen.
        next(admin, LoginHomeActivity.class);
    }

    @Test
    public void postsEditsListsAndDeletesACasting() {
        String userId = signedIn("13900000005", "2", "1").getString("user_id");
        Seed.company(server, userId, "星光影业");
        // Built directly so that its controller can resume the casting list after posting.
        ActivityController<AnnouncementAdminActivity> adminController = Robolectric.buildActivity(AnnouncementAdminActivity.class).setup();
        AnnouncementAdminActivity admin = adminController.get();
        tap(admin, R.id.announce_admin_release);
        ActivityController<ReleaseAnnouncementActivity> controller = started(admin, ReleaseAnnouncementActivity.class);
        ReleaseAnnouncementActivity release = controller.get();
        chooseClass(controller, R.id.release_announ_type_rl);
        tap(release, R.id.release_announ_name_rl);
        PositionNameActivity name = next(release, PositionNameActivity.class);
        type(name, R.id.position_name, "古装剧试镜");
        tap(name, R.id.position_name_determine);
        returns(release, name);
        settle();
        pickFirst(release, R.id.release_announ_money_rl, "薪资范围");
        pickFirst(release, R.id.release_announ_gender_rl, "性别要求");
        tap(release, R.id.release_announ_city_rl);
        settle();
        tap(dialog("所在城市"), R.id.btMap);
        // Start and end are both confirmed on today, so one value serves for both checks.
        String today = pickToday(release, R.id.release_announ_startTime);
        pickToday(release, R.id.release_announ_endTime);
        type(release, R.id.release_announ_number, "20");
        type(release, R.id.announ_place_Name, "怀柔影视基地");
        tap(release, R.id.release_announ_requirement);
        AnnouncementIntroduceActivity intro = next(release, AnnouncementIntroduceActivity.class);
        type(intro, R.id.announct_editText, "需自备古装");
        tap(intro, R.id.announct_offce_determine);
        returns(release, intro);
        // Saving stores the casting in the announce table, which is empty before, so row 0 is this
        // casting.
        tap(release, R.id.release_announ_preservation);
        toast("发布成功");
        JSONObject casting = server.table("announce").get(0);
        assertEquals("古装剧试镜", casting.getString("job_name"));
        assertEquals(today, casting.getString("start_date"));
        assertEquals(today, casting.getString("end_date"));
        assertEquals("需自备古装", casting.getString("intro"));

        // Resuming reloads the casting list with the new casting.
        adminController.pause().resume();
        GridView grid = admin.findViewById(R.id.announce_admin_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        AnnouncementDetailsActivity details = next(admin, AnnouncementDetailsActivity.class);
        waitFor(() -> text(details, R.id.announ_details_WorkName).equals("古装剧试镜"));
        // The class shown is the first one picked in chooseClass.
        assertEquals("影视演员", text(details, R.id.announ_details_class_name));
        assertEquals("20", text(details, R.id.announ_people_number));

        tap(details, R.id.announ_work_edit);
        EditAnnouncementActivity edit = next(details, EditAnnouncementActivity.class);
        // Waits for the loaded head count before checking the other loaded fields.
        waitFor(() -> text(edit, R.id.release_announ_number).equals("20"));
        assertEquals("古装剧试镜", text(edit, R.id.release_announ_Name));
        assertEquals("影视演员", text(edit, R.id.release_announ_type));
        type(edit, R.id.release_announ_number, "30");
        // Dates are picked again on the edit screen before saving.
        pickToday(edit, R.id.release_announ_startTime);
        pickToday(edit, R.id.release_announ_endTime);
        tap(edit, R.id.release_announ_keep);
        toast("修改成功");
        // The casting object read before the edit is checked again after the save.
        assertEquals("30", casting.getString("number"));
        assertEquals(today, casting.getString("start_date"));
        assertEquals(today, casting.getString("end_date"));
        assertEquals("古装剧试镜", casting.getString("job_name"));
        // Deleting from the edit screen empties the table.
        tap(edit, R.id.release_announ_delete);
        toast("删除成功");
        assertTrue(server.table("announce").isEmpty());
    }

    @Test
    public void aCastingOpenedAfterTheSessionEndedElsewhereShowsWhyInsteadOfCrashing() {
        String userId = signedIn("13900000007", "2", "1").getString("user_id");
        Seed.company(server, userId, "星光影业");
        // Stores the casting through the HTTP save call, so the test starts at the list.
        assertEquals("发布成功", post(userId, "job/announceupdate", "cls_id", "111", "job_name", "古装剧试镜", "salary", "3",
                "sex", "1", "city", "103", "start_date", "2030-01-01", "end_date", "2030-01-02", "number", "20",
                "address", "怀柔影视基地", "intro", "需自备古装").getString("message"));
        AnnouncementAdminActivity admin = open(AnnouncementAdminActivity.class);
        GridView grid = admin.findViewById(R.id.announce_admin_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // The session is replaced after the list has loaded but before the details open.
        Seed.signInElsewhere(server, userId);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        next(admin, AnnouncementDetailsActivity.class);
        // The details screen must show the session toast once its load is refused.
        toast("登录已失效,请重新登录");
    }

    @Test
    public void postsAProjectThatItsCompanysProjectListShows() {
        // The recruiter's id is not needed, only the signed-in company.
        recruiter("13900000006");
        ProjectManageActivity manage = open(ProjectManageActivity.class);
        tap(manage, R.id.project_manage_rl);
        ReleaseProjectActivity release = next(manage, ReleaseProjectActivity.class);
        type(release, R.id.release_project_name, "长安十二时辰");
        settle();
        tap(release, R.id.project_type_rl);
        // Confirms the type popup unchanged, taking its first type, 电影, which is stored as
        // catalog_id 101.
        tapInPopup(R.id.projectType_Determine);
        assertEquals("电影", text(release, R.id.project_type));
        tap(release, R.id.project_highlights_rl);
        ProjectHighlightsActivity highlights = next(release, ProjectHighlightsActivity.class);
        // Checks the highlight at position 1, later expected as tag_ids 2.
        tapItem(highlights, R.id.progect_highlights, 1, R.id.skills_required_check);
        // The title bar's right button confirms the highlights and finishes the screen.
        highlights.findViewById(R.id.project_highlights_view_title).findViewById(R.id.titleview_right).performClick();
        returns(release, highlights);
        pickDate(release, R.id.project_start_time_rl, 2030, 1, 1);
        // Dates are stored unpadded, so 30 June 2030 is saved as 2030-6-30.
        pickDate(release, R.id.project_end_time_rl, 2030, 6, 30);
        tap(release, R.id.project_introduce_rl);
        ProjectIntroduceActivity introduce = next(release, ProjectIntroduceActivity.class);
        type(introduce, R.id.project_introduce_edit, "古装悬疑剧");
        introduce.findViewById(R.id.project_introduceview_title).findViewById(R.id.titleview_right).performClick();
        returns(release, introduce);
        tap(release, R.id.release_project_keep);
        toast("发布成功");
        JSONObject project = server.table("project").get(0);
        assertEquals("101", project.getString("catalog_id"));
        assertEquals("2", project.getString("tag_ids"));
        assertEquals("2030-6-30", project.getString("end_date"));

        // A fresh project list, built from the server, must show the new project.
        ProjectManageActivity again = open(ProjectManageActivity.class);
        ListView list = again.findViewById(R.id.project_manage_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("长安十二时辰", ((TextView) row.findViewById(R.id.work_Project_list_name)).getText().toString());
        assertEquals("知名导演", ((TextView) row.findViewById(R.id.work_Project_list_content)).getText().toString());
        assertEquals("招募中", ((TextView) row.findViewById(R.id.work_Project_list_recruit)).getText().toString());
    }

    @Test
    public void aProjectTypeTappedBeforeTheTypesHaveArrivedIsOfferedOnceTheyHave() {
        recruiter("13900000008");
        ReleaseProjectActivity release;
        // Holding the server's monitor keeps its reply from arriving until the tap has been made.
        synchronized (server) { // the server answers only after the tap
            release = open(ReleaseProjectActivity.class);
            tap(release, R.id.project_type_rl);
        }
        // A tap before the types arrive gives this toast instead of a popup.
        toast("项目类别加载中，请稍后重试");
        settle();
        // Once the types have arrived, the same tap opens the popup, and its first type can be
        // confirmed.
        tap(release, R.id.project_type_rl);
        tapInPopup(R.id.projectType_Determine);
        assertEquals("电影", text(release, R.id.project_type));
    }

    /** Opens the activity with the extras (name, value, ...) its caller gives it. */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        // Extras are name/value pairs, and an odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs the activity through its start-up lifecycle to resumed, so it is ready to be
        // tapped.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
