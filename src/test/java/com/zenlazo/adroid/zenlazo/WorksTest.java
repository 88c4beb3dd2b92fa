/*
 * Tests the members' works screens against the server from ServerTest. photo() seeds one work, id
 * "701", owned by a newly made member account. The first test reaches the work from the 星云 tab and
 * checks the visit count, likes in worksdigg and collects in collect. The others check that an
 * empty list still closes its loading dialog, that leaving and reopening the list during loading
 * shows the work once, and that a visitor's collect tap stores nothing.
 */
package com.zenlazo.adroid.zenlazo;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zenlazo.adroid.zenlazo.activity.WorksDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.WorksMoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.zenlazo.adroid.zenlazo.ContestTest.findPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The members' works from the 星云 tab: all works, and a work's page counted, liked, unliked and its author collected. */
public class WorksTest extends ServerTest {

    /** A work photo of a member (a flat model) as the upload keeps it. */
    private JSONObject photo() {
        // The author's row is taken from server.users and given cls_id "121"; the details screen's
        // name line later reads "测试0001-平面模特".
        JSONObject author = server.users.get(apiserver.Seed.account(server, "13400000001", "secret1", "1", "0").getString("user_id"));
        author.put("cls_id", "121");
        JSONObject photo = new JSONObject();
        photo.put("id", "701");
        photo.put("user_id", author.getString("user_id"));
        photo.put("v_thumb_url", "http://api.jobsite.example/static/contest.png");
        server.table("photo").add(photo);
        return photo;
    }

    @Test
    public void aWorkFromAllWorksIsCountedLikedUnlikedAndItsAuthorCollected() {
        JSONObject photo = photo();
        MainActivity main = main("13400000002", "1", "0").get();
        findPage(main, 0);
        tap(main, R.id.talents_works_more);
        WorksMoreActivity more = next(main, WorksMoreActivity.class);
        // The works sit in the GridView held inside the PullToRefreshGridView, so the adapter is
        // read from getRefreshableView.
        GridView grid = ((PullToRefreshGridView) more.findViewById(R.id.works_more_gv)).getRefreshableView();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // A cell view is built from the adapter and its image clicked, which opens the work's
        // page.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.works_recommend_img).performClick();
        WorksDetailsActivity details = next(more, WorksDetailsActivity.class);
        waitFor(() -> details.findViewById(R.id.works_details_userName) != null && !text(details, R.id.works_details_userName).isEmpty());
        assertEquals("测试0001-平面模特", text(details, R.id.works_details_userName));
        // The visit raises click_count on the seeded photo to 1.
        waitFor(() -> photo.getIntValue("click_count") == 1);

        tap(details, R.id.works_details_fabulous_img);
        toast("点赞成功");
        // A like stores a worksdigg row whose img_id is the work's id, and a second tap removes
        // it.
        assertEquals(photo.getString("id"), server.table("worksdigg").get(0).getString("img_id"));
        tap(details, R.id.works_details_fabulous_img);
        toast("已取消");
        assertTrue(server.table("worksdigg").isEmpty());

        tap(details, R.id.works_details_Collection);
        toast("收藏成功");
        // Collecting from a work's page stores a collect row of type "1".
        assertEquals("1", server.table("collect").get(0).getString("type"));
        tap(details, R.id.works_details_Collection);
        toast("已取消收藏");
        assertTrue(server.table("collect").isEmpty());
    }

    @Test
    public void withNoWorkAllWorksStopsLoading() {
        // No work is seeded, so the loading dialog must still close on the empty answer.
        open(WorksMoreActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void allWorksLeftWhileLoadingAndOpenedAgainShowEachWorkOnce() {
        photo();
        WorksMoreActivity more;
        // The first screen is opened and finished, and a second one opened, before the server may
        // answer either; both answers then arrive, and the grid must still hold exactly one work.
        synchronized (server) { // what the screens ask meanwhile is answered after this block
            open(WorksMoreActivity.class).finish();
            more = open(WorksMoreActivity.class);
        }
        GridView grid = ((PullToRefreshGridView) more.findViewById(R.id.works_more_gv)).getRefreshableView();
        waitFor(() -> grid.getAdapter().getCount() > 0);
        // Settling lets any late answer land before the count is checked.
        settle();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void aVisitorSeesAWorkAndCannotCollectIt() {
        photo();
        // No account is signed in; the screen opens directly on work "701".
        WorksDetailsActivity details = Robolectric.buildActivity(WorksDetailsActivity.class, new Intent().putExtra("imageId", "701")).setup().get();
        waitFor(() -> details.findViewById(R.id.works_details_userName) != null && !text(details, R.id.works_details_userName).isEmpty());
        tap(details, R.id.works_details_Collection);
        // After the tap settles, no collect row may exist.
        settle();
        assertTrue(server.table("collect").isEmpty());
    }
}
