/*
 * Covers courses against the test server: finding a course by its category, counting a click on
 * it, opening its chapters and listing the user's bought courses. Each test stores an order for
 * the signed-in user. A paid order unlocks every chapter and hides the price, while an unpaid
 * order leaves the price showing. With an unpaid order only the first chapter opens, and it plays
 * in place on the course screen. The helper course opens the course from the category screen. The
 * helper chapters waits for its catalog list, and the tests then check the views and the server's
 * records.
 */
package com.zenlazo.adroid.zenlazo;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlazo.adroid.zenlazo.activity.CourseBlendActivity;
import com.zenlazo.adroid.zenlazo.activity.CourseCatListActivity;
import com.zenlazo.adroid.zenlazo.activity.CourseDetailsInfoActivity;
import com.zenlazo.adroid.zenlazo.activity.UserCourseListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses: a category's lists, a course with its chapters, a chapter, the user's courses. */
public class CourseTest extends ServerTest {

    /**
     * Only for ids whose view is a PullToRefreshListView, and returns the ListView inside it.
     */
    private static ListView list(View view, int id) {
        return ((PullToRefreshListView) view.findViewById(id)).getRefreshableView();
    }

    /**
     * Reads a text from a row view. Calls made with an activity still go to the inherited text.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the course from the first row of the category's first tab, as the knowledge tab's category does. */
    private CourseDetailsInfoActivity course() {
        // The category screen is built directly with course id 1 and the name 表演.
        CourseCatListActivity category = Robolectric.buildActivity(CourseCatListActivity.class,
                new Intent().putExtra("courseId", "1").putExtra("courseName", "表演")).setup().get();
        waitFor(() -> category.findViewById(R.id.course_cat_list_fragment_list) != null);
        ListView courses = list(category.getWindow().getDecorView(), R.id.course_cat_list_fragment_list);
        waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);
        // A fresh row built by the adapter for position 0. Its layout's click opens the course
        // screen.
        View row = courses.getAdapter().getView(0, null, courses);
        assertEquals("影视表演基础", text(row, R.id.sciential_item_fragment_title));
        row.findViewById(R.id.sciential_item_fragment_ly).performClick();
        return next(category, CourseDetailsInfoActivity.class);
    }

    private static ListView chapters(CourseDetailsInfoActivity course) {
        // The catalog list and its adapter both appear only after the course has loaded.
        waitFor(() -> course.findViewById(R.id.course_details_fragment_catalog_list) != null
                && ((ListView) course.findViewById(R.id.course_details_fragment_catalog_list)).getAdapter() != null);
        return course.findViewById(R.id.course_details_fragment_catalog_list);
    }

    @Test
    public void aBoughtCourseIsFoundByCategoryOpensItsChaptersAndIsAmongMyCourses() {
        String userId = signedIn("13500000001", "1", "0").getString("user_id");
        JSONObject order = new JSONObject();
        order.put("user_id", userId);
        // A paid order of buy_type "2" for goods 1, which is the course opened below.
        order.put("buy_type", "2");
        order.put("goods_id", "1");
        order.put("pay_status", "1");
        server.table("order").add(order);

        CourseDetailsInfoActivity course = course();
        waitFor(() -> text(course, R.id.activity_course_details_info_title).equals("影视表演基础"));
        assertTrue(server.data.getJSONArray("courses").getJSONObject(0).getIntValue("click_count") > 0);
        // For a bought course, the price layout is hidden.
        assertEquals(View.GONE, course.findViewById(R.id.activity_course_details_info_money_ly).getVisibility());
        ListView chapters = chapters(course);
        assertEquals(3, chapters.getAdapter().getCount());
        // Position 1 is the second of the three chapters, 第二课 台词与情绪.
        chapters.performItemClick(null, 1, 1);
        CourseBlendActivity chapter = next(course, CourseBlendActivity.class);
        assertEquals("第二课 台词与情绪", text(chapter, R.id.activity_course_title));
        // The chapter's page is the URL the web view loaded last, fetched here to check its HTML.
        String page = shadowOf((WebView) chapter.findViewById(R.id.activity_course_blend_web)).getLastLoadedUrl();
        assertTrue(new String(fetch(page), StandardCharsets.UTF_8).contains("<p>第二课 台词与情绪</p>"));

        UserCourseListActivity mine = open(UserCourseListActivity.class);
        ListView bought = list(mine.getWindow().getDecorView(), R.id.activity_user_course_list);
        // Only the one course with a paid order is listed.
        waitFor(() -> bought.getAdapter().getCount() == 1);
        assertEquals("影视表演基础", text(bought.getAdapter().getView(0, null, bought), R.id.sciential_item_fragment_title));
    }

    @Test
    public void openingACourseCountsOneClick() {
        signedIn("13500000003", "1", "0");
        CourseDetailsInfoActivity course = course();
        waitFor(() -> text(course, R.id.activity_course_details_info_title).equals("影视表演基础"));
        // Pending requests are let run first, so any extra click on the course would show up in
        // the count.
        settle();
        assertEquals(1, server.data.getJSONArray("courses").getJSONObject(0).getIntValue("click_count"));
    }

    @Test
    public void unboughtOnlyTheFreeChapterOpensAndMyCoursesAreEmpty() {
        JSONObject unpaid = new JSONObject();
        unpaid.put("user_id", signedIn("13500000002", "1", "0").getString("user_id"));
        unpaid.put("buy_type", "2");
        unpaid.put("goods_id", "1");
        // pay_status "0": the order exists but does not unlock the course.
        unpaid.put("pay_status", "0");
        server.table("order").add(unpaid);
        CourseDetailsInfoActivity course = course();
        waitFor(() -> text(course, R.id.activity_course_details_info_money).equals("¥ 199.00"));
        assertEquals(View.VISIBLE, course.findViewById(R.id.activity_course_details_info_money_ly).getVisibility());
        ListView chapters = chapters(course);
        chapters.performItemClick(null, 1, 1);
        toast("请购买后学习");
        // The paid chapter's URL, fetched directly, also answers with the refusal text, so access
        // is enforced by the server as well as the screen.
        String paid = "http://api.jobsite.example/course/chapterdetail?cid=102&id=1";
        assertTrue(new String(fetch(paid), StandardCharsets.UTF_8).contains("请购买后学习"));
        // Position 0 is the free chapter. It plays in the course screen's static player and hides
        // the cover.
        chapters.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, CourseDetailsInfoActivity.activity_course_details_info_videoplayer.getVisibility());
        assertEquals(View.GONE, CourseDetailsInfoActivity.activity_course_details_info_cover.getVisibility());

        UserCourseListActivity mine = open(UserCourseListActivity.class);
        // With no paid order, my courses shows its empty view.
        waitFor(() -> mine.findViewById(R.id.activity_user_course_list_no).getVisibility() == View.VISIBLE);
    }
}
