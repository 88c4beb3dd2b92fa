/*
 * Exercises contests against the test server as job seekers and a judge see them. The tests open a
 * contest from a row of the contests page on the 星云 tab, apply through two confirm dialogs, and
 * upload works from the photo wall, the gallery or a video. They also cover editing an entry,
 * liking and unliking one, the my-contests list, the awards of an ended contest and a judge's
 * scoring. The helpers feed each other in a fixed order: contest opens the details screen and
 * keeps it, apply turns its button into the upload action, and uploadScreen chains the two before
 * opening the upload screen. The tests then check the rows the server adds to its tables, using
 * the helper last.
 */
package com.zenlazo.adroid.zenlazo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenlazo.adroid.zenlazo.activity.BriefDetailActivity;
import com.zenlazo.adroid.zenlazo.activity.MatchDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.MatchEntriesActivity;
import com.zenlazo.adroid.zenlazo.activity.MatchManageActivity;
import com.zenlazo.adroid.zenlazo.activity.ReviewOfWorksListActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkScoreActivity;
import android.view.MotionEvent;
import com.zenlazo.adroid.zenlazo.activity.MatchPrticipateActivity;
import com.zenlazo.adroid.zenlazo.activity.MatchWorksInfoActivity;
import com.zenlazo.adroid.zenlazo.activity.WholeWorksActivity;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contests from the 星云 tab: a contest's page, taking part, the entries, my contests and judging. */
public class ContestTest extends ServerTest {

    /** The row of a list (a plain or pull-to-refresh list) at position, once the list has that many. */
    static View row(View list, int position) {
        // A pull-to-refresh list is unwrapped to the ListView it holds. Any other view is cast to
        // ListView directly, so a view that is neither fails with a ClassCastException.
        ListView rows = list instanceof PullToRefreshBase ? (ListView) ((PullToRefreshBase<?>) list).getRefreshableView() : (ListView) list;
        // The adapter can still be null, or hold too few rows, until the data arrives. Position 1,
        // for example, needs at least two rows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > position);
        // Passing a null convertView makes the adapter build a fresh row for the position instead
        // of looking for a child the list has already laid out.
        return rows.getAdapter().getView(position, null, rows);
    }

    /** Opens the 星云 tab's page with this position (0 works, 1 events, 2 contests). */
    static void findPage(MainActivity main, int position) {
        tap(main, R.id.rb_talents);
        // The pager only exists once the tab's fragment has been created, so it is waited for
        // before its page is changed.
        waitFor(() -> main.findViewById(R.id.talents_fragment_pager) != null);
        ((ViewPager) main.findViewById(R.id.talents_fragment_pager)).setCurrentItem(position);
        waitFor(() -> true);
    }

    /**
     * Kept so that a test can pause and resume the details screen later and make it reload its
     * button.
     */
    private org.robolectric.android.controller.ActivityController<MatchDetailsActivity> detailsScreen;
    /**
     * Kept so that a test can move on to the me tab of the same main screen after the contest.
     */
    private MainActivity main;

    /** Opens the contest in this row of the contests page of a job seeker's main screen. */
    MatchDetailsActivity contest(String mobile, int position) {
        // The arguments "1", "0" open a job seeker's main screen.
        main = main(mobile, "1", "0").get();
        findPage(main, 2);
        row(main.findViewById(R.id.match_fragment_list), position).findViewById(R.id.match_list_item_ly).performClick();
        detailsScreen = started(main, MatchDetailsActivity.class);
        MatchDetailsActivity details = detailsScreen.get();
        // A non-empty title shows that the contest's details have loaded.
        waitFor(() -> !text(details, R.id.match_details_title_view).isEmpty());
        return details;
    }

    /**
     * True only for VISIBLE. Both INVISIBLE and GONE give false, and an id missing from the screen
     * throws a NullPointerException.
     */
    static boolean shows(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A first visit counts one click, and applying raises the apply count to 1. The button then
     * asks for works, and the server records the application under this contest's game id.
     */
    @Test
    public void aContestIsCountedAppliedForAndThenAsksForWorks() {
        MatchDetailsActivity details = contest("13700000001", 0);
        // The first contest in the server's data. The test reads click_count from this object
        // after the screen has loaded.
        JSONObject game = server.data.getJSONArray("contests").getJSONObject(0);
        assertEquals("青年摄影作品大赛", text(details, R.id.match_details_title_view));
        assertEquals(1, game.getIntValue("click_count"));
        waitFor(() -> "暂无最新作品".equals(text(details, R.id.match_details_tishi)));

        tap(details, R.id.match_details_participate);
        tap(dialog("确定要参加吗?"), R.id.alert_pos);
        tap(dialog("报名成功！请尽快上传作品"), R.id.alert_pos);
        waitFor(() -> "上传作品".equals(text(details, R.id.match_details_participate)));
        assertEquals("1", text(details, R.id.match_details_apply_count));
        assertEquals(game.getString("game_id"), last("gameapply").getString("game_id"));

        // The awards tab of a contest with no winners shows its empty-state text in the same view
        // as the works list.
        tap(details, R.id.match_details_winning_works_ly);
        waitFor(() -> "暂无获奖作品".equals(text(details, R.id.match_details_tishi)));
        tap(details, R.id.match_details_brief_detail);
        next(details, BriefDetailActivity.class);
        // The brief's page is fetched straight from the server to check its content.
        assertTrue(new String(fetch("http://api.jobsite.example/game/gamedetail?id=1"), java.nio.charset.StandardCharsets.UTF_8).contains("城市与人"));
    }

    @Test
    public void aContestInReviewOrOverTakesNoSignUp() {
        // The contest in row 2 is under review, so only the gray button shows, with 赛事评审中 in place
        // of a sign-up.
        MatchDetailsActivity details = contest("13700000002", 2);
        waitFor(() -> "赛事评审中".equals(text(details, R.id.match_details_participate_gray)));
        assertTrue(shows(details, R.id.match_details_participate_gray) && !shows(details, R.id.match_details_participate));
    }

    /** Applies for the contest on its page through the confirm dialogs. */
    static void apply(MatchDetailsActivity details) {
        // The two dialogs must be confirmed in this order. The button's text turning to 上传作品 shows
        // that the application went through.
        tap(details, R.id.match_details_participate);
        tap(dialog("确定要参加吗?"), R.id.alert_pos);
        tap(dialog("报名成功！请尽快上传作品"), R.id.alert_pos);
        waitFor(() -> "上传作品".equals(text(details, R.id.match_details_participate)));
    }

    /** Applies for the contest in this row and opens its upload screen. */
    MatchPrticipateActivity uploadScreen(String mobile, int position) {
        MatchDetailsActivity details = contest(mobile, position);
        apply(details);
        // After applying, the same button opens the upload screen instead of the sign-up dialogs.
        tap(details, R.id.match_details_participate);
        return next(details, MatchPrticipateActivity.class);
    }

    /** Picks a picture from the gallery (through the image selector) for the first cell of the photo wall. */
    static void pickWallPicture(MatchPrticipateActivity upload) throws IOException {
        RecyclerView wall = upload.findViewById(R.id.match_upload_recycler);
        // The wall starts with a single cell. After one picture has been added it holds two, as
        // the deletion test expects.
        waitFor(() -> wall.getChildCount() == 1);
        wall.getChildAt(0).findViewById(R.id.photo_wall_item_img).performClick();
        tap(dialog("从相册选择"), R.id.bt_map);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Eight bytes are written here, and the upload test later checks that the fetched
            // cover is eight bytes long.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // Choosing 从相册选择 must have started the image selector for a result, and the assertion
        // checks that it was that activity.
        Intent album = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(ImgSelActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // The picked path is delivered under the key "result", as an ArrayList of strings.
        shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
    }

    /** The record a table of the server got last (data.json's closed contests come first). */
    JSONObject last(String table) {
        // Takes the last element of the table, so an empty table throws IndexOutOfBoundsException.
        return server.table(table).get(server.table(table).size() - 1);
    }

    /** A work entered in the contest by another member. */
    JSONObject entry(String gameId, String title) {
        // The author's mobile and the works id both grow with the table's size. With 3 works
        // already stored, for example, the author is 13600000003 and the work gets id 903. Each
        // call adds a row, so the next call gets different values.
        JSONObject author = server.users.get(apiserver.Seed.account(server, "1360000000" + server.table("gameworks").size(), "secret1", "1", "0").getString("user_id"));
        JSONObject works = new JSONObject();
        works.put("works_id", String.valueOf(900 + server.table("gameworks").size()));
        works.put("game_id", gameId);
        works.put("user_id", author.getString("user_id"));
        works.put("works_title", title);
        works.put("works_desc", "作品描述");
        works.put("cover_url", "http://api.jobsite.example/static/contest.png");
        works.put("works_status", "1");
        // A single file that reuses the cover's URL.
        works.put("files", com.alibaba.fastjson.JSON.parseArray("[{\"id\":\"1\",\"works_url\":\"http://api.jobsite.example/static/contest.png\",\"file_type\":1}]"));
        server.table("gameworks").add(works);
        return works;
    }

    @Test
    public void anEntrantUploadsAPhotoWorkAndEditsItsInformation() throws IOException {
        MatchDetailsActivity details = contest("13700000003", 0);
        apply(details);
        tap(details, R.id.match_details_participate);
        MatchPrticipateActivity upload = next(details, MatchPrticipateActivity.class);
        pickWallPicture(upload);
        type(upload, R.id.match_upload_title, "城市清晨");
        // Pending work on the upload screen is let run before the submit tap.
        settle();
        tap(upload, R.id.match_upload_participate);
        toast("作品上传成功");
        JSONObject works = last("gameworks");
        assertEquals("城市清晨", works.getString("works_title"));
        // The picture goes through the server's upyun path before the work is entered.
        assertTrue(works.getJSONArray("files").getJSONObject(0).getString("works_url").startsWith("http://api.jobsite.example/upyun/"));
        assertEquals(8, fetch(works.getString("cover_url")).length);

        // Only after a pause and resume does the button show 我的作品 for an entrant who has uploaded.
        detailsScreen.pause().resume();
        waitFor(() -> "我的作品".equals(text(details, R.id.match_details_participate)));
        tap(details, R.id.match_details_participate);
        MatchEntriesActivity entry = next(details, MatchEntriesActivity.class);
        // The entry screen's button may not exist yet, so its existence is checked before its
        // text.
        waitFor(() -> entry.findViewById(R.id.match_details_participate) != null && "编辑作品".equals(text(entry, R.id.match_details_participate)));
        tap(entry, R.id.match_details_participate);
        MatchWorksInfoActivity edit = next(entry, MatchWorksInfoActivity.class);
        waitFor(() -> "城市清晨".equals(text(edit, R.id.match_upload_title)));
        type(edit, R.id.match_upload_title, "城市黄昏");
        tap(edit, R.id.match_upload_participate);
        toast("作品保存成功");
        assertEquals("城市黄昏", works.getString("works_title"));
        // Saving the edited information keeps the single file and does not add another.
        assertEquals(1, works.getJSONArray("files").size());
    }

    @Test
    public void aVideoWorkHasThePictureBesideItsVideoAsCoverOnItsInformationScreen() throws IOException {
        // Row 1's contest is the one used for a video work here.
        MatchPrticipateActivity upload = uploadScreen("13700000008", 1);
        tap(upload, R.id.match_upload_video_img);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.mp4");
        // Four bytes are written, enough for a file to exist at the picked URI.
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(clip)));
        type(upload, R.id.match_upload_title, "城市片段");
        settle();
        tap(upload, R.id.match_upload_participate);
        toast("作品上传成功");
        JSONObject works = last("gameworks");
        // With no picture chosen, the cover is the video's URL with .mp4 replaced by .jpg, for
        // example …/a.mp4 becomes …/a.jpg.
        assertEquals(works.getJSONArray("files").getJSONObject(0).getString("works_url").replace(".mp4", ".jpg"), works.getString("cover_url"));

        // The information screen is built directly for this work, with gameId "2" and titleType
        // "2" as extras.
        MatchWorksInfoActivity edit = org.robolectric.Robolectric.buildActivity(MatchWorksInfoActivity.class, new Intent()
                .putExtra("worksId", works.getString("works_id")).putExtra("gameId", "2").putExtra("titleType", "2")).setup().get();
        waitFor(() -> "城市片段".equals(text(edit, R.id.match_upload_title)));
        assertTrue(shows(edit, R.id.match_competition_video_ly));
    }

    @Test
    @Config(shadows = AppHost.Pictures.class)
    public void aCoverStillUploadingWhenAVideoIsPickedAMomentLaterIsEnteredAsTheCover() throws Exception {
        // The picture is saved under external storage, so storage has to report itself mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MatchPrticipateActivity upload = uploadScreen("13700000013", 0);
        tap(upload, R.id.match_upload_works_img);
        tap(dialog("从相册选择"), R.id.bt_map);
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/cover.png");
        picture.getParentFile().mkdirs();
        // ImageIO writes a real 8×8 PNG, so the picture can be decoded.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // After the gallery result, the screen starts a crop for a result. Copying the picture to
        // the crop's EXTRA_OUTPUT path provides the file the crop would have written.
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        java.nio.file.Files.copy(picture.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Thread.sleep(1100); // a second on, before the screen hears that the cover's upload ended
        tap(upload, R.id.match_upload_video_img);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(clip)));
        type(upload, R.id.match_upload_title, "城市片段");
        settle();
        tap(upload, R.id.match_upload_participate);
        toast("作品上传成功");
        // A cover URL containing /cover_ shows that the uploaded picture was entered as the cover,
        // rather than a .jpg taken from the video's name.
        assertTrue(last("gameworks").getString("cover_url").contains("/cover_"));
        // The cover entered must also be fetchable from the server.
        fetch(last("gameworks").getString("cover_url"));
    }

    @Test
    public void aWorkWithoutAPictureOrVideoIsRefused() {
        MatchPrticipateActivity upload = uploadScreen("13700000004", 0);
        type(upload, R.id.match_upload_title, "空作品");
        tap(upload, R.id.match_upload_participate);
        toast("请上传作品图片或视频");
        // The table still holds only the works from the seed data, so nothing was entered.
        assertEquals(server.data.getJSONArray("gameworks").size(), server.table("gameworks").size());
    }

    @Test
    public void aWallPictureDeletedBeforeSubmittingIsNotEntered() throws IOException {
        MatchPrticipateActivity upload = uploadScreen("13700000010", 0);
        pickWallPicture(upload);
        RecyclerView wall = upload.findViewById(R.id.match_upload_recycler);
        settle();
        // Two cells: the picked picture and the wall's own cell.
        waitFor(() -> wall.getChildCount() == 2);
        // Deleting the first cell removes the picture, so the submit is refused as if nothing had
        // been picked.
        wall.getChildAt(0).findViewById(R.id.photo_wall_item_delete).performClick();
        type(upload, R.id.match_upload_title, "城市清晨");
        tap(upload, R.id.match_upload_participate);
        toast("请上传作品图片或视频");
        assertEquals(server.data.getJSONArray("gameworks").size(), server.table("gameworks").size());
    }

    @Test
    public void backingOutOfTheGalleryForTheCoverKeepsTheUploadScreen() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MatchPrticipateActivity upload = uploadScreen("13700000011", 0);
        tap(upload, R.id.match_upload_works_img);
        tap(dialog("从相册选择"), R.id.bt_map);
        // A cancelled result comes with null data, and the upload screen must stay open
        // afterwards.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(upload.isFinishing());
    }

    @Test
    public void allWorksOpenAnEntryThatIsLikedAndUnliked() {
        // Two works are entered before the screen opens. The details list is expected to show 雨后,
        // the later one, in its first row.
        entry("1", "街角");
        JSONObject works = entry("1", "雨后");
        MatchDetailsActivity details = contest("13700000005", 0);
        waitFor(() -> "雨后".equals(((android.widget.TextView) row(details.findViewById(R.id.match_details_list), 0)
                .findViewById(R.id.match_list_recomde_item_title)).getText().toString()));
        tap(details, R.id.match_details_whole);
        WholeWorksActivity whole = next(details, WholeWorksActivity.class);
        // On the all-works screen, 雨后 is expected in row 1.
        row(whole.findViewById(R.id.whole_works_list), 1).findViewById(R.id.match_list_recomde_item_ly).performClick();
        MatchEntriesActivity entry = next(whole, MatchEntriesActivity.class);
        waitFor(() -> entry.findViewById(R.id.match_entries_short_title) != null);
        assertEquals("作品名称:雨后", text(entry, R.id.match_entries_short_title));
        // Opening the entry counts one click on that work's record.
        assertEquals(1, works.getIntValue("click_count"));
        settle();
        tap(entry, R.id.match_entries_zan);
        toast("点赞+1");
        // The first tap adds a like row and the second removes it, with a toast for each.
        waitFor(() -> "1人点赞".equals(text(entry, R.id.match_entries_digg)));
        assertEquals(1, server.table("gameworksdigg").size());
        tap(entry, R.id.match_entries_zan);
        toast("点赞-1");
        assertTrue(server.table("gameworksdigg").isEmpty());
    }

    @Test
    public void myContestsListTheContestsIAppliedFor() {
        MatchDetailsActivity details = contest("13700000006", 0);
        apply(details);
        // The details screen is finished, and the test returns to the main screen kept by
        // contest().
        details.finish();
        meTab(main);
        tap(main, R.id.me_fragment_activity_match_manage_rl);
        MatchManageActivity mine = next(main, MatchManageActivity.class);
        View first = row(mine.findViewById(R.id.me_match_fragment_list), 0);
        assertEquals("青年摄影作品大赛", ((android.widget.TextView) first.findViewById(R.id.match_list_item_title)).getText().toString());
        // The list holds only the one contest applied for.
        assertEquals(1, ((ListView) ((PullToRefreshBase<?>) mine.findViewById(R.id.me_match_fragment_list)).getRefreshableView()).getAdapter().getCount());
        first.findViewById(R.id.match_list_item_ly).performClick();
        next(mine, MatchDetailsActivity.class);
    }

    @Test
    public void anEndedContestsAwardsAreItsThreeTopScoredWorks() {
        // Row 3's contest has ended. Its awards tab lists exactly three works, checked in this
        // order.
        MatchDetailsActivity details = contest("13700000009", 3);
        tap(details, R.id.match_details_winning_works_ly);
        ListView list = details.findViewById(R.id.match_details_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String[] titles = {"外婆的院子", "老街的黄昏", "稻田"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((android.widget.TextView) row(list, i).findViewById(R.id.match_list_recomde_item_title)).getText().toString());
        }
    }

    @Test
    public void aJudgeScoresAWorkOfTheContestUnderReviewAndSeesTheScoreAgain() {
        // The first stored work, read before any scoring takes place.
        JSONObject works = server.table("gameworks").get(0);
        // This account is a judge of the contest in row 2, so its button reads 作品评审.
        MatchDetailsActivity details = contest("13900000009", 2);
        waitFor(() -> "作品评审".equals(text(details, R.id.match_details_participate)));
        tap(details, R.id.match_details_participate);
        ReviewOfWorksListActivity review = next(details, ReviewOfWorksListActivity.class);
        View first = row(review.findViewById(R.id.review_of_works_list), 0);
        // A work not yet scored shows 0分.
        assertEquals("0分", ((android.widget.TextView) first.findViewById(R.id.review_of_works_item_judge_score)).getText().toString());
        first.findViewById(R.id.review_of_works_item_ly).performClick();
        WorkScoreActivity score = next(review, WorkScoreActivity.class);
        waitFor(() -> "还未评分".equals(text(score, R.id.activity_works_score_desc)));
        // Submitting before a rating has been set is refused with a toast.
        tap(score, R.id.activity_works_score_commit);
        toast("请先为作品评分");
        // A press at x 10000 on the rating bar. The stored score is then expected to be "10".
        score.findViewById(R.id.activity_works_score_ratable).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 1, 0));
        type(score, R.id.activity_works_score_evaluate, "构图好");
        tap(score, R.id.activity_works_score_commit);
        toast("评分成功");
        assertEquals("10", last("gameworksrating").getString("score"));

        // A new scoring screen for the same work loads the saved score and the saved comment.
        WorkScoreActivity again = org.robolectric.Robolectric.buildActivity(WorkScoreActivity.class,
                new Intent().putExtra("worksId", works.getString("works_id"))).setup().get();
        waitFor(() -> "10分,完美，不容错过的佳作".equals(text(again, R.id.activity_works_score_desc)));
        assertEquals("构图好", text(again, R.id.activity_works_score_evaluate));
    }

    @Test
    public void onlyTheContestsJudgesSeeItsWorksToReview() {
        // A work exists in contest 1, but this account only sees the sign-up button and an empty
        // review list.
        entry("1", "街角");
        MatchDetailsActivity details = contest("13700000007", 0);
        waitFor(() -> "立即参加".equals(text(details, R.id.match_details_participate)));
        ReviewOfWorksListActivity review = org.robolectric.Robolectric.buildActivity(ReviewOfWorksListActivity.class,
                new Intent().putExtra("gameId", "1")).setup().get();
        waitFor(() -> shows(review, R.id.review_of_works_no));
    }
}
