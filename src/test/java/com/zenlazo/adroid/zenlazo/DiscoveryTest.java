/*
 * Drives the main screen's discovery tab (rb_talents) against the server held by ServerTest,
 * checking what each of its pages shows and which screen a tap opens. The helpers talent and photo
 * write job-seeker accounts and their works straight into the server's users and photo table. The
 * tests then open MainActivity with main(...), look up rows with row, and use startedWith to find
 * the intent each tap started and the id extra it carries. Every test writes or changes its server
 * data before main(...) builds the screen.
 */
package com.zenlazo.adroid.zenlazo;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.CourseDetailsInfoActivity;
import com.zenlazo.adroid.zenlazo.activity.MatchDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.MovableDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.WorksDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.WorksMoreActivity;

import org.junit.Test;

import apiserver.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoveryTest extends ServerTest {

    /** A job seeker with a cover work and a career class, as the profile and upload screens leave one. */
    private JSONObject talent(String mobile, String name, String classId) {
        // Seed.account returns a record whose user_id keys server.users, and the stored user
        // object is then edited directly, so the server reports the new name, class and cover.
        JSONObject user = server.users.get(Seed.account(server, mobile, "secret1", "1", "0").getString("user_id"));
        user.put("user_name", name);
        user.put("cls_id", classId);
        // The cover is a photo row with is_cover "1" whose id becomes cover_id, so each talent
        // adds one photo row before any other works.
        user.put("cover_id", photo(user, "1").getString("id"));
        return user;
    }

    /** A work photo of the member, as member/userphotoupload keeps it ("1": the cover). */
    private JSONObject photo(JSONObject user, String isCover) {
        JSONObject photo = new JSONObject(true);
        // Ids grow with the table size from 500. For example, with 3 rows already present the new
        // id is "503", so ids stay distinct while rows are only appended.
        photo.put("id", String.valueOf(server.table("photo").size() + 500));
        photo.put("user_id", user.getString("user_id"));
        photo.put("v_thumb_url", "http://api.jobsite.example/static/banner.png");
        photo.put("is_cover", isCover);
        // Rows are appended, so a row's index in the table follows creation order, and the tests'
        // get(10) and get(2) depend on this.
        server.table("photo").add(photo);
        return photo;
    }

    /** Waits for the activity to start another, checks which, and returns the extra it was given. */
    private static String startedWith(Activity from, Class<?> type, String extra) {
        // The one-element array lets the lambda keep the intent it polled, because a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        // Polling covers starts that happen only after a server answer arrives.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Comparing the component's class name makes a tap that opens the wrong screen fail here
        // instead of at the extra.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0].getStringExtra(extra);
    }

    /** The view with this id inside root that reads the text (a row of a list); null when none. */
    private static View row(View root, int id, String text) {
        // The search is depth-first and checks the root before its children, so the outermost view
        // with the id that reads the text is returned.
        if (root.getId() == id && reads(root, text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theDiscoveryTabShowsWorksTalentsVideosEventsContestsAndCoursesEachOpeningItsPage() {
        // The two talents differ in class id, and the assertions below expect the "411" one only
        // on talents_cgGrid and the "111" one on talents_grid.
        JSONObject actor = talent("13800000201", "演员小林", "111");
        JSONObject painter = talent("13800000202", "原画小周", "411");
        // Works alternate, starting with the actor. i = 0, 2, 4, 6, 8 give the actor five and i =
        // 1, 3, 5, 7 give the painter four, so the photo table ends with 2 covers plus 9 works, at
        // indexes 0 to 10. Index 10 (i = 8) is the actor's.
        for (int i = 0; i < 9; i++) {
            photo(i % 2 == 0 ? actor : painter, "0");
        }
        VideoTest.uploaded(actor, "试镜片段");

        MainActivity main = main("13800000203", "1", "0").get();
        tap(main, R.id.rb_talents);
        waitFor(() -> main.findViewById(R.id.talents_scrollView) != null && main.findViewById(R.id.talents_scrollView).isShown());
        assertTrue(reads(main.findViewById(R.id.talents_cgGrid), "原画小周"));
        assertFalse(reads(main.findViewById(R.id.talents_cgGrid), "演员小林"));
        assertTrue(reads(main.findViewById(R.id.talents_grid), "演员小林"));
        assertTrue(reads(main.findViewById(R.id.home_fragment_video_grid), "试镜片段"));
        assertTrue(reads(main.findViewById(R.id.talents_gr), "动漫"));
        // the newest work first
        assertEquals("演员小林", text(main, R.id.home_text1));
        tap(main, R.id.home_1);
        // get(10) is the last photo written, the actor's work from i = 8, so the first slot
        // (home_1) is expected to show the newest work.
        assertEquals(server.table("photo").get(10).getString("id"), startedWith(main, WorksDetailsActivity.class, "imageId"));

        TabLayout tabs = main.findViewById(R.id.talents_fragment_tab);
        // Tab 1 is the events page. The wait looks the list up again on each poll, because the row
        // only exists once the list has loaded.
        tabs.getTabAt(1).select();
        waitFor(() -> main.findViewById(R.id.movable_fragment_list) != null
                && row(main.findViewById(R.id.movable_fragment_list), R.id.movable_list_item_ly, "艺术人才专场招聘会") != null);
        row(main.findViewById(R.id.movable_fragment_list), R.id.movable_list_item_ly, "艺术人才专场招聘会").performClick();
        assertEquals("1", startedWith(main, MovableDetailsActivity.class, "eventId"));

        tabs.getTabAt(2).select();
        waitFor(() -> main.findViewById(R.id.match_fragment_list) != null
                && row(main.findViewById(R.id.match_fragment_list), R.id.match_list_item_ly, "短视频创意大赛") != null);
        // This pins the exact status text the contest row builds for an ongoing contest.
        assertTrue(reads(main.findViewById(R.id.match_fragment_list), "进行中,剩余30天"));
        row(main.findViewById(R.id.match_fragment_list), R.id.match_list_item_ly, "短视频创意大赛").performClick();
        assertEquals("2", startedWith(main, MatchDetailsActivity.class, "gameId"));

        tabs.getTabAt(3).select();
        waitFor(() -> main.findViewById(R.id.sciential_fragment_layout_list) != null
                && row(main.findViewById(R.id.sciential_fragment_layout_list), R.id.sciential_item_ly, "影视表演基础") != null);
        row(main.findViewById(R.id.sciential_fragment_layout_list), R.id.sciential_item_ly, "影视表演基础").performClick();
        assertEquals("1", startedWith(main, CourseDetailsInfoActivity.class, "courseId"));
    }

    @Test
    public void withTwoWorksTheDiscoveryTabFillsTwoSlotsAndShowsTheWholePage() {
        // Covers sit at indexes 0 and 1 and the actor's two works at 2 and 3. The assertions
        // expect the older work, index 2, in the second slot.
        JSONObject actor = talent("13800000221", "演员小林", "111");
        talent("13800000222", "原画小周", "411");
        photo(actor, "0");
        photo(actor, "0");
        MainActivity main = main("13800000223", "1", "0").get();
        tap(main, R.id.rb_talents);
        waitFor(() -> main.findViewById(R.id.talents_scrollView) != null && main.findViewById(R.id.talents_scrollView).isShown());
        assertEquals("演员小林", text(main, R.id.home_works_top_2));
        tap(main, R.id.home_3);
        // This is checked at once without waiting, so it shows that tapping the empty third slot
        // starts nothing straight away.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(main, R.id.home_works_2);
        assertEquals(server.table("photo").get(2).getString("id"), startedWith(main, WorksDetailsActivity.class, "imageId"));
        tap(main, R.id.talents_works_more);
        // Only the class of the started screen matters here; the returned extra is ignored.
        startedWith(main, WorksMoreActivity.class, "imageId");
    }

    @Test
    public void withNoBannersTheKnowledgePageStillListsItsCourses() {
        // This replaces the server's canned answer for common/focuslist, the banner source, before
        // the screen loads, and the course list must still fill.
        server.data.getJSONObject("lists").put("common/focuslist", "");
        MainActivity main = main("13800000231", "1", "0").get();
        tap(main, R.id.rb_talents);
        waitFor(() -> main.findViewById(R.id.talents_fragment_tab) != null);
        ((TabLayout) main.findViewById(R.id.talents_fragment_tab)).getTabAt(3).select();
        waitFor(() -> main.findViewById(R.id.sciential_fragment_layout_scrollView) != null
                && main.findViewById(R.id.sciential_fragment_layout_scrollView).isShown());
        assertTrue(reads(main.findViewById(R.id.sciential_fragment_layout_list), "影视表演基础"));
    }

    @Test
    public void withNoTalentsTheWorksPageStaysHiddenAndWithNoEventsTheEventsPageShowsItsPlaceholder() {
        // With the events cleared and no talents seeded, the works page stays hidden and the
        // events page falls back to movable_fragment_no.
        server.data.getJSONArray("events").clear();
        MainActivity main = main("13800000211", "1", "0").get();
        tap(main, R.id.rb_talents);
        waitFor(() -> main.findViewById(R.id.talents_fragment_tab) != null);
        ((TabLayout) main.findViewById(R.id.talents_fragment_tab)).getTabAt(1).select();
        waitFor(() -> main.findViewById(R.id.movable_fragment_no) != null && main.findViewById(R.id.movable_fragment_no).isShown());
        assertFalse(main.findViewById(R.id.movable_fragment_list).isShown());
        assertFalse(main.findViewById(R.id.talents_scrollView).isShown());
    }
}
