package com.zenlazo.adroid.zenlazo;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.PositionClassifiCationActivity;
import com.zenlazo.adroid.zenlazo.activity.PositionClassifiCationSecondActivity;
import com.zenlazo.adroid.zenlazo.activity.PositionNameActivity;
import com.zenlazo.adroid.zenlazo.activity.PostReleaseActivity;
import com.zenlazo.adroid.zenlazo.activity.ReleaseWorkActivity;
import com.zenlazo.adroid.zenlazo.activity.SkillsRequiredActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkAdministrationActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkDutyActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkOfficeRequirementActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import apiserver.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company's postings: jobs, castings and projects, from its own screens. */
public class PostingTest extends ServerTest {

    /** A recruiter signed in on this device, of a verified company with a logo; its user id. */
    private String recruiter(String mobile) {
        String userId = signedIn(mobile, "2", "0").getString("user_id");
        Seed.company(server, userId, "星光影业");
        return userId;
    }

    /** The child finished with a result: the system hands it to the activity that asked for it. */
    private static void returns(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the item at position of the list or grid once its adapter has it. */
    private static void tapItem(Activity activity, int listId, int position, int viewId) {
        AdapterView<?> list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        android.view.View item = list.getAdapter().getView(position, null, list);
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
    }

    /** Opens the picker dialog of the row, titled title, and confirms its first choice. */
    private static void pickFirst(Activity activity, int rowId, String title) {
        tap(activity, rowId);
        tap(dialog(title), R.id.show_NumberPicker_Determine);
    }

    @Test
    public void postsAJobThatItsCompanysJobListShows() {
        recruiter("13900000001");
        PostReleaseActivity prompt = open(PostReleaseActivity.class);
        tap(prompt, R.id.system_register);
        ActivityController<WorkAdministrationActivity> adminController = started(prompt, WorkAdministrationActivity.class);
        WorkAdministrationActivity admin = adminController.get();
        tap(admin, R.id.work_admin_release);
        ActivityController<ReleaseWorkActivity> controller = started(admin, ReleaseWorkActivity.class);
        ReleaseWorkActivity release = controller.get();

        tap(release, R.id.release_work_type_rl);
        PositionClassifiCationActivity classes = next(release, PositionClassifiCationActivity.class);
        tapItem(classes, R.id.occupation_type_list, 0, 0);
        PositionClassifiCationSecondActivity second = next(classes, PositionClassifiCationSecondActivity.class);
        tapItem(second, R.id.occupation_type_second_gr, 0, R.id.tv_content);
        assertTrue(second.isFinishing());
        controller.pause().resume();

        tap(release, R.id.release_position_name);
        PositionNameActivity name = next(release, PositionNameActivity.class);
        type(name, R.id.position_name, "影视演员(男一号)");
        tap(name, R.id.position_name_determine);
        returns(release, name);

        tap(release, R.id.release_work_highlights_rl);
        SkillsRequiredActivity skills = next(release, SkillsRequiredActivity.class);
        tapItem(skills, R.id.skills_required_gv, 0, R.id.skills_required_check);
        tapItem(skills, R.id.skills_required_gv, 2, R.id.skills_required_check);
        tap(skills, R.id.skills_required_determine);
        returns(release, skills);

        settle();
        pickFirst(release, R.id.release_work_money_rl, "薪资范围");
        pickFirst(release, R.id.release_work_experience_rl, "经验要求");
        pickFirst(release, R.id.release_work_education_rl, "学历要求");
        pickFirst(release, R.id.release_work_naturelist_rl, "工作性质");
        tap(release, R.id.release_work_city_rl);
        settle();
        tap(dialog("所在城市"), R.id.btMap);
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
        tap(release, R.id.release_work_preservation);
        toast("发布成功");
        assertTrue(release.isFinishing());

        List<JSONObject> jobs = server.table("job");
        assertEquals(1, jobs.size());
        assertEquals("影视演员(男一号)", jobs.get(0).getString("job_name"));
        assertEquals("111", jobs.get(0).getString("cls_id"));
        assertEquals("1,3", jobs.get(0).getString("tag_ids"));
        assertEquals("101", jobs.get(0).getString("city"));
        assertEquals("身高180以上", jobs.get(0).getString("required"));

        adminController.pause().resume();
        GridView grid = admin.findViewById(R.id.work_admin_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("影视演员(男一号)", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.name)).getText().toString());
    }
}
