package com.zenlazo.adroid.zenlazo;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenlazo.adroid.zenlazo.activity.BriefDetailActivity;
import com.zenlazo.adroid.zenlazo.activity.MatchDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Contests from the 星云 tab: a contest's page, taking part, the entries, my contests and judging. */
public class ContestTest extends ServerTest {

    /** The row of a list (a plain or pull-to-refresh list) at position, once the list has that many. */
    static View row(View list, int position) {
        ListView rows = list instanceof PullToRefreshBase ? (ListView) ((PullToRefreshBase<?>) list).getRefreshableView() : (ListView) list;
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > position);
        return rows.getAdapter().getView(position, null, rows);
    }

    /** Opens the 星云 tab's page with this position (0 works, 1 events, 2 contests). */
    static void findPage(MainActivity main, int position) {
        tap(main, R.id.rb_talents);
        waitFor(() -> main.findViewById(R.id.talents_fragment_pager) != null);
        ((ViewPager) main.findViewById(R.id.talents_fragment_pager)).setCurrentItem(position);
        waitFor(() -> true);
    }

    /** Opens the contest with this title from the contests page of a job seeker's main screen. */
    MatchDetailsActivity contest(String mobile, int position) {
        MainActivity main = main(mobile, "1", "0").get();
        findPage(main, 2);
        row(main.findViewById(R.id.match_fragment_list), position).findViewById(R.id.match_list_item_ly).performClick();
        MatchDetailsActivity details = next(main, MatchDetailsActivity.class);
        waitFor(() -> !text(details, R.id.match_details_title_view).isEmpty());
        return details;
    }

    static boolean shows(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aContestIsCountedAppliedForAndThenAsksForWorks() {
        MatchDetailsActivity details = contest("13700000001", 0);
        JSONObject game = server.data.getJSONArray("contests").getJSONObject(0);
        assertEquals("青年摄影作品大赛", text(details, R.id.match_details_title_view));
        assertEquals(1, game.getIntValue("click_count"));
        waitFor(() -> "暂无最新作品".equals(text(details, R.id.match_details_tishi)));

        tap(details, R.id.match_details_participate);
        tap(dialog("确定要参加吗?"), R.id.alert_pos);
        tap(dialog("报名成功！请尽快上传作品"), R.id.alert_pos);
        waitFor(() -> "上传作品".equals(text(details, R.id.match_details_participate)));
        assertEquals("1", text(details, R.id.match_details_apply_count));
        assertEquals(game.getString("game_id"), server.table("gameapply").get(0).getString("game_id"));

        tap(details, R.id.match_details_winning_works_ly);
        waitFor(() -> "暂无获奖作品".equals(text(details, R.id.match_details_tishi)));
        tap(details, R.id.match_details_brief_detail);
        next(details, BriefDetailActivity.class);
        assertTrue(new String(fetch("http://api.jobsite.example/game/gamedetail?id=1"), java.nio.charset.StandardCharsets.UTF_8).contains("城市与人"));
    }

    @Test
    public void aContestInReviewOrOverTakesNoSignUp() {
        MatchDetailsActivity details = contest("13700000002", 2);
        waitFor(() -> "赛事评审中".equals(text(details, R.id.match_details_participate_gray)));
        assertTrue(shows(details, R.id.match_details_participate_gray) && !shows(details, R.id.match_details_participate));
    }
}
