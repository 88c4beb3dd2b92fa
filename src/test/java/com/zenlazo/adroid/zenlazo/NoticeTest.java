/*
 * Checks the notice board's paging and its detail page. Ten extra boards are appended to the
 * server's common/boardlist data. The list is pulled up from its end to load a second page and
 * pulled down from its top to start over. The first row's page is then fetched to confirm that it
 * carries that board's title.
 */
package com.zenlazo.adroid.zenlazo;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlazo.adroid.zenlazo.activity.NoticeActivity;
import com.zenlazo.adroid.zenlazo.activity.NoticeDetailsActivity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeTest extends ServerTest {

    /** Pulls the view by dy (up when negative) from one of its ends and lets go, as a finger would. */
    static void pull(View view, int dy) {
        long now = SystemClock.uptimeMillis();
        // The finger starts low (400) when pulling up and high (100) when pulling down. It then
        // moves a third of dy and the rest in 10 ms steps; for dy = -300 it goes 400, 300, 100 and
        // lifts at 100.
        int y = dy < 0 ? 400 : 100;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, y + dy / 3, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    @Test
    public void noticesComeTenAPageAndOpenTheirPage() {
        JSONArray boards = server.data.getJSONObject("lists").getJSONArray("common/boardlist");
        for (int i = 1; i <= 10; i++) {
            JSONObject board = new JSONObject(true);
            board.put("board_id", String.valueOf(900 + i));
            board.put("cover", "");
            board.put("title", "活动公告" + i);
            board.put("brief", "第" + i + "期活动");
            board.put("content", "<p>活动详情</p>");
            boards.add(board);
        }
        NoticeActivity notices = open(NoticeActivity.class);
        PullToRefreshListView pull = notices.findViewById(R.id.notice_list);
        ListView rows = pull.getRefreshableView();
        waitFor(() -> rows.getAdapter().getCount() == 10);
        // Scrolling to row 9, the last of the first page, puts the list at its end so the upward
        // pull loads more.
        rows.setSelection(9);
        settle();
        pull(pull, -300);
        // The list may already hold boards, so the second page brings the count to at most 20;
        // with three before the ten added, 13 rows show.
        waitFor(() -> rows.getAdapter().getCount() == Math.min(20, boards.size()));
        // pulling down starts again from the first page
        rows.setSelection(0);
        settle();
        pull(pull, 300);
        waitFor(() -> rows.getAdapter().getCount() == 10);

        // Builds a fresh row from the adapter; the first board may be one that was already in the
        // list rather than one added here.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals(boards.getJSONObject(0).getString("title"), ((TextView) first.findViewById(R.id.notice_content)).getText().toString());
        first.findViewById(R.id.notice_ly).performClick();
        NoticeDetailsActivity details = next(notices, NoticeDetailsActivity.class);
        String page = shadowOf((WebView) details.findViewById(R.id.notice_details_webView)).getLastLoadedUrl();
        // The page URL is MyApplication.URL followed by board.php?id= and the board's id.
        assertEquals(MyApplication.URL + "board.php?id=" + boards.getJSONObject(0).getString("board_id"), page);
        assertTrue(new String(fetch(page), StandardCharsets.UTF_8).contains(boards.getJSONObject(0).getString("title")));
    }
}
