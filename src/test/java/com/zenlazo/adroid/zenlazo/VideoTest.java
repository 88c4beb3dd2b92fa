/*
 * Exercises the video screens against ServerTest's `server`: the public list and a video's page,
 * and a user's own list with upload, edit and delete. It also covers the rules on clip length,
 * missing title and the maximum count. `uploaded` seeds videos with direct HTTP calls instead of
 * through the UI. `pick` answers a file-picker launch with a clip whose duration is registered
 * with ShadowMediaPlayer. `more` opens a row's dialog and presses one of its buttons. Tests wait
 * for adapters or view visibility, then assert on `video` and `videodigg` rows and on toasts.
 */
package com.zenlazo.adroid.zenlazo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zenlazo.adroid.zenlazo.activity.MoviePreviewAndCutActivity;
import com.zenlazo.adroid.zenlazo.activity.UserVideoListActivity;
import com.zenlazo.adroid.zenlazo.activity.VideoDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.VideoEditActivity;
import com.zenlazo.adroid.zenlazo.activity.VideoListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import apiserver.Seed;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Videos: the list and a video's page. */
public class VideoTest extends ServerTest {

    /** What an artist did before: put a clip to UpYun and saved it as a video (as the upload screen does). */
    protected static void uploaded(JSONObject artist, String title) {
        // The file name is the title's hashCode, which may be negative, for example
        // `/user_video/1/<user_id>/-123456.mp4`; two titles with the same hash would share one
        // path.
        String path = "/user_video/1/" + artist.getString("user_id") + "/" + title.hashCode() + ".mp4";
        // The clip body is uploaded first, so the save call below refers to a path that already
        // holds content.
        call(new Request.Builder().url("http://api.jobsite.example/upyun/zenlazo" + path)
                .put(RequestBody.create(MediaType.get("video/mp4"), new byte[]{0, 0, 0, 24})).build());
        // Saves the video under the artist's id and token, with an empty description and a
        // thumbnail path that only swaps the extension to `.jpg`.
        call(new Request.Builder().url("http://api.jobsite.example/video/videosave").post(new FormBody.Builder()
                .add("user_id", artist.getString("user_id")).add("token", artist.getString("token"))
                .add("video_url", path).add("thumb_url", path.replace(".mp4", ".jpg"))
                .add("video_title", title).add("video_desc", "").build()).build());
    }

    /**
     * Runs each request synchronously on a new client, requires HTTP 200 and closes the response;
     * an IOException is rethrown unchecked so callers declare nothing.
     */
    private static void call(Request request) {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Passing a null convertView inflates a fresh cell for that position, so clicks on it run its
     * listeners even if that row is not laid out on screen.
     */
    private static View item(GridView grid, int position, int id) {
        return grid.getAdapter().getView(position, null, grid).findViewById(id);
    }

    @Test
    public void aVideoOfTheListPlaysIsCountedLikedAndUnlikedAndShowsItsAuthorAndOthers() {
        // Creates the video's owner without signing in; the viewer is signed in separately below.
        JSONObject artist = Seed.account(server, "13700000001", "secret1", "1", "0");
        server.users.get(artist.getString("user_id")).put("icity", "101");
        uploaded(artist, "试镜片段");
        uploaded(artist, "舞台花絮");
        server.table("video").forEach(v -> v.put("share_count", 2)); // shared twice each, liked by none
        // A second account is the viewer, so the liked video belongs to someone else.
        signedIn("13700000002", "1", "0");

        VideoListActivity list = open(VideoListActivity.class);
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.video_list_gridview)).getRefreshableView();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // The first cell is the first video uploaded.
        assertEquals("试镜片段", text(item(grid, 0, R.id.video_best_title)));
        item(grid, 0, R.id.video_detail_best_item_ly).performClick();

        VideoDetailsActivity details = next(list, VideoDetailsActivity.class);
        JSONObject video = server.table("video").get(0);
        // Opening the page counts one view on the first `video` row.
        waitFor(() -> video.getIntValue("click_count") == 1);
        assertEquals("试镜片段", text(details, R.id.video_detail_title));
        assertEquals("测试0001-", text(details, R.id.video_detail_name));
        assertEquals("东城区", text(details, R.id.video_detail_city));
        GridView others = details.findViewById(R.id.video_details_hot_grid);
        waitFor(() -> others.getAdapter() != null);
        // The other-videos grid holds only the second video, so the one being shown is left out.
        assertEquals(1, others.getAdapter().getCount());
        assertEquals("舞台花絮", text(item(others, 0, R.id.video_best_title)));
        // Its like count shows "0", since the setup changed only share counts.
        assertEquals("0", text(item(others, 0, R.id.video_best_fabulous_nums)));

        tap(details, R.id.video_details_fabulous);
        toast("点赞成功");
        assertEquals(1, video.getIntValue("digg_count"));
        // A second tap undoes the like: the count returns to 0 and the like row is removed.
        tap(details, R.id.video_details_fabulous);
        waitFor(() -> video.getIntValue("digg_count") == 0);
        assertTrue(server.table("videodigg").isEmpty());
    }

    @Test
    public void aVisitorSeesAVideosPage() {
        // No one signs in in this test; the account exists only to own the video.
        uploaded(Seed.account(server, "13700000004", "secret1", "1", "0"), "试镜片段");
        VideoListActivity list = open(VideoListActivity.class);
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.video_list_gridview)).getRefreshableView();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        item(grid, 0, R.id.video_detail_best_item_ly).performClick();
        VideoDetailsActivity details = next(list, VideoDetailsActivity.class);
        waitFor(() -> "试镜片段".equals(text(details, R.id.video_detail_title)));
    }

    @Test
    public void withNoVideoPassedTheListShowsItsEmptyPicture() {
        signedIn("13700000003", "1", "0");
        VideoListActivity list = open(VideoListActivity.class);
        // With no videos the empty-state picture appears and the grid is hidden.
        waitFor(() -> list.findViewById(R.id.video_list_image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.video_list_gridview).getVisibility());
    }

    /** Answers the picker the screen opened with a clip of this length, as the user picking it. */
    protected static void pick(Activity activity, int millis) throws IOException {
        // The length is part of the file name, so clips of different lengths are separate files
        // and separate media entries.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip" + millis + ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Registers the length in milliseconds with a preparation delay of 0, so a player opened
        // on this Uri reports that length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(clip)),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        // Unlike the picture `pick`, the video screens are expected to launch
        // `ACTION_GET_CONTENT`.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
    }

    /** Taps the "more" icon of the list's first video and then the dialog's button. */
    protected static void more(RecyclerView list, int button) {
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.video_more_img).performClick();
        // The latest dialog is the one the "more" click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    @Test
    public void anArtistUploadsAVideoEditsItAndDeletesIt() throws IOException {
        MainActivity main = main("13700000011", "1", "0").get();
        // Only one account exists at this point, so the first key of `users` is its id.
        String userId = server.users.keySet().iterator().next();
        meTab(main);
        tap(main, R.id.me_video_rl);
        ActivityController<UserVideoListActivity> controller = started(main, UserVideoListActivity.class);
        UserVideoListActivity videos = controller.get();
        waitFor(() -> videos.findViewById(R.id.user_video_list_img_ly).getVisibility() == View.VISIBLE);
        tap(videos, R.id.video_upload);
        // A 6000 ms clip is long enough to pass the length check that rejects 3000 ms in the next
        // test.
        pick(videos, 6000);
        MoviePreviewAndCutActivity cut = next(videos, MoviePreviewAndCutActivity.class);
        type(cut, R.id.video_preview_title, "我的独白");
        tap(cut, R.id.video_preview_release);
        toast("上传成功");
        assertTrue(cut.isFinishing());
        JSONObject video = server.table("video").get(0);
        assertEquals(userId, video.getString("user_id"));
        assertEquals("我的独白", video.getString("video_title"));

        // Pausing and resuming the list screen runs its resume path, so the list shows the
        // uploaded video before `more` reads the first row.
        controller.pause().resume();
        RecyclerView list = videos.findViewById(R.id.video_recycler_view);
        more(list, R.id.bt_edit);
        VideoEditActivity edit = next(videos, VideoEditActivity.class);
        waitFor(() -> text(edit, R.id.video_edit_title).equals("我的独白"));
        type(edit, R.id.video_edit_title, "我的独白(完整版)");
        tap(edit, R.id.video_edit_release);
        toast("修改成功");
        // The same `video` row now carries the edited title, so the edit updated the existing row
        // rather than adding one.
        assertEquals("我的独白(完整版)", video.getString("video_title"));

        more(list, R.id.bt_delete);
        toast("删除成功");
        assertTrue(server.table("video").isEmpty());
        // After the delete the screen falls back to its empty state.
        waitFor(() -> videos.findViewById(R.id.user_video_list_img_ly).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aShortClipOrOneWithoutTitleIsNotSavedAndTenVideosAreTheMost() throws IOException {
        JSONObject artist = signedIn("13700000012", "1", "0");
        UserVideoListActivity videos = open(UserVideoListActivity.class);
        waitFor(() -> videos.findViewById(R.id.user_video_list_img_ly).getVisibility() == View.VISIBLE);
        tap(videos, R.id.video_upload);
        pick(videos, 3000);
        MoviePreviewAndCutActivity cut = next(videos, MoviePreviewAndCutActivity.class);
        type(cut, R.id.video_preview_title, "太短了");
        tap(cut, R.id.video_preview_release);
        // A 3000 ms clip is refused at release with the length toast, and nothing is saved.
        toast("视频时长过短,请重新上传");
        tap(videos, R.id.video_upload);
        pick(videos, 6000);
        // A 6000 ms clip with no title typed is refused for the missing title instead.
        tap(next(videos, MoviePreviewAndCutActivity.class), R.id.video_preview_release);
        toast("标题不能为空");
        assertTrue(server.table("video").isEmpty());

        // Ten videos are seeded directly, so the limit is reached without the UI.
        for (int i = 0; i < 10; i++) {
            uploaded(artist, "片段" + i);
        }
        UserVideoListActivity full = open(UserVideoListActivity.class);
        RecyclerView list = full.findViewById(R.id.video_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        tap(full, R.id.video_upload);
        // At ten videos, tapping upload only shows the limit toast.
        toast("最多只能上传10个视频哦!");
    }

    private static String text(View view) {
        // The cast fails with ClassCastException if the id belongs to a view that is not a
        // TextView.
        return ((android.widget.TextView) view).getText().toString();
    }
}
