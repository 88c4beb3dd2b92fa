/*
 * Exercises the job seeker's resume screens against the test server: education, work, project and
 * award records, work intentions, self introduction, personal details and avatar, album cover,
 * real-name authentication, the profile steps after choosing a role, and ended sessions. Static
 * helpers act as a user would: pick turns a NumberPicker and fires its listener, tapRow builds and
 * clicks a list row, choose confirms a picker dialog, choosePosition walks the two classification
 * screens, and idPhoto answers the gallery and crop requests. Assertions read the server's tables
 * and user objects directly, so an edit by the app shows up in the same JSONObject a test already
 * holds.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.AddEducationExperienceActivity;
import com.zenlazo.adroid.zenlazo.activity.AddProjectExpericnceActivity;
import com.zenlazo.adroid.zenlazo.activity.AddWorkIntentionActivity;
import com.zenlazo.adroid.zenlazo.activity.AdminWorkIntentionActivity;
import com.zenlazo.adroid.zenlazo.activity.EditWorkIntentionActivity;
import com.zenlazo.adroid.zenlazo.activity.PositionClassifiCationActivity;
import com.zenlazo.adroid.zenlazo.activity.PositionClassifiCationSecondActivity;
import com.zenlazo.adroid.zenlazo.activity.AddWinningSituationActivity;
import com.zenlazo.adroid.zenlazo.activity.AddWorkExperienceActivity;
import com.zenlazo.adroid.zenlazo.activity.ExhibitionProjectContentActivity;
import com.zenlazo.adroid.zenlazo.activity.ProjectExpericnceActivity;
import com.zenlazo.adroid.zenlazo.activity.WinningSituationActivity;
import com.zenlazo.adroid.zenlazo.activity.ExhibitWorkExperienceActivity;
import com.zenlazo.adroid.zenlazo.activity.ExhibitionWorkContentActivity;
import com.zenlazo.adroid.zenlazo.activity.EducationExperienceActivity;
import com.zenlazo.adroid.zenlazo.activity.LoginActivity;
import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.activity.MeAuthenticationActivity;
import com.zenlazo.adroid.zenlazo.activity.MeBasicHeadPortraitActivity;
import com.zenlazo.adroid.zenlazo.activity.MeEditResumeActivity;
import com.zenlazo.adroid.zenlazo.activity.MePersonalInformationActivity;
import com.zenlazo.adroid.zenlazo.activity.MeReplaceActivity;
import com.zenlazo.adroid.zenlazo.activity.MeThemeGalleryActivity;
import com.zenlazo.adroid.zenlazo.activity.MeThemeInformationActivity;
import com.zenlazo.adroid.zenlazo.activity.MyInformationFirstStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyInformationThirdStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyJobWantedFirstStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyJobWantedThirdStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyPreviewResumeActivity;
import com.zenlazo.adroid.zenlazo.activity.NewbieGuideActivity;
import com.zenlazo.adroid.zenlazo.activity.WorksAlbumActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.activity.SelfIntroduceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.Seed;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job seeker's resume, from the Me tab's resume editor. */
public class ResumeTest extends ServerTest {

    /** The support FileProvider keeps each test's storage roots in a static cache: start and leave it empty. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field of the support FileProvider, so it is reached by
        // reflection and read with a null receiver. A root cached during an earlier test could
        // otherwise point at that test's storage directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Turns a picker of the dialog to this position as a finger would (its listener hears it). */
    static void pick(Dialog dialog, int id, int position) {
        // NumberPicker.setValue does not notify the change listener, so the listener is called
        // here with the old and new values. For example, pick(d, id, 5) on a picker at 0 sets it
        // to 5 and reports onValueChange(picker, 0, 5). A picker without a listener just keeps the
        // new value.
        NumberPicker picker = (NumberPicker) dialog.findViewById(id);
        int old = picker.getValue();
        picker.setValue(position);
        NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(picker, old, position);
        }
    }

    /** A job seeker's resume editor, opened from the Me tab. */
    ActivityController<MeEditResumeActivity> editor(String mobile) {
        // This builds the main screen for a signed-in user with this number, opens the Me tab and
        // taps the resume row. The wait on the user name means the profile reply has been shown.
        // The controller is returned so tests can pause and resume the editor, which reloads its
        // lists.
        MainActivity main = main(mobile, "1", "0").get();
        meTab(main);
        tap(main, R.id.me_resume_rl);
        ActivityController<MeEditResumeActivity> editor = started(main, MeEditResumeActivity.class);
        waitFor(() -> !text(editor.get(), R.id.me_resume_UserName).isEmpty());
        return editor;
    }

    /** Taps the row of the editor's list at this position; returns the row. */
    static View tapRow(Activity activity, int listId, int position) {
        // The wait covers lists filled by a later server reply: the adapter must exist and hold
        // more rows than the position. The row is built fresh by the adapter and clicked directly.
        // So only click listeners the adapter puts on the row itself fire, not the list's
        // item-click listener. Its text can then be read with text.
        ListView list = (ListView) activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        View row = list.getAdapter().getView(position, null, list);
        row.performClick();
        return row;
    }

    /**
     * Reads a TextView inside any view, such as a built row, as a plain String. A view with that
     * id that is not a TextView throws ClassCastException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * This is the server's live table. Records the test adds are seen by the app, and changes the
     * app makes appear in the same objects.
     */
    List<JSONObject> records(String table) {
        return server.table(table);
    }

    @Test
    public void theEditorShowsTheProfileAndRefreshesTheResume() {
        ActivityController<MeEditResumeActivity> controller = editor("13800000201");
        MeEditResumeActivity editor = controller.get();
        // editor signs in one user and this test adds no other, so the first user the server holds
        // is that one.
        String userId = server.users.values().iterator().next().getString("user_id");
        assertEquals("测试0201", text(editor, R.id.me_resume_UserName));
        // The title bar's right button asks for a resume refresh. The server then records
        // refresh_time on the user.
        tap(editor, R.id.titleview_right);
        toast("简历刷新成功");
        assertTrue(server.users.get(userId).containsKey("refresh_time"));
    }

    @Test
    public void educationIsAddedEditedAndDeleted() {
        ActivityController<MeEditResumeActivity> controller = editor("13800000202");
        MeEditResumeActivity editor = controller.get();
        tap(editor, R.id.me_edit_education_ly);
        AddEducationExperienceActivity add = next(editor, AddEducationExperienceActivity.class);
        // Lets the add screen's startup requests finish before any field is filled or any picker
        // is opened.
        settle();
        type(add, R.id.education_experience_School, "北京电影学院");
        type(add, R.id.education_experience_Major, "表演");
        tap(add, R.id.education_experience_Education_rl);
        Dialog degrees = dialog("最高学历");
        // Degree position 4 is stored as degree "5", one more than the position, as the assertion
        // below checks.
        pick(degrees, R.id.show_NumberPicker, 4);
        tap(degrees, R.id.show_NumberPicker_Determine);
        tap(add, R.id.education_experience_rl);
        // The time-range dialog is found by its confirm text. The year and month columns are
        // turned to positions 5 and 2, then btMap confirms it.
        Dialog years = dialog("确定");
        pick(years, R.id.show_time_slot_year, 5);
        pick(years, R.id.show_time_slot_month, 2);
        tap(years, R.id.btMap);
        tap(add, R.id.add_jiaoyu_add);
        toast("保存成功");
        assertTrue(add.isFinishing());
        // saved is the server's own record, so the later edit can be checked on it without
        // fetching it again.
        JSONObject saved = records("education").get(0);
        assertEquals("北京电影学院", saved.getString("school"));
        assertEquals("5", saved.getString("degree"));

        // Pausing and resuming the editor makes it load its lists again, so the new school shows
        // as row 0.
        controller.pause().resume();
        assertEquals("北京电影学院", text(tapRow(editor, R.id.me_edit_jiaoyu, 0), R.id.talents_details_SchoolName));
        EducationExperienceActivity edit = next(editor, EducationExperienceActivity.class);
        waitFor(() -> text(edit, R.id.education_experience_School).equals("北京电影学院"));
        // The edit screen shows the stored time_range in its end field, so the add screen and the
        // edit screen must use the same format.
        assertEquals(saved.getString("time_range"), text(edit, R.id.education_experience_end));
        type(edit, R.id.education_experience_Major, "导演");
        tap(edit, R.id.add_jiaoyu_complete);
        waitFor(edit::isFinishing);
        assertEquals("导演", saved.getString("profession"));
        // Only the major was changed, yet degree stays "5". Fields the user did not touch must be
        // sent back unchanged.
        assertEquals("5", saved.getString("degree"));

        tapRow(editor, R.id.me_edit_jiaoyu, 0);
        EducationExperienceActivity again = next(editor, EducationExperienceActivity.class);
        tap(again, R.id.add_jiaoyu_delete);
        toast("删除成功");
        assertTrue(records("education").isEmpty());
        controller.pause().resume();
        ListView list = (ListView) editor.findViewById(R.id.me_edit_jiaoyu);
        // After the delete and another resume, the list empties once the reload has answered.
        waitFor(() -> list.getAdapter().getCount() == 0);
    }
    @Test
    public void theDegreeConfirmedUnscrolledAfterPickingTheDateIsTheOneShown() {
        // Only the year is turned in the date dialog. The degree dialog is then confirmed without
        // being turned, so both the label and the saved value must be its first entry: 初中及以下,
        // stored as "1" (position 0 plus one).
        ActivityController<MeEditResumeActivity> controller = editor("13800000216");
        tap(controller.get(), R.id.me_edit_education_ly);
        AddEducationExperienceActivity add = next(controller.get(), AddEducationExperienceActivity.class);
        settle();
        type(add, R.id.education_experience_School, "北京电影学院");
        tap(add, R.id.education_experience_rl);
        Dialog years = dialog("确定");
        pick(years, R.id.show_time_slot_year, 5);
        tap(years, R.id.btMap);
        tap(add, R.id.education_experience_Education_rl);
        tap(dialog("最高学历"), R.id.show_NumberPicker_Determine);
        tap(add, R.id.add_jiaoyu_add);
        toast("保存成功");
        assertEquals("初中及以下", text(add, R.id.education_experience_Education));
        assertEquals("1", records("education").get(0).getString("degree"));
    }
    @Test
    public void workExperienceIsAddedEditedAndDeleted() {
        ActivityController<MeEditResumeActivity> controller = editor("13800000203");
        MeEditResumeActivity editor = controller.get();
        tap(editor, R.id.me_edit_work_ly);
        AddWorkExperienceActivity add = next(editor, AddWorkExperienceActivity.class);
        settle();
        type(add, R.id.work_experience_TypeName, "场务");
        type(add, R.id.work_experience_Name, "星光影视");
        tap(add, R.id.my_exhibition_work_industry_rl);
        Dialog industries = dialog("确定");
        // The industry dialog uses the two-column time-slot layout. First column 0 and second
        // column 1 save industry_id "102", which the list row later shows as 广告营销.
        pick(industries, R.id.show_time_slot_year, 0);
        pick(industries, R.id.show_time_slot_month, 1);
        tap(industries, R.id.btMap);
        tap(add, R.id.add_work_start);
        Dialog start = dialog("确定");
        pick(start, R.id.show_time_slot_year, 3);
        // Only the start year is turned; the end dialog below is confirmed as it opens.
        tap(start, R.id.btMap);
        tap(add, R.id.add_work_end);
        tap(dialog("确定"), R.id.btMap);
        tap(add, R.id.my_exhibition_work_content_rl);
        ExhibitionWorkContentActivity content = next(add, ExhibitionWorkContentActivity.class);
        type(content, R.id.work_content, "负责片场调度");
        tap(content, R.id.work_content_Determine);
        // The content screen was started for a result. Robolectric does not pass one activity's
        // result to another by itself, so its result code and intent are handed to add together
        // with the request intent it started.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        tap(add, R.id.add_work_add);
        toast("保存成功");
        JSONObject saved = records("work").get(0);
        assertEquals("102", saved.getString("industry_id"));
        assertEquals("负责片场调度", saved.getString("work_desc"));

        controller.pause().resume();
        View row = tapRow(editor, R.id.me_edit_work, 0);
        assertEquals("广告营销", text(row, R.id.talents_details_workName));
        // The row shows start_date exactly as the server stored it.
        assertEquals(saved.getString("start_date"), text(row, R.id.talents_details_workStartTime));
        ExhibitWorkExperienceActivity edit = next(editor, ExhibitWorkExperienceActivity.class);
        waitFor(() -> text(edit, R.id.work_experience_updat_TypeName).equals("场务"));
        assertEquals("广告营销", text(edit, R.id.work_experience_update_Industry));
        type(edit, R.id.work_experience_updat_Name, "华艺传媒");
        tap(edit, R.id.add_work_updat_complete);
        waitFor(edit::isFinishing);
        assertEquals("华艺传媒", saved.getString("company_name"));
        // Only the company name was edited, so industry_id must keep "102".
        assertEquals("102", saved.getString("industry_id"));

        tapRow(editor, R.id.me_edit_work, 0);
        ExhibitWorkExperienceActivity again = next(editor, ExhibitWorkExperienceActivity.class);
        tap(again, R.id.add_work_update_delete);
        toast("删除成功");
        assertTrue(records("work").isEmpty());
    }
    @Test
    public void anEndDateConfirmedUnturnedAfterAStartYearIsTheFirstEntry() {
        JSONObject user = signedIn("13800000219", "1", "0");
        // Seed.record adds a work record for this user to the server and returns it. The edit
        // screen is then built straight from its work_id, without going through the editor.
        JSONObject work = Seed.record(server, "work", "user_id", user.getString("user_id"), "job_title", "场务",
                "company_name", "星光影视", "start_date", "2020-1", "end_date", "2021-1", "work_desc", "");
        ExhibitWorkExperienceActivity edit = Robolectric.buildActivity(ExhibitWorkExperienceActivity.class,
                new Intent().putExtra("id", work.getString("work_id"))).setup().get();
        waitFor(() -> text(edit, R.id.work_experience_updat_TypeName).equals("场务"));
        tap(edit, R.id.add_work_updat_start);
        Dialog start = dialog("确定");
        // Only the start year is turned and the end dialog is confirmed unturned. The saved
        // end_date must be that dialog's first entry, 至今, replacing the seeded end date.
        pick(start, R.id.show_time_slot_year, 3);
        tap(start, R.id.btMap);
        tap(edit, R.id.add_work_updat_end);
        tap(dialog("确定"), R.id.btMap);
        tap(edit, R.id.add_work_updat_complete);
        waitFor(edit::isFinishing);
        assertEquals("至今", work.getString("end_date"));
    }

    @Test
    public void aWorkRecordSavesTheEndDateAndIndustryShownAfterAnUnscrolledOrCancelledPicker() {
        ActivityController<MeEditResumeActivity> controller = editor("13800000217");
        tap(controller.get(), R.id.me_edit_work_ly);
        AddWorkExperienceActivity add = next(controller.get(), AddWorkExperienceActivity.class);
        settle();
        type(add, R.id.work_experience_Name, "星光影视");
        tap(add, R.id.my_exhibition_work_industry_rl);
        Dialog industries = dialog("确定");
        // Only the second column is turned, to 1, with the first left at 0. As in the fuller work
        // test, that saves industry_id "102".
        pick(industries, R.id.show_time_slot_month, 1);
        tap(industries, R.id.btMap);
        // Reopening the industry dialog and cancelling it must keep the industry already chosen.
        tap(add, R.id.my_exhibition_work_industry_rl);
        tap(dialog("确定"), R.id.bt_cancel);
        tap(add, R.id.add_work_start);
        Dialog start = dialog("确定");
        pick(start, R.id.show_time_slot_year, 3);
        tap(start, R.id.btMap);
        // The end dialog confirmed as it opens must save its first entry, 至今.
        tap(add, R.id.add_work_end);
        tap(dialog("确定"), R.id.btMap);
        tap(add, R.id.add_work_add);
        toast("保存成功");
        JSONObject saved = records("work").get(0);
        assertEquals("102", saved.getString("industry_id"));
        assertEquals("至今", saved.getString("end_date"));
    }
    @Test
    public void projectExperienceIsAddedEditedAndDeleted() {
        ActivityController<MeEditResumeActivity> controller = editor("13800000204");
        MeEditResumeActivity editor = controller.get();
        tap(editor, R.id.me_edit_project_ly);
        AddProjectExpericnceActivity add = next(editor, AddProjectExpericnceActivity.class);
        settle();
        type(add, R.id.project_experience_TypeName, "长安十二时辰");
        type(add, R.id.project_experience_Name, "群演");
        tap(add, R.id.project_experience_project_type_rl);
        Dialog catalogs = dialog("项目类型");
        // Project-type columns 0 and 1 save catalog_id "102", which the list row shows as 电视剧.
        pick(catalogs, R.id.show_time_slot_year, 0);
        pick(catalogs, R.id.show_time_slot_month, 1);
        tap(catalogs, R.id.btMap);
        tap(add, R.id.project_start);
        // Both date dialogs are confirmed as they open.
        tap(dialog("确定"), R.id.btMap);
        tap(add, R.id.project_end);
        tap(dialog("确定"), R.id.btMap);
        tap(add, R.id.project_experience_describe_rl);
        ExhibitionProjectContentActivity content = next(add, ExhibitionProjectContentActivity.class);
        type(content, R.id.project_content, "古装群戏");
        tap(content, R.id.project_content_Determine);
        // Here the request intent is built again for the content screen instead of being taken
        // from the started-activity queue. The result is delivered by hand as in the work test.
        shadowOf(add).receiveResult(new Intent(add, ExhibitionProjectContentActivity.class),
                shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        tap(add, R.id.add_project_add);
        toast("保存成功");
        JSONObject saved = records("userproject").get(0);
        assertEquals("102", saved.getString("catalog_id"));
        assertEquals("古装群戏", saved.getString("project_desc"));

        controller.pause().resume();
        View row = tapRow(editor, R.id.me_edit_project, 0);
        assertEquals("电视剧", text(row, R.id.talents_details_projectName));
        ProjectExpericnceActivity edit = next(editor, ProjectExpericnceActivity.class);
        waitFor(() -> text(edit, R.id.project_experience_TypeName).equals("长安十二时辰"));
        type(edit, R.id.project_experience_Name, "配角");
        tap(edit, R.id.add_project_complete);
        waitFor(edit::isFinishing);
        assertEquals("配角", saved.getString("project_role"));
        // Only the role was changed, so catalog_id must stay "102".
        assertEquals("102", saved.getString("catalog_id"));

        tapRow(editor, R.id.me_edit_project, 0);
        tap(next(editor, ProjectExpericnceActivity.class), R.id.add_project_delete);
        toast("删除成功");
        assertTrue(records("userproject").isEmpty());
    }

    @Test
    public void aCancelledProjectTypeAndAnEarlierDescriptionEditAreKeptOnSave() {
        // fastjson's JSONObject(true) keeps keys in insertion order. The project is put straight
        // into the userproject table with id "900", which the edit screen is then opened with.
        JSONObject project = new JSONObject(true);
        project.put("userproject_id", "900");
        project.put("user_id", signedIn("13800000216", "1", "0").getString("user_id"));
        project.put("project_name", "长安十二时辰");
        project.put("catalog_id", "102");
        project.put("project_desc", "古装群戏");
        records("userproject").add(project);
        ProjectExpericnceActivity edit = Robolectric.buildActivity(ProjectExpericnceActivity.class,
                new Intent().putExtra("projectId", "900")).setup().get();
        // Waiting for 电视剧 means catalog "102" has been turned into its name before the type dialog
        // opens.
        waitFor(() -> text(edit, R.id.project_experience_Industry).equals("电视剧"));
        settle(); // the catalog of project types
        tap(edit, R.id.project_experience_project_type_rl);
        // Cancelling the type dialog must leave catalog "102" in place.
        tap(dialog("项目类型"), R.id.bt_cancel);
        tap(edit, R.id.project_experience_describe_rl);
        ExhibitionProjectContentActivity content = next(edit, ExhibitionProjectContentActivity.class);
        type(content, R.id.project_content, "古装群戏，夜戏");
        tap(content, R.id.project_content_Determine);
        shadowOf(edit).receiveResult(new Intent(edit, ExhibitionProjectContentActivity.class),
                shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        // The reopened description screen must show the text from the earlier result, not the
        // description loaded from the server.
        tap(edit, R.id.project_experience_describe_rl);
        ExhibitionProjectContentActivity again = next(edit, ExhibitionProjectContentActivity.class);
        assertEquals("古装群戏，夜戏", text(again, R.id.project_content));
        tap(edit, R.id.add_project_complete);
        waitFor(edit::isFinishing);
        assertEquals("102", project.getString("catalog_id"));
        assertEquals("古装群戏，夜戏", project.getString("project_desc"));
    }

    @Test
    public void awardsAreAddedEditedAndDeletedAndNeedAName() {
        ActivityController<MeEditResumeActivity> controller = editor("13800000205");
        MeEditResumeActivity editor = controller.get();
        tap(editor, R.id.me_edit_winning_ly);
        AddWinningSituationActivity add = next(editor, AddWinningSituationActivity.class);
        // The year is picked first, so the first save is refused only because the award name is
        // empty.
        tap(add, R.id.winning_situation_rl);
        Dialog years = dialog("获奖年份");
        pick(years, R.id.show_NumberPicker, 2);
        tap(years, R.id.show_NumberPicker_Determine);
        tap(add, R.id.add_winning_add);
        toast("请填写奖项名称");
        assertTrue(records("award").isEmpty());
        type(add, R.id.winning_experience_Name, "金鸡奖最佳新人");
        tap(add, R.id.add_winning_add);
        toast("保存成功");
        JSONObject saved = records("award").get(0);
        // Year position 2 is saved as the third entry of MyApplication.yearStart. The edit screen
        // below waits for that same text.
        assertEquals(MyApplication.yearStart[2], saved.getString("award_date"));

        controller.pause().resume();
        assertEquals("金鸡奖最佳新人", text(tapRow(editor, R.id.me_edit_huojian, 0), R.id.talents_details_WinningName));
        WinningSituationActivity edit = next(editor, WinningSituationActivity.class);
        waitFor(() -> text(edit, R.id.winning_Time).equals(MyApplication.yearStart[2]));
        type(edit, R.id.winning_experience_Name, "金鸡奖最佳女配角");
        tap(edit, R.id.add_winning_complete);
        waitFor(edit::isFinishing);
        assertEquals("金鸡奖最佳女配角", saved.getString("award_name"));

        tapRow(editor, R.id.me_edit_huojian, 0);
        tap(next(editor, WinningSituationActivity.class), R.id.add_winning_delete);
        toast("删除成功");
        assertTrue(records("award").isEmpty());
    }
    /** Chooses the first position of the first class on the classification screens the activity opened. */
    static void choosePosition(Activity from) {
        // Row 0 of the class list opens the second screen. The first grid cell is built from the
        // adapter and the click goes to its tv_content view, not through the grid's item click.
        PositionClassifiCationActivity classes = next(from, PositionClassifiCationActivity.class);
        tapRow(classes, R.id.occupation_type_list, 0);
        PositionClassifiCationSecondActivity positions = next(classes, PositionClassifiCationSecondActivity.class);
        GridView grid = (GridView) positions.findViewById(R.id.occupation_type_second_gr);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_content).performClick();
    }

    @Test
    public void workIntentionsAreAddedEditedAndTheJobHuntingStatusSet() {
        ActivityController<MeEditResumeActivity> controller = editor("13800000206");
        tap(controller.get(), R.id.me_edit_rl);
        // started returns the admin screen's controller, so the screen can be paused and resumed
        // later to reload its list.
        ActivityController<AdminWorkIntentionActivity> adminController = started(controller.get(), AdminWorkIntentionActivity.class);
        AdminWorkIntentionActivity admin = adminController.get();
        tap(admin, R.id.add_work_add);
        ActivityController<AddWorkIntentionActivity> addController = started(admin, AddWorkIntentionActivity.class);
        AddWorkIntentionActivity add = addController.get();
        settle();
        tap(add, R.id.edit_work_position_rl);
        choosePosition(add);
        // After pausing and resuming, the add screen shows the chosen position, 影视演员, which is
        // saved as cls_id "111".
        addController.pause().resume();
        assertEquals("影视演员", text(add, R.id.edit_work_position));
        tap(add, R.id.add_work_workCity_rl);
        Dialog cities = dialog("所在城市");
        // settle after each column turn lets the next column's list load. City column 1 and then
        // district 1 save city "202", which the list row later shows as 徐汇区.
        settle();
        pick(cities, R.id.show_time_slot_year, 1);
        settle();
        pick(cities, R.id.show_time_slot_month, 1);
        tap(cities, R.id.btMap);
        tap(add, R.id.edit_work_Money_rl);
        Dialog salaries = dialog("确定");
        // Salary position 2 is saved as "3" and shown as 3000-5000. Nature position 1 is saved as
        // "2".
        pick(salaries, R.id.show_NumberPicker, 2);
        tap(salaries, R.id.show_NumberPicker_Determine);
        tap(add, R.id.edit_work_nature_rl);
        Dialog natures = dialog("工作性质");
        pick(natures, R.id.show_NumberPicker, 1);
        tap(natures, R.id.show_NumberPicker_Determine);
        tap(add, R.id.add_work_complete);
        toast("保存成功");
        JSONObject saved = records("intent").get(0);
        assertEquals("111", saved.getString("cls_id"));
        assertEquals("202", saved.getString("city"));
        assertEquals("3", saved.getString("salary"));
        assertEquals("2", saved.getString("nature"));

        adminController.pause().resume();
        View row = tapRow(admin, R.id.addmin_work_intention_list, 0);
        assertEquals("徐汇区", text(row, R.id.admin_Address));
        EditWorkIntentionActivity edit = next(admin, EditWorkIntentionActivity.class);
        // natureName is a private field read by reflection. Waiting until it is set, along with
        // the salary text, means the screen's loads have finished before the nature dialog is
        // opened.
        waitFor(() -> text(edit, R.id.edit_work_Money).equals("3000-5000")
                && org.robolectric.util.ReflectionHelpers.getField(edit, "natureName") != null);
        // the one intention left cannot be deleted
        assertEquals(View.GONE, edit.findViewById(R.id.add_work_delete).getVisibility());
        tap(edit, R.id.edit_work_nature_rl);
        Dialog nature = dialog("工作性质");
        pick(nature, R.id.show_NumberPicker, 0);
        tap(nature, R.id.show_NumberPicker_Determine);
        tap(edit, R.id.add_work_complete);
        // Nature position 0 saves "1". The city must stay "202" even though the edit did not touch
        // it.
        waitFor(() -> "1".equals(saved.getString("nature")));
        assertEquals("202", saved.getString("city"));

        tap(admin, R.id.admin_work_state_rl);
        Dialog states = dialog("确定");
        ((NumberPicker) states.findViewById(R.id.number_picker)).setValue(1);
        tap(states, R.id.number_picker_ok);
        toast("设置成功");
        assertEquals("2", server.users.values().iterator().next().getString("work_status"));
    }
    @Test
    public void theSelfIntroductionIsSavedAndShownAgainAndLeavingDropsIt() {
        ActivityController<MeEditResumeActivity> controller = editor("13800000207");
        JSONObject user = server.users.values().iterator().next();
        tap(controller.get(), R.id.me_edit_introduce);
        SelfIntroduceActivity self = next(controller.get(), SelfIntroduceActivity.class);
        type(self, R.id.self_intodue_Content, "十年舞台经验");
        // The counter shows the typed length: six characters for 十年舞台经验.
        assertEquals("6", text(self, R.id.self_intodue_Number));
        tap(self, R.id.self_intodue_Preservation);
        toast("保存成功");
        assertEquals("十年舞台经验", user.getString("superior"));
        // Saving closes the self-introduction screen and returns to the editor.
        next(self, MeEditResumeActivity.class);

        tap(controller.get(), R.id.me_edit_introduce);
        SelfIntroduceActivity again = next(controller.get(), SelfIntroduceActivity.class);
        waitFor(() -> text(again, R.id.self_intodue_Content).equals("十年舞台经验"));
        type(again, R.id.self_intodue_Content, "改过的");
        // Leaving with unsaved changes asks first. alert_pos confirms leaving, and the server must
        // keep the earlier text.
        tap(again, R.id.selt_introdue_back);
        tap(dialog("返回后,您修改的信息将不会保存"), R.id.alert_pos);
        assertTrue(again.isFinishing());
        assertEquals("十年舞台经验", user.getString("superior"));
    }

    @Test
    public void basicDetailsBodyFeaturesAndTheHeadPortraitAreSaved() throws Exception {
        ActivityController<MeEditResumeActivity> controller = editor("13800000208");
        JSONObject user = server.users.values().iterator().next();
        // Sex is set to "1" on the server first, so reading "2" afterwards shows the radio tap
        // changed it.
        user.put("sex", "1");
        tap(controller.get(), R.id.me_resume_ly);
        MePersonalInformationActivity personal = next(controller.get(), MePersonalInformationActivity.class);
        waitFor(() -> text(personal, R.id.register_phone_Name).equals("测试0208"));
        settle();
        type(personal, R.id.register_phone_Name, "韩梅梅");
        tap(personal, R.id.radiobtn_thirty);
        tap(personal, R.id.me_album_Education_rl);
        Dialog degrees = dialog("确定");
        // Degree position 3 saves "4", shown as 大专 when the screen is reopened.
        pick(degrees, R.id.show_NumberPicker, 3);
        tap(degrees, R.id.show_NumberPicker_Determine);
        tap(personal, R.id.me_personal_location);
        type(personal, R.id.me_body_Height, "168");
        tap(personal, R.id.me_body_blood_rl);
        Dialog bloods = dialog("血型");
        // Blood-type position 1 saves "2", shown as B型 when the screen is reopened.
        pick(bloods, R.id.show_NumberPicker, 1);
        tap(bloods, R.id.show_NumberPicker_Determine);
        tap(personal, R.id.me_personal_baocun);
        toast("保存成功");
        assertEquals("韩梅梅", user.getString("user_name"));
        assertEquals("2", user.getString("sex"));
        assertEquals("4", user.getString("degree"));
        assertEquals("168", user.getString("height"));
        assertEquals("2", user.getString("blood"));

        // A freshly opened screen loads the stored values, so the waits below check the server's
        // copy rather than the fields just edited.
        MePersonalInformationActivity again = open(MePersonalInformationActivity.class);
        waitFor(() -> text(again, R.id.me_body_BloodType).equals("B型"));
        waitFor(() -> text(again, R.id.register_phone_xueli).equals("大专"));
        tap(again, R.id.me_album_rl);
        MeBasicHeadPortraitActivity portrait = next(again, MeBasicHeadPortraitActivity.class);
        tap(portrait, R.id.me_head_portrait_change);
        // An 8×8 PNG is written to the app's cache directory and returned as the gallery pick
        // through a file URI.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = shadowOf(portrait).getNextStartedActivityForResult().intent;
        shadowOf(portrait).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        toast("头像上传成功");
        // fetch downloads from the avatar URL the server stored. Any bytes at all show that the
        // upload reached the server.
        assertTrue(fetch(user.getString("avatar")).length > 0);
    }
    @Test
    public void thePreviewShowsWhatWasEntered() {
        ActivityController<MeEditResumeActivity> controller = editor("13800000209");
        JSONObject user = server.users.values().iterator().next();
        user.put("superior", "十年舞台经验");
        user.put("height", "172");
        // A work record added straight to the table appears in the preview list. Its industry_id
        // "101" is shown as 影视制作.
        JSONObject work = new JSONObject();
        work.put("work_id", "9001");
        work.put("user_id", user.getString("user_id"));
        work.put("company_name", "星光影视");
        work.put("industry_id", "101");
        work.put("job_title", "场务");
        server.table("work").add(work);

        tap(controller.get(), R.id.my_edit_preview);
        MyPreviewResumeActivity preview = next(controller.get(), MyPreviewResumeActivity.class);
        waitFor(() -> text(preview, R.id.my_preview_Meintroduce).equals("十年舞台经验"));
        assertEquals("测试0209", text(preview, R.id.my_preview_Name));
        assertEquals("172", text(preview, R.id.my_preview_Numbers));
        assertEquals("影视制作", text(tapRow(preview, R.id.my_preview_workLis, 0), R.id.talents_details_workName));
    }

    @Test
    public void theWorksAlbumCountsPhotosButNotTheCoverAndAThemePickedInTheGalleryIsTheCoverSet() {
        MainActivity main = main("13800000210", "1", "0").get();
        JSONObject user = server.users.values().iterator().next();
        // Two photos are added for this user. The second, 9003, is then marked as the cover and
        // named as the user's cover_id, so the album count must leave it out and show 1.
        for (String id : new String[]{"9002", "9003"}) {
            JSONObject photo = new JSONObject();
            photo.put("id", id);
            photo.put("user_id", user.getString("user_id"));
            server.table("photo").add(photo);
        }
        // the cover, as member/usercoverupload keeps it
        server.table("photo").get(1).put("is_cover", "1");
        user.put("cover_id", "9003");
        meTab(main);
        tap(main, R.id.me_phone_rl);
        WorksAlbumActivity album = next(main, WorksAlbumActivity.class);
        waitFor(() -> text(album, R.id.works_album_replace_name).equals("已上传"));
        waitFor(() -> text(album, R.id.works_album_management_number).equals("1"));

        tap(album, R.id.works_album_cover_rl);
        MeReplaceActivity replace = next(album, MeReplaceActivity.class);
        tap(replace, R.id.me_replace_official_rl);
        MeThemeGalleryActivity gallery = next(replace, MeThemeGalleryActivity.class);
        GridView grid = (GridView) gallery.findViewById(R.id.me_theme_gallery_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        // performItemClick at position 1 with id 1 goes through the grid's item listener, unlike
        // tapRow. It chooses the second theme.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        MeThemeInformationActivity theme = next(gallery, MeThemeInformationActivity.class);
        tap(theme, R.id.me_theme_information_setting);
        toast("封面设置成功");
        assertTrue(theme.isFinishing());
        // The cover set must be the theme_url at index 1 of the server's common/themelist, the one
        // that was clicked.
        assertEquals(server.data.getJSONObject("lists").getJSONArray("common/themelist").getJSONObject(1).getString("theme_url"),
                user.getString("theme_url"));
    }
    /** Gives the authentication screen an ID photo for the picture tapped: picked in the gallery, then cropped. */
    static void idPhoto(MeAuthenticationActivity auth, int pictureId) throws Exception {
        // bt_map in the source dialog chooses the gallery. The picked PNG is written to external
        // storage and returned through a file URI.
        tap(auth, pictureId);
        tap(dialog("从相册选择"), R.id.bt_map);
        File picked = new File(Environment.getExternalStorageDirectory(), "id.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = shadowOf(auth).getNextStartedActivityForResult().intent;
        shadowOf(auth).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(auth).getNextStartedActivityForResult().intent;
        // The gallery result must be followed straight away by a system crop request.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A JPEG named crop_photo.jpg is written to external storage before the crop is answered
        // with an empty intent, so the cropped picture reaches the screen through that file rather
        // than through the result.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(auth).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void realNameAuthenticationIsSubmittedWithItsPhotosAndShownAsAudited() throws Exception {
        // a phone with its storage card in
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = main("13800000211", "1", "0").get();
        JSONObject user = server.users.values().iterator().next();
        meTab(main);
        tap(main, R.id.company_authentication_rl);
        MeAuthenticationActivity auth = next(main, MeAuthenticationActivity.class);
        settle();
        // Before any submission the auditing panel is hidden.
        assertEquals(View.GONE, auth.findViewById(R.id.me_authentication_auditing_rl).getVisibility());
        // Submitting with nothing filled in is first refused for the missing ID number.
        tap(auth, R.id.me_auth_Submit);
        toast("请填写身份证号码");
        type(auth, R.id.me_auth_Number, "110101199001011234");
        idPhoto(auth, R.id.me_auth_businesscard);
        // With the number and one photo given, the refusal now names the reverse photo, so checks
        // run in order.
        tap(auth, R.id.me_auth_Submit);
        toast("请上传身份证反面照片");
        idPhoto(auth, R.id.me_auth_business);
        idPhoto(auth, R.id.me_auth_hold);
        tap(auth, R.id.me_auth_Submit);
        toast("提交成功");
        assertTrue(auth.isFinishing());
        assertEquals("110101199001011234", user.getJSONObject("auth").getString("idcard"));
        // The stored hand_url must download, which shows that photo was uploaded.
        assertTrue(fetch(user.getJSONObject("auth").getString("hand_url")).length > 0);

        MeAuthenticationActivity again = open(MeAuthenticationActivity.class);
        // Reopened, the screen shows 认证审核中 and makes the auditing panel visible.
        waitFor(() -> text(again, R.id.me_auth_auditingState).equals("认证审核中"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.me_authentication_auditing_rl).getVisibility());
    }

    @Test
    public void theMeTabShowsTheSavedProfileAndOpensTheResumeScreens() {
        MainActivity main = main("13800000212", "1", "0").get();
        JSONObject user = server.users.values().iterator().next();
        user.put("work_status", "1");
        JSONObject education = new JSONObject();
        education.put("education_id", "9003");
        education.put("user_id", user.getString("user_id"));
        education.put("school", "北京电影学院");
        server.table("education").add(education);
        meTab(main);
        assertEquals("测试0212", text(main, R.id.me_Name));
        // With the signed-in profile and one education record, completeness shows 40%.
        waitFor(() -> text(main, R.id.me_resume_number).equals("40%"));
        // work_status "1" is shown as 离职-随时到岗.
        assertEquals("离职-随时到岗", text(main, R.id.me_Vip));
        // Each row must open its own screen; next checks the screen started after each tap.
        tap(main, R.id.me_resume_rl);
        next(main, MeEditResumeActivity.class);
        tap(main, R.id.me_Name_rl);
        next(main, MeEditResumeActivity.class);
        tap(main, R.id.me_phone_rl);
        next(main, WorksAlbumActivity.class);
        tap(main, R.id.company_authentication_rl);
        next(main, MeAuthenticationActivity.class);
    }
    /** Picks the item at this position in the picker dialog with this title and confirms it. */
    static void choose(String title, int position) {
        Dialog picker = dialog(title);
        pick(picker, R.id.show_NumberPicker, position);
        tap(picker, R.id.show_NumberPicker_Determine);
    }

    @Test
    public void theJobSeekersProfileStepsAreSavedAndLandOnItsTabs() {
        // The user is signed in with "0" and "0" and then sent through the newbie guide. The
        // server's user object is held so each step's saves can be read from it.
        JSONObject user = server.users.get(signedIn("13800000213", "0", "0").getString("user_id"));
        NewbieGuideActivity guide = open(NewbieGuideActivity.class);
        settle();
        tap(guide, R.id.radio1);
        MyJobWantedFirstStepActivity first = next(guide, MyJobWantedFirstStepActivity.class);
        settle();
        type(first, R.id.my_job_wanted_Name, "李雷");
        type(first, R.id.my_job_emial_Name, "lilei@example.com");
        tap(first, R.id.my_job_wanted_gender_rl);
        // Picker positions map to stored values: gender 1 gives sex "2", degree 4 gives "5" and
        // experience 2 gives exper "3". Training position 1, however, gives train "1".
        choose("性别", 1);
        tap(first, R.id.my_job_wanted_education_rl);
        choose("最高学历", 4);
        tap(first, R.id.my_job_wanted_work_experience_rl);
        choose("经验要求", 2);
        tap(first, R.id.my_job_wanted_train_rl);
        choose("培训机构", 1);
        tap(first, R.id.my_job_wanted_birthday_rl);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month passed to updateDate is zero-based, so 4 is shown and saved as month 5.
        birthday.updateDate(1995, 4, 20);
        birthday.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(first, R.id.my_job_wanted_birthday).equals("1995-5-20"));
        tap(first, R.id.my_first_next);
        ActivityController<MyJobWantedThirdStepActivity> thirdController = started(first, MyJobWantedThirdStepActivity.class);
        MyJobWantedThirdStepActivity third = thirdController.get();
        assertEquals("李雷", user.getString("user_name"));
        assertEquals("2", user.getString("sex"));
        assertEquals("5", user.getString("degree"));
        assertEquals("3", user.getString("exper"));
        assertEquals("1", user.getString("train"));
        assertEquals("1995-5-20", user.getString("birthday"));

        settle();
        tap(third, R.id.work_intention_state_rl);
        // Work-state position 1 saves work_status "2".
        choose("工作状态", 1);
        tap(third, R.id.work_intention_ExpectWork_rl);
        choosePosition(third);
        thirdController.pause().resume();
        tap(third, R.id.work_intention_WorkCity_rl);
        Dialog cities = dialog("所在城市");
        settle();
        // City column 1 with district 2 saves "203", one district on from the "202" picked in the
        // work-intention test. That value appears both as icity on the user and as city on the
        // intent record.
        pick(cities, R.id.show_time_slot_year, 1);
        settle();
        pick(cities, R.id.show_time_slot_month, 2);
        tap(cities, R.id.btMap);
        tap(third, R.id.work_intention_WorkMoney_rl);
        // Salary position 3 saves "4" and nature position 1 saves "2".
        choose("薪酬范围", 3);
        tap(third, R.id.work_intention_nature_rl);
        choose("工作性质", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(third, R.id.my_third_next);
        MainActivity main = next(third, MainActivity.class);
        // Finishing the third step sets the user's step to "3".
        assertEquals("3", user.getString("step"));
        assertEquals("2", user.getString("work_status"));
        assertEquals("111", user.getString("cls_id"));
        assertEquals("203", user.getString("icity"));
        assertEquals("4", user.getString("salary"));
        assertEquals("2", user.getString("nature"));
        assertEquals("203", records("intent").get(0).getString("city"));
        waitFor(() -> main.findViewById(R.id.rb_home) != null);
        assertEquals("工作", ((TextView) main.findViewById(R.id.rb_home)).getText().toString());
    }
    @Test
    public void theExhibitionRoleTakesTheSameProfileStepsToTheJobSeekerTabs() {
        JSONObject user = server.users.get(signedIn("13800000214", "0", "0").getString("user_id"));
        NewbieGuideActivity guide = open(NewbieGuideActivity.class);
        settle();
        // The exhibition card leads to the information steps, and the server sets the user's
        // status to "1".
        tap(guide, R.id.my_exhibition);
        MyInformationFirstStepActivity first = next(guide, MyInformationFirstStepActivity.class);
        waitFor(() -> "1".equals(user.getString("status")));
        settle();
        type(first, R.id.my_job_wanted_Name, "韩梅梅");
        tap(first, R.id.my_job_wanted_gender_rl);
        choose("性别", 1);
        tap(first, R.id.my_job_wanted_education_rl);
        choose("最高学历", 4);
        tap(first, R.id.my_job_wanted_train_rl);
        choose("培训机构", 1);
        // Degree position 4 is shown as 本科 and training position 1 as 星光表演培训学校.
        assertEquals("本科", text(first, R.id.my_job_wanted_education));
        assertEquals("星光表演培训学校", text(first, R.id.my_job_wanted_train));
        tap(first, R.id.my_first_next);
        MyInformationThirdStepActivity third = next(first, MyInformationThirdStepActivity.class);
        assertEquals("韩梅梅", user.getString("user_name"));
        assertEquals("2", user.getString("sex"));
        assertEquals("5", user.getString("degree"));
        assertEquals("1", user.getString("train"));
        settle();
        tap(third, R.id.work_intention_state_rl);
        // Work state, salary and nature are picked at positions 0, 3 and 0. Salary and nature save
        // "4" and "1".
        choose("工作状态", 0);
        tap(third, R.id.work_intention_WorkMoney_rl);
        choose("薪酬范围", 3);
        tap(third, R.id.work_intention_nature_rl);
        choose("工作性质", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(third, R.id.my_third_next);
        MainActivity main = next(third, MainActivity.class);
        assertEquals("3", user.getString("step"));
        assertEquals("4", user.getString("salary"));
        assertEquals("1", user.getString("nature"));
        waitFor(() -> main.findViewById(R.id.rb_home) != null);
        meTab(main);
        // The Me tab then shows 离职-随时到岗, the status text shown for work_status "1" in the Me-tab
        // test.
        assertEquals("离职-随时到岗", text(main, R.id.me_Vip));
    }
    @Test
    public void aRecordWithoutItsNameIsRefusedAndASessionEndedElsewhereLeadsToTheLogin() {
        ActivityController<MeEditResumeActivity> controller = editor("13800000215");
        MeEditResumeActivity editor = controller.get();
        tap(editor, R.id.me_edit_education_ly);
        AddEducationExperienceActivity add = next(editor, AddEducationExperienceActivity.class);
        // Only the major is typed, so saving is refused for the missing school name. The screen
        // stays open and no record is made.
        type(add, R.id.education_experience_Major, "表演");
        tap(add, R.id.add_jiaoyu_add);
        toast("请填写学校名称");
        assertTrue(!add.isFinishing() && records("education").isEmpty());

        // Seed.signInElsewhere ends this session on the server. The editor's next request, the
        // refresh, must lead to the login home.
        Seed.signInElsewhere(server, server.users.keySet().iterator().next());
        tap(editor, R.id.titleview_right);
        next(editor, LoginHomeActivity.class);
        // Reading with a default of "x" shows the token key was overwritten with an empty value
        // rather than removed.
        assertEquals("", PreferenceUtils.getPrefString(editor, "token", "x"));
    }

    @Test
    public void anEndedSessionLeadsToTheLoginAndTheResumeScreensIgnoreTapsThatNeedTheProfile() {
        MainActivity main = main("13800000218", "1", "0").get();
        meTab(main);
        Seed.signInElsewhere(server, server.users.keySet().iterator().next());
        tap(main, R.id.me_resume_rl);
        MeEditResumeActivity editor = next(main, MeEditResumeActivity.class);
        // With the session already ended, opening the editor sends it on to LoginActivity.
        next(editor, LoginActivity.class);
        // These taps need the profile, which never loaded. They may start nothing but a login
        // screen.
        tap(editor, R.id.me_edit_rl);
        tap(editor, R.id.my_edit_refresh_resume_rl);
        MePersonalInformationActivity personal = open(MePersonalInformationActivity.class);
        settle();
        tap(personal, R.id.me_album_rl);
        settle();
        List<String> logins = Arrays.asList(LoginActivity.class.getName(), LoginHomeActivity.class.getName());
        for (Activity screen : new Activity[]{editor, personal}) {
            // Drains every intent started by both screens. Any that is not one of the two login
            // screens fails the test.
            for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
                assertTrue(logins.contains(started.getComponent().getClassName()));
            }
        }
    }
}
