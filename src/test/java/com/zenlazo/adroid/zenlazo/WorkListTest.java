/*
 * Checks the job list, its filter screen, a category's job page and the job search against the
 * server the base test runs. Each test seeds jobs with job(...), opens a screen, and waits until
 * the expected job names appear or disappear from the screen's texts.
 */
package com.zenlazo.adroid.zenlazo;

import android.content.Intent;

import com.zenlazo.adroid.zenlazo.activity.OccupationWorkActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkListActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkListScreenActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkRegionActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkSalaryActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class WorkListTest extends JobsServerTest {

    @Test
    public void theJobListShowsTheNewestAndNarrowsByItsScreenAndOpensAJob() {
        // Both jobs are seeded, and the signed-in list shows both before any filter is set.
        job("电视剧男主角", "111", "103", "4", "1", 2);
        job("话剧团演员", "112", "201", "5", "1", 1);
        signedIn("13800000031", "1", "0");
        WorkListActivity list = open(WorkListActivity.class);
        shows(list, "话剧团演员");
        shows(list, "电视剧男主角");

        tap(list, R.id.work_see_rl);
        WorkListScreenActivity screen = next(list, WorkListScreenActivity.class);
        // The salary picked on its own screen is shown on the filter screen before submitting.
        pick(screen, R.id.work_salary_rl, WorkSalaryActivity.class, "5000-8000");
        assertEquals("5000-8000", text(screen, R.id.work_salary_name));
        pick(screen, R.id.work_region_rl, WorkRegionActivity.class, "北京");
        tap(screen, R.id.work_submit);
        // After submitting, the list reloads without "话剧团演员" and keeps "电视剧男主角".
        waitFor(() -> !texts(list).contains("话剧团演员"));
        shows(list, "电视剧男主角");

        // Tapping the row opens the details screen, which loads that job's name.
        tapRow(list.getWindow().getDecorView(), "电视剧男主角");
        WorkDetailsActivity details = next(list, WorkDetailsActivity.class);
        waitFor(() -> "电视剧男主角".equals(text(details, R.id.msg_position_details_jobName)));
    }

    @Test
    public void aCategorysJobsAreThoseOfItAndItsSubcategories() {
        job("电视剧男主角", "111", "103", "4", "1", 0);
        job("平面模特", "121", "103", "4", "1", 0);
        // With tagId "11", the job seeded with "111" must show and the one seeded with "121" must
        // not.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OccupationWorkActivity.class)
                .putExtra("tagId", "11").putExtra("tagName", "演员");
        OccupationWorkActivity category = Robolectric.buildActivity(OccupationWorkActivity.class, intent).setup().get();
        shows(category, "电视剧男主角");
        assertFalse(texts(category).contains("平面模特"));
    }

    @Test
    public void searchFindsJobsByTheirOrTheirCompanysNameAndAsksForAKeyword() {
        job("电视剧男主角", "111", "103", "4", "1", 0);
        job("平面模特", "121", "103", "4", "1", 0);
        MainActivity main = main("13800000032", "1", "0").get();
        // The search field appears only once the home screen has been built, so the test waits for
        // it.
        waitFor(() -> main.findViewById(R.id.home_work_intention_search) != null);
        tap(main, R.id.home_work_intention_search);
        WorkSearchActivity search = next(main, WorkSearchActivity.class);

        // An empty keyword is answered with the "请输入职位名称或公司名称" toast.
        tap(search, R.id.work_search_btn);
        toast("请输入职位名称或公司名称");
        // "男主" matches only the first job's name.
        type(search, R.id.work_search_edit, "男主");
        tap(search, R.id.work_search_btn);
        shows(search, "电视剧男主角");
        assertFalse(texts(search).contains("平面模特"));

        // "星光" matches neither job name, so both jobs show through their company's name.
        type(search, R.id.work_search_edit, "星光");
        tap(search, R.id.work_search_btn);
        shows(search, "平面模特");
        shows(search, "电视剧男主角");

        // "导演" matches nothing, and the empty-result view shows instead.
        type(search, R.id.work_search_edit, "导演");
        tap(search, R.id.work_search_btn);
        waitFor(() -> search.findViewById(R.id.work_search_no).isShown());
    }
}
