/*
 * Tests the recruiter side of finding talent against the in-memory ApiServer. Fixtures write job
 * seekers, jobs, resume entries, collections and covers straight into the server's user map and
 * tables; screens are then built and driven through taps, pickers and dialogs. The talent, job,
 * entry and cover helpers add rows in the shapes the server's endpoints keep. Ids come from the
 * current table sizes, so the order of calls within a test fixes the ids the tests assert. home
 * builds the main screen of whoever the preferences say is signed in, so switching accounts means
 * rewriting those preferences first.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenlazo.adroid.zenlazo.activity.CommunicateWorkActivity;
import com.zenlazo.adroid.zenlazo.activity.CustomerFavoriteslActivity;
import com.zenlazo.adroid.zenlazo.activity.InvitationActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgWorkInvitationActivity;
import com.zenlazo.adroid.zenlazo.activity.OccupationClassificationActivity;
import com.zenlazo.adroid.zenlazo.activity.OccupationTypeActivity;
import com.zenlazo.adroid.zenlazo.activity.OccupationTypeSecondActivity;
import com.zenlazo.adroid.zenlazo.activity.PersonnelScreenActivity;
import com.zenlazo.adroid.zenlazo.activity.PersonnelTalentsSearchActivity;
import com.zenlazo.adroid.zenlazo.activity.ReportActivity;
import com.zenlazo.adroid.zenlazo.activity.ResumeForwardActivity;
import com.zenlazo.adroid.zenlazo.activity.TalentCoverListActivity;
import com.zenlazo.adroid.zenlazo.activity.TalentsDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.TalentsEducationActivity;
import com.zenlazo.adroid.zenlazo.activity.TalentsRequirementActivity;
import com.zenlazo.adroid.zenlazo.activity.TypeScreenActivity;
import com.zenlazo.adroid.zenlazo.activity.huanxin.ChatActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.SettingValues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.Seed;

import static com.zenlazo.adroid.zenlazo.ContestTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding talent: the company's home, search, screening, a talent's page, covers, invitations and favourites. */
public class TalentsTest extends ServerTest {

    /** A job seeker whose profile steps are done: class, sex, city (common/citylist), experience and degree. */
    JSONObject talent(String mobile, String name, String cls, String sex, String city) {
        // Seed.account creates the account with role "1", and the helper then edits the server's
        // user object in place. Every talent gets experience 3, degree 5, nature 1 and salary 4,
        // so tests change one field afterwards to make a talent differ, such as degree 6.
        JSONObject talent = server.users.get(Seed.account(server, mobile, "secret1", "1", "0").getString("user_id"));
        talent.put("user_name", name);
        talent.put("cls_id", cls);
        talent.put("sex", sex);
        talent.put("icity", city);
        talent.put("exper", "3");
        talent.put("degree", "5");
        talent.put("nature", "1");
        talent.put("salary", "4");
        return talent;
    }

    /** A recruiter signed in on this device (the role kept in the preferences as the login keeps it). */
    JSONObject recruiter(String mobile) {
        JSONObject recruiter = server.users.get(signedIn(mobile, "2", "0").getString("user_id"));
        // commit writes the preferences synchronously, so a screen built right after this call
        // already sees the role.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("shenfen", 2).putInt("shenfeninfo", 0).commit();
        return recruiter;
    }

    /** The signed-in account's main screen, built (the storage permission granted on an earlier start). */
    static MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for rg_test means the main screen's layout is in place before tests look up tabs
        // in it.
        waitFor(() -> main.findViewById(R.id.rg_test) != null);
        return main;
    }

    /** A job the recruiter posted, as job/jobupdate keeps it. */
    JSONObject job(JSONObject recruiter, String name, String cls) {
        JSONObject job = new JSONObject();
        // Ids run from 500 plus the table size: a test's first job is 500 and its second 501,
        // which the invitation tests assert.
        job.put("job_id", String.valueOf(500 + server.table("job").size()));
        job.put("user_id", recruiter.getString("user_id"));
        job.put("company_id", "");
        job.put("job_name", name);
        job.put("cls_id", cls);
        job.put("salary", "4");
        job.put("experience", "3");
        job.put("degree", "5");
        job.put("city", "101");
        job.put("nature", "1");
        // The returned object is the one added to the table, so a test may still change its fields
        // afterwards.
        server.table("job").add(job);
        return job;
    }

    /** Taps the shown view with this text as a finger would: its list row is item-clicked, else its clickable parent. */
    static void tapText(View root, String text) {
        // Matches are collected depth-first over shown views only, and by prefix. The first view
        // whose text starts with the given text is the one tapped.
        List<View> found = found(root, text);
        assertTrue("not on screen: " + text, !found.isEmpty());
        View view = found.get(0);
        // Climbs from the text view until it reaches a clickable view or a direct child of an
        // AdapterView, whichever comes first.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.isClickable()) {
            view.performClick();
        } else {
            // When the climb stops at a list row that is not clickable, the list's item click
            // fires with the row's position and item id.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // getPositionForView works from a row attached to the list, so the found view must be
            // an on-screen child.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
    }

    static List<View> found(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        return found;
    }

    private static void find(View view, String text, List<View> found) {
        // A view that is not shown, through itself or any ancestor, is skipped along with all its
        // children. Hidden popups and collapsed panels therefore yield no match.
        if (!view.isShown()) {
            return;
        }
        // This is a prefix match, so "女" also matches any text that begins with it.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    static String name(View row) {
        // Reads the talent name from a row built by the matching and search adapters. A row
        // without that id throws a NullPointerException.
        return ((TextView) row.findViewById(R.id.custo_merfin_dtalent_name)).getText().toString();
    }

    @Test
    public void theCompanysHomeShowsTalentsForEachJobNarrowedByTheFilterTabs() {
        talent("13600000001", "李娜", "111", "2", "101");
        talent("13600000002", "张伟", "112", "1", "201");
        talent("13600000003", "王强", "221", "1", "101");
        JSONObject recruiter = recruiter("13900000001");
        job(recruiter, "影视演员", "11");
        job(recruiter, "摄影师", "221");
        MainActivity home = home();
        // There is one tab per posted job, and tab 0 is named after the first job posted.
        waitFor(() -> ((TabLayout) home.findViewById(R.id.tab)).getTabCount() == 2);
        assertEquals("影视演员", ((TabLayout) home.findViewById(R.id.tab)).getTabAt(0).getText().toString());
        View list = home.findViewById(R.id.fragment_black_gridview);
        // Under the first job, class 11, the talents of classes 111 and 112 are listed and the
        // class 221 talent is not. The later-seeded of the two comes first.
        assertEquals("张伟", name(row(list, 0)));
        assertEquals("李娜", name(row(list, 1)));
        assertEquals(2, count(list));

        View tabs = home.findViewById(R.id.matching_fragment_poptabview);
        // The requirement tab is waited for before it is tapped, since the filter bar fills in
        // after the home is built.
        waitFor(() -> ((ViewGroup) tabs).getChildCount() > 0 && !found(tabs, "要求").isEmpty());
        tapText(tabs, "要求");
        waitFor(() -> !found(tabs, "女").isEmpty());
        // Choosing the female option and confirming leaves only the talent seeded with sex "2".
        tapText(tabs, "女");
        tapText(tabs, "确定");
        waitFor(() -> count(home.findViewById(R.id.fragment_black_gridview)) == 1);
        assertEquals("李娜", name(row(home.findViewById(R.id.fragment_black_gridview), 0)));
        tapText(tabs, "地区");
        waitFor(() -> !found(tabs, "上海").isEmpty());
        // The remaining talent's city is not in the chosen region, so the empty placeholder
        // appears.
        tapText(tabs, "上海");
        waitFor(() -> home.findViewById(R.id.blank_no) != null && home.findViewById(R.id.blank_no).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFilterChosenWhileAPullOfTheTalentsWaitsIsNoCrash() {
        talent("13600000001", "李娜", "111", "2", "101");
        talent("13600000002", "张伟", "112", "1", "201");
        job(recruiter("13900000001"), "影视演员", "11");
        MainActivity home = home();
        View tabs = home.findViewById(R.id.matching_fragment_poptabview);
        waitFor(() -> ((ViewGroup) tabs).getChildCount() > 0 && !found(tabs, "要求").isEmpty());
        View list = home.findViewById(R.id.fragment_black_gridview);
        // Waiting for row 1 makes sure both talents are loaded before the pull starts.
        row(list, 1);
        // The pull is left pending while the filter is chosen, so its end comes after the filtered
        // list has loaded.
        NoticeTest.pull(list, 300);
        tapText(tabs, "要求");
        waitFor(() -> !found(tabs, "女").isEmpty());
        tapText(tabs, "女");
        tapText(tabs, "确定");
        waitFor(() -> count(home.findViewById(R.id.fragment_black_gridview)) == 1);
        // the pull's two seconds pass
        settle();
        settle();
        settle();
        // The late pull must neither crash nor replace the filtered list's first row.
        assertEquals("李娜", name(row(home.findViewById(R.id.fragment_black_gridview), 0)));
    }

    static int count(View list) {
        // Counts the rows of the inner ListView. The cast fails for any view other than a
        // PullToRefreshListView.
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView().getAdapter().getCount();
    }

    /** A resume entry of the talent, as member/user*update keeps it. */
    JSONObject entry(String table, JSONObject talent, Object... fields) {
        JSONObject entry = new JSONObject();
        // Ids start at 700 and follow the table size. For example, the second row added to an
        // empty table gets 701.
        entry.put(table + "_id", String.valueOf(700 + server.table(table).size()));
        entry.put("user_id", talent.getString("user_id"));
        // fields are key/value pairs with String keys at even indices. An odd length throws
        // ArrayIndexOutOfBoundsException when the last key's value is read.
        for (int i = 0; i < fields.length; i += 2) {
            entry.put((String) fields[i], fields[i + 1]);
        }
        server.table(table).add(entry);
        return entry;
    }

    TalentsDetailsActivity details(JSONObject talent) {
        TalentsDetailsActivity details = Robolectric.buildActivity(TalentsDetailsActivity.class,
                new Intent().putExtra("id", talent.getString("user_id"))).setup().get();
        // Waiting for a popularity of 1 lets the page load and also proves this visit was counted
        // once on the server.
        waitFor(() -> "1".equals(text(details, R.id.talents_details_popularity_number)));
        return details;
    }

    @Test
    public void aTalentsPageIsCountedShowsTheResumeAndIsCollectedSeenForwardedSharedAndReported() {
        JSONObject talent = talent("13600000011", "李娜", "111", "2", "101");
        talent.put("email", "lina@example.com");
        // The email and the entries below give every resume section of the page something to show:
        // wanted job, work, education, award, photo and video.
        entry("intent", talent, "cls_id", "111", "city", "101", "salary", "4", "nature", "1");
        entry("work", talent, "company_name", "星光影视", "job_title", "演员", "industry_id", "", "start_date", "2019-01", "end_date", "2022-06", "work_desc", "主演");
        entry("education", talent, "school", "北京电影学院", "profession", "表演", "degree", "5", "time_range", "2015-09 - 2019-06");
        entry("award", talent, "award_name", "最佳新人", "award_date", "2021-10");
        // The photo and the video both point at the server's static image, so the preview intent
        // can be checked against that URL.
        entry("photo", talent, "id", "801", "v_thumb_url", ApiServer.HOST + "static/theme.png");
        // Video status "1" is the state the page answers with the still-processing toast further
        // down.
        entry("video", talent, "video_title", "试镜片段", "thumb_url", ApiServer.HOST + "static/theme.png", "status", "1");
        recruiter("13900000011");

        TalentsDetailsActivity details = details(talent);
        assertEquals("李娜", text(details, R.id.talents_details_name));
        assertEquals("影视演员", text(details, R.id.talents_details_occuotion));
        // The visit raised the server's click_count to 1.
        assertEquals(1, talent.getIntValue("click_count"));
        // Once the award list has its adapter, the other three lists are read at once. Each holds
        // the single entry seeded for it.
        waitFor(() -> ((ListView) details.findViewById(R.id.talents_winning)).getAdapter() != null);
        assertEquals(1, ((ListView) details.findViewById(R.id.talents_detailsitem_work)).getAdapter().getCount());
        assertEquals(1, ((ListView) details.findViewById(R.id.talents_details_item_educationExperience)).getAdapter().getCount());
        assertEquals(1, ((ListView) details.findViewById(R.id.talents_detailsitem_job_wanted)).getAdapter().getCount());

        tap(details, R.id.enterprise_collection_im);
        // Collecting writes a customercollect row whose content_id is the talent, and the page
        // count becomes 1. Tapping again removes the row and the count drops to 0.
        tap(dialog("收藏成功"), R.id.alert_neg);
        waitFor(() -> "1".equals(text(details, R.id.talents_details_collection_number)));
        assertEquals(talent.getString("user_id"), server.table("customercollect").get(0).getString("content_id"));
        tap(details, R.id.enterprise_collection_im);
        tap(dialog("已取消收藏"), R.id.alert_neg);
        waitFor(() -> "0".equals(text(details, R.id.talents_details_collection_number)));
        assertTrue(server.table("customercollect").isEmpty());

        tap(details, R.id.enterprise_see_rl);
        tap(dialog("查看联系方式会扣除相应服务次数,您确定查看吗?"), R.id.alert_pos);
        // After the cost dialog is confirmed, the mobile and email seeded for the talent are
        // shown.
        waitFor(() -> "13600000011".equals(text(details, R.id.talents_details_mobileName)));
        assertEquals("lina@example.com", text(details, R.id.talents_details_emailName));
        tap(details, R.id.enterprise_collection_rl);
        ResumeForwardActivity forward = next(details, ResumeForwardActivity.class);
        type(forward, R.id.resume_forward_email, "hr@example.com");
        // Each send writes a resumerepost row with the address. A second send with a plus sign in
        // the address is accepted too.
        tap(forward, R.id.resume_forward_send);
        toast("简历已转发至hr@example.com");
        assertEquals("hr@example.com", server.table("resumerepost").get(0).getString("email"));
        type(forward, R.id.resume_forward_email, "hr+cast@example.com");
        tap(forward, R.id.resume_forward_send);
        toast("简历已转发至hr+cast@example.com");

        GridView photos = details.findViewById(R.id.talents_details_grid);
        // Tapping the first photo starts a preview whose image_urls list begins with that photo's
        // URL.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(ApiServer.HOST + "static/theme.png", preview.getStringArrayListExtra("image_urls").get(0));
        GridView videos = details.findViewById(R.id.talents_details_video_grid);
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        toast("视频正在处理中,请耐心等待!");
        tap(details, R.id.talents_details_share);
        toast("分享成功");
        tap(details, R.id.talents_details_report);
        // Choosing the untrue-resume reason opens the report screen with the talent's id in the
        // jobId extra and report type 4.
        tapText(dialog("请选择举报类型").getWindow().getDecorView(), "个人简历不真实");
        Intent report = shadowOf(details).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(talent.getString("user_id"), report.getStringExtra("jobId"));
        assertEquals("4", report.getStringExtra("reportType"));
    }

    @Test
    public void aRemovedTalentsPageStopsLoadingAndShowsItsRefreshAgainWhenTapped() {
        recruiter("13900000012");
        TalentsDetailsActivity details = Robolectric.buildActivity(TalentsDetailsActivity.class,
                new Intent().putExtra("id", "9999")).setup().get();
        waitFor(() -> details.findViewById(R.id.talents_details_no).getVisibility() == View.VISIBLE);
        // Tapping the no-data view reloads. The load fails again, the view stays shown, and the
        // latest dialog is no longer showing.
        tap(details, R.id.talents_details_no);
        settle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.talents_details_no).getVisibility());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRecruiterInvitesATalentToAJobWhichReachesTheJobSeekersInvitations() {
        JSONObject talent = talent("13600000021", "李娜", "111", "2", "101");
        JSONObject recruiter = recruiter("13900000021");
        job(recruiter, "影视演员", "11");
        job(recruiter, "平面模特", "121");
        TalentsDetailsActivity details = details(talent);
        tap(details, R.id.talents_details_Invitation_ly);
        InvitationActivity invitation = next(details, InvitationActivity.class);
        // The invitation screen preselects the first job.
        waitFor(() -> "影视演员".equals(text(invitation, R.id.invitation_work)));
        tap(invitation, R.id.invitation_work_rl);
        Dialog picker = dialog("选择工作");
        // the finger turns the picker on to the second job
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, picker.findViewById(R.id.show_NumberPicker), "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, 1), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // setValueInternal with true fires the change listener, which setValue alone would not.
        // Confirming then takes job 501, the second one posted.
        tap(picker, R.id.show_NumberPicker_Determine);
        assertEquals("平面模特", text(invitation, R.id.invitation_work));
        tap(invitation, R.id.invitation_send_out);
        tap(dialog("邀请已发送"), R.id.alert_neg);
        assertTrue(invitation.isFinishing());
        JSONObject invite = server.table("invite").get(0);
        // 501 is the second job, since ids are 500 plus the table size at posting.
        assertEquals("501", invite.getString("job_id"));
        assertEquals(talent.getString("user_id"), invite.getString("talent_id"));
        assertEquals("1", invite.getString("invite_status"));

        // the job seeker, signed in on this device, finds it among the invitations of the messages tab
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "user_id", talent.getString("user_id"));
        // The token and role are switched along with the user id so the main screen loads as the
        // job seeker. The role is written with commit so it is in place before home builds.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", talent.getString("token"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("shenfen", 1).putInt("shenfeninfo", 0).commit();
        MainActivity main = home();
        tap(main, R.id.rb_msg);
        waitFor(() -> main.findViewById(R.id.msg_work_invitation_rl) != null);
        tap(main, R.id.msg_work_invitation_rl);
        MsgWorkInvitationActivity invitations = next(main, MsgWorkInvitationActivity.class);
        View row = row(invitations.findViewById(R.id.work_invitation_lv), 0);
        // The invitation lists the job that was picked, not the preselected first one.
        assertEquals("平面模特", ((TextView) row.findViewById(R.id.msg_resume_item_OccupationType)).getText().toString());
    }

    @Test
    public void aRecruiterOpensAChatWithATalentFromItsPage() {
        JSONObject talent = talent("13600000023", "李娜", "111", "2", "101");
        JSONObject recruiter = recruiter("13900000023");
        job(recruiter, "影视演员", "11");
        JSONObject picked = job(recruiter, "平面模特", "11");
        tap(home(), R.id.rb_me);
        // The preference is waited on after the Me tab opens. On the talent page, the chat entry
        // is then waited on until it is shown.
        waitFor(() -> "1".equals(PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "customer_im_status", "")));
        TalentsDetailsActivity details = details(talent);
        waitFor(() -> details.findViewById(R.id.customer_chat_rl).isShown());
        tap(details, R.id.customer_chat_rl);
        CommunicateWorkActivity communicate = next(details, CommunicateWorkActivity.class);
        waitFor(() -> "影视演员".equals(text(communicate, R.id.communicate_work)));
        // settle lets the job list finish loading before the picker is opened.
        settle();
        tap(communicate, R.id.communicate_work_rl);
        Dialog jobs = dialog("选择工作");
        // Picks index 1, the second job, whose id the chat intent must carry.
        ResumeTest.pick(jobs, R.id.show_NumberPicker, 1);
        tap(jobs, R.id.show_NumberPicker_Determine);
        settle();
        tap(communicate, R.id.communicate_work_immediately);
        ChatActivity chat = next(communicate, ChatActivity.class);
        assertEquals(talent.getString("user_id"), chat.getIntent().getStringExtra("receiver_id"));
        assertEquals(picked.getString("job_id"), chat.getIntent().getStringExtra("job_id"));
        // Starting the chat also writes a chatview row that targets the talent.
        assertEquals(talent.getString("user_id"), server.table("chatview").get(0).getString("target_id"));
        settle();
        // After settling, no further screen has been started from the communicate screen.
        assertNull(shadowOf(communicate).getNextStartedActivity());
    }

    @Test
    public void theCompanysFavouritesAreListedRemovedOneByOneAndCleared() {
        JSONObject recruiter = recruiter("13900000031");
        for (JSONObject talent : new JSONObject[]{talent("13600000031", "李娜", "111", "2", "101"), talent("13600000032", "张伟", "221", "1", "201")}) {
            // entry is given the recruiter here, so each collect row belongs to the recruiter and
            // points at a talent through content_id. The rows get ids 700 and 701.
            entry("customercollect", recruiter, "company_id", "", "content_id", talent.getString("user_id"));
        }
        MainActivity main = home();
        tap(main, R.id.rb_me);
        waitFor(() -> main.findViewById(R.id.me_job_wanted_collection) != null);
        tap(main, R.id.me_job_wanted_collection);
        CustomerFavoriteslActivity favourites = next(main, CustomerFavoriteslActivity.class);
        View list = favourites.findViewById(R.id.customer_favorites_list);
        // The later collect is listed first and shows the name of its class, 221.
        assertEquals("张伟", ((TextView) row(list, 0).findViewById(R.id.customer_favorites_userName)).getText().toString());
        assertEquals("摄影师", ((TextView) row(list, 0).findViewById(R.id.customer_favorites_catName)).getText().toString());
        assertEquals(2, count(list));

        // Cancelling the first row removes its server row and leaves the earlier-collected talent
        // listed.
        row(list, 0).findViewById(R.id.customer_favorites_cancel).performClick();
        waitFor(() -> count(list) == 1 && "李娜".equals(((TextView) row(list, 0).findViewById(R.id.customer_favorites_userName)).getText().toString()));
        assertEquals(1, server.table("customercollect").size());

        tap(favourites, R.id.customer_favorites_clear);
        // Clearing empties the server table and swaps the list for the empty placeholder.
        waitFor(() -> favourites.findViewById(R.id.customer_favorites_image_ly).getVisibility() == View.VISIBLE);
        assertTrue(server.table("customercollect").isEmpty());
    }

    /** Opens the picker the screen started for a result, lets the test pick, and hands the result back. */
    static <T extends Activity> void pick(Activity from, Class<T> type, java.util.function.Consumer<T> picking) {
        // A one-element array lets the lambda passed to waitFor store the intent it polls for.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // The picker is built from the very intent the screen started, so it sees the same extras.
        T picker = Robolectric.buildActivity(type, started[0]).setup().get();
        picking.accept(picker);
        // The picking step must finish the picker. Its result code and intent are then delivered
        // to the starting screen's onActivityResult.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(started[0], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aRecruiterSearchesTalentsByAHotCareerAndNarrowsThemByRequirements() {
        talent("13600000041", "李娜", "111", "2", "101");
        talent("13600000042", "张伟", "112", "1", "201");
        talent("13600000043", "王强", "221", "1", "101");
        recruiter("13900000041");
        MainActivity main = home();
        waitFor(() -> main.findViewById(R.id.matching_search) != null);
        tap(main, R.id.matching_search);
        PersonnelTalentsSearchActivity search = next(main, PersonnelTalentsSearchActivity.class);
        GridView hot = search.findViewById(R.id.personnel_search_gv);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        // Tapping hot career 0 fills the search box and runs the search. It matches the talents of
        // classes 111 and 112 but not 221.
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        assertEquals("演员", text(search, R.id.personnel_talents_search_edit));
        View results = search.findViewById(R.id.personnel_serch_result_gv);
        GridView grid = (GridView) ((PullToRefreshBase<?>) results).getRefreshableView();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("张伟", name(grid.getAdapter().getView(0, null, grid)));

        tap(search, R.id.personnel_search_requirement_ly);
        pick(search, TalentsRequirementActivity.class, requirement -> {
            // settle lets the requirement screen fill in before a radio button is checked.
            settle();
            ((RadioButton) requirement.findViewById(R.id.screen_female_rb)).setChecked(true);
            tap(requirement, R.id.talents_requirement_determine);
        });
        // Only the talent with sex "2" meets the female requirement, and the chosen requirement is
        // then shown on the search screen.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("李娜", name(grid.getAdapter().getView(0, null, grid)));
        assertEquals("女", text(search, R.id.personnel_search_requirement_name));
    }

    /** The talent's cover picture, as member/usercoverupload keeps it. */
    void cover(JSONObject talent, int clicks) {
        // Photo ids start at 900 plus the table size, and the photo is marked as a cover. The
        // talent links to it by cover_id.
        JSONObject photo = entry("photo", talent, "id", String.valueOf(900 + server.table("photo").size()), "is_cover", "1",
                "v_thumb_url", ApiServer.HOST + "static/theme.png");
        talent.put("cover_id", photo.getString("id"));
        // The click_count set here decides the order on the most-viewed tab.
        talent.put("click_count", clicks);
    }

    @Test
    public void theCoverListsShowTheTalentsWithACoverLatestOrMostViewedFirst() {
        cover(talent("13600000051", "李娜", "111", "2", "101"), 7);
        cover(talent("13600000052", "张伟", "221", "1", "201"), 2);
        // The third talent has no cover and is left out of every tab, so each tab shows two.
        talent("13600000053", "王强", "112", "1", "101");
        signedIn("13900000051", "1", "0");
        TalentCoverListActivity covers = Robolectric.buildActivity(TalentCoverListActivity.class, new Intent()
                .putExtra("talentType", "0").putExtra("classId", "0").putExtra("title", "新加盟作品推荐")).setup().get();
        TabLayout tabs = covers.findViewById(R.id.talents_intention_tab);
        ViewPager pager = covers.findViewById(R.id.talents_intention_pager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The page is made current before its fragment's view is waited on.
            pager.setCurrentItem(i);
            String tab = tabs.getTabAt(i).getText().toString();
            Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            waitFor(() -> page.getView() != null);
            GridView grid = (GridView) ((PullToRefreshBase<?>) page.getView().findViewById(R.id.talents_gridview)).getRefreshableView();
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
            // On the most-viewed tab the talent with 7 clicks leads the one with 2. On the other
            // tabs the later-seeded cover leads.
            String first = tab.equals("最热") ? "李娜" : "张伟";
            // The tab's name is the assert message, so a failure names the tab.
            assertEquals(tab, first, ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.works_recommend_userName)).getText().toString());
        }
    }

    @Test
    public void aCoverListLeftWhileItLoadsOrWhileAPullWaitsIsNoCrash() {
        signedIn("13900000052", "1", "0");
        Intent all = new Intent().putExtra("talentType", "0").putExtra("classId", "0").putExtra("title", "新加盟作品推荐");
        // no talent has a cover yet: the answer that comes after the list is left is empty
        ActivityController<TalentCoverListActivity> empty = Robolectric.buildActivity(TalentCoverListActivity.class, all).setup();
        // finish followed by pause, stop and destroy tears the screen down before its request
        // answers.
        empty.get().finish();
        empty.pause().stop().destroy();
        settle();

        cover(talent("13600000054", "李娜", "111", "2", "101"), 7);
        ActivityController<TalentCoverListActivity> covers = Robolectric.buildActivity(TalentCoverListActivity.class, all).setup();
        View pull = covers.get().findViewById(R.id.talents_gridview);
        // The one cover talent is waited for before the pull, so the pull refreshes a loaded list.
        waitFor(() -> ((GridView) ((PullToRefreshBase<?>) pull).getRefreshableView()).getAdapter().getCount() == 1);
        NoticeTest.pull(pull, 300);
        covers.get().finish();
        // The screen is destroyed while the pull waits. The settles below let the pull's delayed
        // end run on the destroyed screen, and the test passes if nothing throws.
        covers.pause().stop().destroy();
        // the pull's two seconds pass
        settle();
        settle();
        settle();
    }

    /** Taps the name in this row of one of the picker's lists. */
    static void tapRow(ListView list, int position) {
        // Builds a fresh row for the position and clicks its item_name view rather than
        // item-clicking the list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.getAdapter().getView(position, null, list).findViewById(R.id.item_name).performClick();
    }

    @Test
    public void talentsOfAClassAreScreenedByEducationAndSearchedByOccupation() {
        // Degree 6 sets this talent apart from the others, which keep degree 5.
        talent("13600000061", "李娜", "111", "2", "101").put("degree", "6");
        talent("13600000062", "张伟", "121", "1", "201");
        talent("13600000063", "王强", "221", "1", "101");
        recruiter("13900000061");
        OccupationClassificationActivity browse = Robolectric.buildActivity(OccupationClassificationActivity.class, new Intent()
                .putExtra("tagId", "1").putExtra("tagName", "表演")).setup().get();
        GridView grid = (GridView) ((PullToRefreshBase<?>) browse.findViewById(R.id.occupatioon_gridview)).getRefreshableView();
        // Two of the three talents are listed under tag 1, the degree 6 talent among them.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        tap(browse, R.id.occupatioon_see_rl);
        TypeScreenActivity screen = next(browse, TypeScreenActivity.class);
        tap(screen, R.id.type_screen_screen_education_rl);
        pick(screen, TalentsEducationActivity.class, education -> {
            ListView degrees = education.findViewById(R.id.talents_education_lv);
            waitFor(() -> degrees.getAdapter() != null);
            // Row 5 of the degree list is the one whose label is asserted below. It keeps only the
            // degree 6 talent.
            degrees.performItemClick(degrees.getAdapter().getView(5, null, degrees), 5, 5);
        });
        assertEquals("硕士", text(screen, R.id.type_screen_screen_education));
        tap(screen, R.id.type_screen_submit);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("李娜", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.works_recommend_userName)).getText().toString());

        PersonnelTalentsSearchActivity search = Robolectric.buildActivity(PersonnelTalentsSearchActivity.class).setup().get();
        tap(search, R.id.personnel_search_occupation_ly);
        pick(search, PersonnelScreenActivity.class, occupation -> {
            // Row 0 of the first list, then row 1 of the second, picks the occupation whose name
            // is asserted. It matches only the class 121 talent.
            tapRow(occupation.findViewById(R.id.personnel_list1), 0);
            tapRow(occupation.findViewById(R.id.personnel_list2), 1);
            tap(occupation, R.id.personnel_screen_determine);
        });
        assertEquals("模特", text(search, R.id.personnel_search_occupation_name));
        GridView results = (GridView) ((PullToRefreshBase<?>) search.findViewById(R.id.personnel_serch_result_gv)).getRefreshableView();
        waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals("张伟", name(results.getAdapter().getView(0, null, results)));
    }

    @Test
    public void theJobPickerOpenedAgainAndConfirmedUnturnedInvitesToTheFirstJob() {
        JSONObject talent = talent("13600000091", "李娜", "111", "2", "101");
        JSONObject recruiter = recruiter("13900000091");
        job(recruiter, "影视演员", "11");
        job(recruiter, "平面模特", "121");
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class,
                new Intent().putExtra("userId", talent.getString("user_id"))).setup().get();
        waitFor(() -> "影视演员".equals(text(invitation, R.id.invitation_work)));
        tap(invitation, R.id.invitation_work_rl);
        Dialog picker = dialog("选择工作");
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, picker.findViewById(R.id.show_NumberPicker), "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, 1), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // The first pick turns the picker to the second job and confirms it.
        tap(picker, R.id.show_NumberPicker_Determine);
        // opened again, the picker shows the first job
        tap(invitation, R.id.invitation_work_rl);
        // Confirming without turning takes the picker's first value, not the job picked before, so
        // the invite goes to job 500.
        tap(dialog("选择工作"), R.id.show_NumberPicker_Determine);
        assertEquals("影视演员", text(invitation, R.id.invitation_work));
        tap(invitation, R.id.invitation_send_out);
        tap(dialog("邀请已发送"), R.id.alert_neg);
        assertEquals("500", server.table("invite").get(0).getString("job_id"));
    }

    @Test
    public void aTalentsPageRefusesWhatItsRulesForbid() {
        JSONObject talent = talent("13600000071", "李娜", "111", "2", "101");
        JSONObject recruiter = recruiter("13900000071");
        // With no contact views left, the server refuses the view and writes no contactview row.
        recruiter.put("contact_count", 0);
        TalentsDetailsActivity details = details(talent);
        tap(details, R.id.talents_details_Invitation_ly);
        // No job is posted yet, so the invitation is refused before any invitation screen opens.
        tap(dialog("没有可以邀请的职位,请先发布职位"), R.id.alert_neg);
        tap(details, R.id.enterprise_see_rl);
        tap(dialog("查看联系方式会扣除相应服务次数,您确定查看吗?"), R.id.alert_pos);
        toast("您的服务次数已用完,请购买服务");
        assertEquals(View.VISIBLE, details.findViewById(R.id.enterprise_see_rl).getVisibility());
        assertTrue(server.table("contactview").isEmpty());

        ResumeForwardActivity forward = Robolectric.buildActivity(ResumeForwardActivity.class,
                new Intent().putExtra("talentsId", talent.getString("user_id"))).setup().get();
        // An address without an @ is refused by the screen and never reaches resumerepost.
        type(forward, R.id.resume_forward_email, "hr.example.com");
        tap(forward, R.id.resume_forward_send);
        toast("邮箱格式不正确");
        assertTrue(server.table("resumerepost").isEmpty());

        job(recruiter, "影视演员", "11");
        // Seeds an existing invite for job 500, the job just posted. The new invite to the same
        // talent and job is refused, and the table keeps one row.
        entry("invite", recruiter, "company_id", "", "job_id", "500", "talent_id", talent.getString("user_id"), "invite_status", "1");
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class,
                new Intent().putExtra("userId", talent.getString("user_id"))).setup().get();
        waitFor(() -> "影视演员".equals(text(invitation, R.id.invitation_work)));
        tap(invitation, R.id.invitation_send_out);
        tap(dialog("您已邀请过该人才应聘此职位"), R.id.alert_neg);
        assertEquals(1, server.table("invite").size());
    }

    @Test
    public void aHiddenResumeIsNeitherFoundNorShownAndEmptySearchesSayNothingIsThere() {
        JSONObject hidden = talent("13600000081", "李娜", "111", "2", "101");
        // display_status "2" keeps the talent out of the home list and the search, and off its own
        // page.
        hidden.put("display_status", "2");
        JSONObject recruiter = recruiter("13900000081");
        MainActivity empty = home();
        // With no job posted, the home shows its no-job placeholder.
        waitFor(() -> empty.findViewById(R.id.matching_fragment_no_rl).getVisibility() == View.VISIBLE);

        job(recruiter, "影视演员", "11");
        MainActivity home = home();
        // Once a job exists the list is empty, because its only candidate is hidden.
        waitFor(() -> home.findViewById(R.id.blank_no) != null && home.findViewById(R.id.blank_no).getVisibility() == View.VISIBLE);
        TalentsDetailsActivity details = Robolectric.buildActivity(TalentsDetailsActivity.class,
                new Intent().putExtra("id", hidden.getString("user_id"))).setup().get();
        // The hidden talent's page shows the view with this id instead of the resume.
        waitFor(() -> details.findViewById(R.id.not_logged_view_title) != null);

        PersonnelTalentsSearchActivity search = Robolectric.buildActivity(PersonnelTalentsSearchActivity.class).setup().get();
        TextView keyword = search.findViewById(R.id.personnel_talents_search_edit);
        // Searching with an empty box is answered by the enter-a-keyword toast.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        toast("请输入要搜索的内容");
        keyword.setText("李娜");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching by the hidden talent's name shows the no-result view.
        waitFor(() -> search.findViewById(R.id.work_search_no).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aClassIsPickedByBrowsingTheClassifications() {
        OccupationTypeActivity types = open(OccupationTypeActivity.class);
        ListView list = types.findViewById(R.id.occupation_type_list);
        // Six top-level classifications are expected.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        // A tap on row 1's own view, not an item click, finishes this screen and opens the second
        // level titled with that row's name.
        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(types.isFinishing());
        OccupationTypeSecondActivity second = next(types, OccupationTypeSecondActivity.class);
        assertEquals("影视", text(second, R.id.title_center));
        ListView parents = second.findViewById(R.id.occupation_type_second_list);
        // Choosing parent row 1 fills the grid with its children, and cell 0 picks class 221.
        parents.getAdapter().getView(1, null, parents).findViewById(R.id.occupation_type_second_list_item_name).performClick();
        GridView children = second.findViewById(R.id.occupation_type_second_gr);
        View cell = children.getAdapter().getView(0, null, children).findViewById(R.id.tv_content);
        assertEquals("摄影师", ((TextView) cell).getText().toString());
        cell.performClick();
        assertTrue(second.isFinishing());
        // The choice is handed back through SettingValues' static fields, which hold the flag, the
        // id and the label.
        assertTrue(SettingValues.isGetValue);
        assertEquals("221", SettingValues.id);
        assertEquals("摄影师", SettingValues.content);
    }

    @Test
    public void theTappedClassIsSelectedOnTheSecondScreen() {
        OccupationTypeActivity types = open(OccupationTypeActivity.class);
        ListView list = types.findViewById(R.id.occupation_type_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        // An item click on row 2 opens the second screen showing that classification's children,
        // whose first cell is checked.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        OccupationTypeSecondActivity tree = next(types, OccupationTypeSecondActivity.class);
        GridView grid = tree.findViewById(R.id.occupation_type_second_gr);
        assertEquals("歌手", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_content)).getText().toString());

        // Row 1 also holds a grid of its classes. Item-clicking cell 1 opens the second screen
        // with that class's children.
        GridView classes = list.getAdapter().getView(1, null, list).findViewById(R.id.occupation_type_gv);
        classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 1);
        OccupationTypeSecondActivity second = next(types, OccupationTypeSecondActivity.class);
        GridView children = second.findViewById(R.id.occupation_type_second_gr);
        assertEquals("摄影师", ((TextView) children.getAdapter().getView(0, null, children).findViewById(R.id.tv_content)).getText().toString());
    }
}
