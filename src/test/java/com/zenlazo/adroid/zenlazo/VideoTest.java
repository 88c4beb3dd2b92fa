package com.zenlazo.adroid.zenlazo;

import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zenlazo.adroid.zenlazo.activity.VideoDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.VideoListActivity;

import org.junit.Test;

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

/** Videos: the list and a video's page. */
public class VideoTest extends ServerTest {

    /** What an artist did before: put a clip to UpYun and saved it as a video (as the upload screen does). */
    protected static void uploaded(JSONObject artist, String title) {
        String path = "/user_video/1/" + artist.getString("user_id") + "/" + title.hashCode() + ".mp4";
        call(new Request.Builder().url("http://api.jobsite.example/upyun/zenlazo" + path)
                .put(RequestBody.create(MediaType.get("video/mp4"), new byte[]{0, 0, 0, 24})).build());
        call(new Request.Builder().url("http://api.jobsite.example/video/videosave").post(new FormBody.Builder()
                .add("user_id", artist.getString("user_id")).add("token", artist.getString("token"))
                .add("video_url", path).add("thumb_url", path.replace(".mp4", ".jpg"))
                .add("video_title", title).add("video_desc", "").build()).build());
    }

    private static void call(Request request) {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static View item(GridView grid, int position, int id) {
        return grid.getAdapter().getView(position, null, grid).findViewById(id);
    }

    @Test
    public void aVideoOfTheListPlaysIsCountedLikedAndUnlikedAndShowsItsAuthorAndOthers() {
        JSONObject artist = Seed.account(server, "13700000001", "secret1", "1", "0");
        server.users.get(artist.getString("user_id")).put("icity", "101");
        uploaded(artist, "试镜片段");
        uploaded(artist, "舞台花絮");
        signedIn("13700000002", "1", "0");

        VideoListActivity list = open(VideoListActivity.class);
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.video_list_gridview)).getRefreshableView();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("试镜片段", text(item(grid, 0, R.id.video_best_title)));
        item(grid, 0, R.id.video_detail_best_item_ly).performClick();

        VideoDetailsActivity details = next(list, VideoDetailsActivity.class);
        JSONObject video = server.table("video").get(0);
        waitFor(() -> video.getIntValue("click_count") == 1);
        assertEquals("试镜片段", text(details, R.id.video_detail_title));
        assertEquals("测试0001-", text(details, R.id.video_detail_name));
        assertEquals("东城区", text(details, R.id.video_detail_city));
        GridView others = details.findViewById(R.id.video_details_hot_grid);
        waitFor(() -> others.getAdapter() != null);
        assertEquals(1, others.getAdapter().getCount());
        assertEquals("舞台花絮", text(item(others, 0, R.id.video_best_title)));

        tap(details, R.id.video_details_fabulous);
        toast("点赞成功");
        assertEquals(1, video.getIntValue("digg_count"));
        tap(details, R.id.video_details_fabulous);
        waitFor(() -> video.getIntValue("digg_count") == 0);
        assertTrue(server.table("videodigg").isEmpty());
    }

    @Test
    public void withNoVideoPassedTheListShowsItsEmptyPicture() {
        signedIn("13700000003", "1", "0");
        VideoListActivity list = open(VideoListActivity.class);
        waitFor(() -> list.findViewById(R.id.video_list_image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.video_list_gridview).getVisibility());
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }
}
